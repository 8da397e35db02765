/*
 * Declares the Retrofit calls for signing in: getToken posts a LoginRequest to /login,
 * refreshToken posts a RefreshTokenRequest to /RefreshToken, and both decode the reply into the
 * same LoginResponse.
 */
package com.zalvador.pos.dataservices.auth;

import com.zalvador.pos.dataservices.auth.models.LoginRequest;
import com.zalvador.pos.dataservices.auth.models.LoginResponse;
import com.zalvador.pos.dataservices.auth.models.RefreshTokenRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The leading slashes make both paths resolve from the host root of the Retrofit base URL,
 * dropping any path segment that URL carries.
 */
public interface AuthService {
    // Get new token
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/login")
    Call<LoginResponse> getToken(@Body LoginRequest login);

    // Get refresh token
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/RefreshToken")
    Call<LoginResponse> refreshToken(@Body RefreshTokenRequest refreshRequest);

}
