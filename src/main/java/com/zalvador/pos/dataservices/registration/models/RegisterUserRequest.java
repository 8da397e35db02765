/*
 * Body for RegisterUser. SerializedName fixes the JSON keys, so the lowercase field password still
 * goes out as Password.
 */
package com.zalvador.pos.dataservices.registration.models;

import com.google.gson.annotations.SerializedName;

public class RegisterUserRequest {

    @SerializedName("Username")
    public String Username;

    @SerializedName("Email")
    public String Email;

    @SerializedName("Password")
    public String password;
}
