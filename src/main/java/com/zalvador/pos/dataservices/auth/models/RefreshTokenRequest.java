/*
 * Body for the token refresh call, sending both tokens under the keys "RefreshToken" and
 * "AccessToken".
 */
package com.zalvador.pos.dataservices.auth.models;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenRequest {
    @SerializedName("RefreshToken")
    public String RefreshToken;
    @SerializedName("AccessToken")
    public String AccessToken;
}
