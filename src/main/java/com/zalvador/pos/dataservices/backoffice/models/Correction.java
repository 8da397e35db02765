/*
 * Stores a correction's Name and Random key, plus its CorrectionType read from the JSON key
 * Function.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

public class Correction {
    @SerializedName("Function")
    public CorrectionType Function;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Random")
    public String Random;
}
