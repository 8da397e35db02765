/*
 * Login body; Gson writes exactly the keys "Username" and "password", with their case as written.
 */
package com.zalvador.pos.dataservices.auth.models;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @SerializedName("Username")
    public String Username;
    @SerializedName("password")
    public String password;
}
