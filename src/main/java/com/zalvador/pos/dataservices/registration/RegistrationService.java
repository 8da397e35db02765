/*
 * Declares the Retrofit calls for account handling: registering a user, confirming it with a
 * verification code, resending that code, requesting and applying a password reset, and reading
 * and writing the user profile. Each method only builds a Call, and nothing is sent until the
 * caller executes or enqueues it. Every call except the profile read sends a JSON body and expects
 * no response body.
 */
package com.zalvador.pos.dataservices.registration;

import com.zalvador.pos.dataservices.registration.models.RegisterUserRequest;
import com.zalvador.pos.dataservices.registration.models.ResendVerificationCodeRequest;
import com.zalvador.pos.dataservices.registration.models.ResetPasswordRequest;
import com.zalvador.pos.dataservices.registration.models.SendPasswordResetCodeRequest;
import com.zalvador.pos.dataservices.registration.models.UserProfile;
import com.zalvador.pos.dataservices.registration.models.ValidateUserRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RegistrationService {
    /**
     * The leading slash makes Retrofit resolve the path against the host root, dropping any path
     * segment in the base URL. The same applies to every endpoint here.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/RegisterUser")
    Call<Void> RegisterUser(@Body RegisterUserRequest body);


    /**
     * With a Void body type, only the HTTP status tells the caller whether validation succeeded.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/ValidateUser")
    Call<Void> ValidateUser(@Body ValidateUserRequest body);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/ResendVerificationCode")
    Call<Void> ResendVerificationCode(@Body ResendVerificationCodeRequest body);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/SendPasswordResetCode")
    Call<Void> SendPasswordResetCode(@Body SendPasswordResetCodeRequest body);


    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/ResetPassword")
    Call<Void> ResetPassword(@Body ResetPasswordRequest body);

    /**
     * Being a GET, it sends no body and so has no Content-Type header. The response JSON is mapped
     * onto UserProfile.
     */
    @GET("/v2/UserProfile")
    Call<UserProfile> GetUserProfile();

    /**
     * Posts to the same path the GET reads from, reusing the UserProfile shape.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/v2/UserProfile")
    Call<Void> PostUserProfile(@Body UserProfile body);
}
