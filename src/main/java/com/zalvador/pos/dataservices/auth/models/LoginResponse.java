/*
 * Reply of both the login and the token refresh calls; Gson fills each public field from the
 * matching JSON key and leaves it null when that key is absent.
 */
package com.zalvador.pos.dataservices.auth.models;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("Email")
    public String Email;
    @SerializedName("Username")
    public String Username;
    @SerializedName("AccessToken")
    public String AccessToken;
    @SerializedName("RefreshToken")
    public String RefreshToken;
    @SerializedName("UserId")
    public String UserId;
}
