/*
 * Holds only an ExpirationDate as a java.sql.Date, which Gson leaves null when the key is absent.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;

public class SeldatecPosLicense {
    @SerializedName("ExpirationDate")
    public Date ExpirationDate;
}
