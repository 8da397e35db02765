/*
 * Body for ResendVerificationCode, serialized under the JSON keys Username and Email.
 */
package com.zalvador.pos.dataservices.registration.models;

import com.google.gson.annotations.SerializedName;

public class ResendVerificationCodeRequest {
    @SerializedName("Username")
    public String Username;

    @SerializedName("Email")
    public String Email;
}
