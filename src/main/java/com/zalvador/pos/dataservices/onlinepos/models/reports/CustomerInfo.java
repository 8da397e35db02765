/*
 * Holds customer fields for JSON exchange via Gson and joins them into display strings. Each
 * helper drops any part that is null, blank or whose trimmed text contains "null", then trims the
 * joined result.
 */
package com.zalvador.pos.dataservices.onlinepos.models.reports;

import com.google.gson.annotations.SerializedName;

public class CustomerInfo {
    @SerializedName("Comment")
    public String Comment;
    @SerializedName("FirstName")
    public String FirstName;
    @SerializedName("LastName")
    public String LastName;
    @SerializedName("Email")
    public String Email;
    @SerializedName("Phone")
    public String Phone;
    @SerializedName("Street")
    public String Street;
    @SerializedName("PostCode")
    public String PostCode;
    @SerializedName("City")
    public String City;
    @SerializedName("Country")
    public String Country;

    /**
     * FirstName "Ann" with LastName null gives " Ann", which is trimmed to "Ann"; if both parts
     * are dropped the result is an empty string.
     */
    public String getFullName(){
        String name = "";
        if(FirstName!= null && !FirstName.trim().equals("") && !FirstName.trim().contains("null")){
            name = name + " " +FirstName;
        }
        if(LastName!= null && !LastName.trim().equals("") && !LastName.trim().contains("null")){
            name = name + " " + LastName;
        }
        return name.trim();
    }

    public String getFullAddress(){
        String street = "";
        if(Street!= null && !Street.trim().equals("") && !Street.trim().contains("null")){
            street = street + " " +Street;
        }
        if(PostCode!= null && !PostCode.trim().equals("") && !PostCode.trim().contains("null")){
            street = street + " " +PostCode;
        }
        if(City!= null && !City.trim().equals("") && !City.trim().contains("null")){
            street = street + " " +City;
        }
        if(Country!= null && !Country.trim().equals("") && !Country.trim().contains("null")){
            // Only Country is joined with a comma: "Main 1", "1234", "Town", "NL" gives "Main 1
            // 1234 Town, NL", while Country alone gives ", NL".
            street = street + ", " +Country;
        }
        return street.trim();
    }
}
