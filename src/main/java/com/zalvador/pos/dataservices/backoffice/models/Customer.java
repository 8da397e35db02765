/*
 * Maps one customer record to and from JSON through Gson. It holds contact and address strings,
 * two java.sql.Date values, loyalty and total amounts as float, a price level and account, gender
 * and unsubscribe flags, all bound by @SerializedName to same-named keys. Any key missing from the
 * JSON leaves its field at 0, false or null.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;

public class Customer {
    @SerializedName("Address1")
    public String Address1;
    @SerializedName("Address2")
    public String Address2;
    @SerializedName("Address3")
    public String Address3;
    @SerializedName("BirthDate")
    public Date BirthDate;
    @SerializedName("CompanyName")
    public String CompanyName;
    @SerializedName("Email")
    public String Email;
    @SerializedName("Facebook")
    public String Facebook;
    @SerializedName("FirstName")
    public String FirstName;
    /**
     * Kept as a raw string; nothing here parses or checks it as a GUID.
     */
    @SerializedName("Guid")
    public String Guid;
    @SerializedName("IsAccount")
    public boolean IsAccount;
    @SerializedName("IsDebitCard")
    public boolean IsDebitCard;
    @SerializedName("IsDeleted")
    public boolean IsDeleted;
    @SerializedName("IsDisabled")
    public boolean IsDisabled;
    /**
     * IsFemale and IsMale are separate flags, so both may be false or both true; nothing in the
     * class makes them exclusive.
     */
    @SerializedName("IsFemale")
    public boolean IsFemale;
    @SerializedName("IsLockedOut")
    public boolean IsLockedOut;
    @SerializedName("IsMale")
    public boolean IsMale;
    /**
     * The three unsubscribe flags are independent and default to false when their keys are absent.
     */
    @SerializedName("IsUnsubscribeEmail")
    public boolean IsUnsubscribeEmail;
    @SerializedName("IsUnsubscribeMail")
    public boolean IsUnsubscribeMail;
    @SerializedName("IsUnsubscribeSms")
    public boolean IsUnsubscribeSms;
    @SerializedName("Language")
    public String Language;
    @SerializedName("LastName")
    public String LastName;
    /**
     * Amounts are float, so sums built from them can drift in the last cents.
     */
    @SerializedName("LoyaltyAmount")
    public float LoyaltyAmount;
    @SerializedName("LoyaltyExpirationDate")
    public Date LoyaltyExpirationDate;
    @SerializedName("Max")
    public float Max;
    @SerializedName("Memo")
    public String Memo;
    @SerializedName("Note1")
    public String Note1;
    @SerializedName("Note2")
    public String Note2;
    @SerializedName("Note3")
    public String Note3;
    @SerializedName("Note4")
    public String Note4;
    /**
     * Becomes null, not an empty array, when the JSON has no Numbers key.
     */
    @SerializedName("Numbers")
    public String[] Numbers;
    @SerializedName("Phone1")
    public String Phone1;
    @SerializedName("Phone2")
    public String Phone2;
    @SerializedName("Picture")
    public String Picture;
    @SerializedName("PictureUrl")
    public String PictureUrl;
    @SerializedName("PreferredClerkNumber")
    public String PreferredClerkNumber;
    /**
     * PriceLevel is 0 when the key is absent.
     */
    @SerializedName("PriceLevel")
    public int PriceLevel;
    @SerializedName("Random")
    public String Random;
    @SerializedName("Title")
    public String Title;
    @SerializedName("Total")
    public float Total;
}
