/*
 * Body for ValidateUser. Its code goes out under the lowercase key verificationcode, unlike the
 * VerificationCode key used by ResetPasswordRequest.
 */
package com.zalvador.pos.dataservices.registration.models;

import com.google.gson.annotations.SerializedName;

public class ValidateUserRequest {
    @SerializedName("Username")
    public String Username;

    @SerializedName("verificationcode")
    public String VerificationCode;
}
