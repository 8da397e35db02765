/*
 * Room entity linking a number string to a customer through Random. Number is the primary key, so
 * each number belongs to exactly one row, while several rows may share one customer's Random.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class CustomerNumber {
    @NonNull
    public String Random;
    @PrimaryKey
    @NonNull
    public String Number;
}
