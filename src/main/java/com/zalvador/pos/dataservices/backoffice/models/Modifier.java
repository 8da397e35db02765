/*
 * Describes one modifier with its Name, images, department references and Random key.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Modifier {
    @SerializedName("Department")
    public String Department;
    /**
     * The department list is null when the JSON has no Departments key.
     */
    @SerializedName("Departments")
    public List<Integer> Departments;
    @SerializedName("ImageUrl")
    public String ImageUrl;
    @SerializedName("ImageUrlDetail")
    public String ImageUrlDetail;
    @SerializedName("IsDeleted")
    public boolean IsDeleted;
    @SerializedName("Name")
    public String Name;
    /**
     * Condiment.toString finds a modifier by comparing this key with Condiment.ModifierNumber,
     * then shows that modifier's Name.
     */
    @SerializedName("Random")
    public String Random;
}
