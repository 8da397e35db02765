/*
 * Body for ResetPassword, carrying the username, the verification code and the new password under
 * the JSON keys shown.
 */
package com.zalvador.pos.dataservices.registration.models;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequest {
    @SerializedName("Username")
    public String Username;

    @SerializedName("VerificationCode")
    public String VerificationCode;

    @SerializedName("NewPassword")
    public String NewPassword;
}
