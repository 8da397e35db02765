/*
 * Room entity for a customer, keyed by the Random string, holding name, addresses, phones, notes,
 * birth date, spending totals, loyalty balance with its expiry, price level and opt-out flags. It
 * declares no equals, so two instances are equal only when they are the same object. Extra numbers
 * for a customer live in CustomerNumber rows that share this Random value, and CustomerExtended
 * joins them.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.sql.Date;

@Entity
public class Customer {
    @NonNull
    @PrimaryKey
    public String Random;
    public boolean IsAccount;
    public String Title;
    public String FirstName;
    public String LastName;
    public String CompanyName;
    public String Address1;
    public String Address2;
    public String Address3;
    public String Phone1;
    public String Phone2;
    public String Email;
    public String Note1;
    public String Note2;
    public String Note3;
    public String Note4;
    public boolean IsMale;
    public boolean IsFemale;
    public Date BirthDate;
    public String Picture;
    public String PictureUrl;
    public String Memo;
    public float Total;
    public float Max;
    public boolean IsUnsubscribeSms;
    public boolean IsUnsubscribeEmail;
    public boolean IsUnsubscribeMail;
    public boolean IsLockedOut;
    public String Facebook;
    public String Guid;
    public boolean IsDebitCard;
    public String Language;
    public boolean IsDisabled;
    public float LoyaltyAmount;
    public Date LoyaltyExpirationDate;
    public int PriceLevel;
    public String PreferredClerkNumber;
}
