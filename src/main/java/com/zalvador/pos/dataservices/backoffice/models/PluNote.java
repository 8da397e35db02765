/*
 * Gson-mapped record of four note text fields plus a Random string, each JSON key matching its
 * field name.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

public class PluNote {

    @SerializedName("Note1")
    public String Note1;
    @SerializedName("Note2")
    public String Note2;
    @SerializedName("Note3")
    public String Note3;
    @SerializedName("Note4")
    public String Note4;
    @SerializedName("Random")
    public String Random;
}
