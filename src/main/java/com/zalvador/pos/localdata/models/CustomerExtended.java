/*
 * Room query result that pairs a Customer with every CustomerNumber row whose Random equals the
 * customer's Random. The list is empty when the customer has no numbers.
 */
package com.zalvador.pos.localdata.models;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class CustomerExtended {
    @Embedded public Customer customer;

    @Relation(
            parentColumn = "Random",
            entityColumn = "Random",
            entity = CustomerNumber.class
    )
    public List<CustomerNumber> customerNumbers;
}
