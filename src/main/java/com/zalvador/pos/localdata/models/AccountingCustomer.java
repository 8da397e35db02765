/*
 * Room entity for an accounting customer, keyed by its non-null Number string. DIFF_CALLBACK lets
 * list adapters treat two instances as the same item when their Numbers match, and as unchanged
 * when equals holds. Because equals looks only at Number, Name and OrganisationNumber, edits to
 * address, email or comments do not register as a content change. toString shows Name.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Entity
public class AccountingCustomer {
    @NonNull
    @PrimaryKey
    public String Number;
    public String Name;
    public String OrganisationNumber;
    public String Address;
    public String PostalCode;
    public String City;
    public String Email;
    public String Comments;

    public static DiffUtil.ItemCallback<AccountingCustomer> DIFF_CALLBACK = new DiffUtil.ItemCallback<AccountingCustomer>() {
        @Override
        public boolean areItemsTheSame(AccountingCustomer oldItem, AccountingCustomer newItem) {
            // Identity rests on the primary key, which the annotation requires to be non-null.
            return oldItem.Number.equals(newItem.Number);
        }

        @Override
        public boolean areContentsTheSame(AccountingCustomer oldItem, AccountingCustomer newItem) {
            // Content equality is delegated to equals, so only the three compared fields decide
            // whether a row is redrawn.
            return oldItem.equals(newItem);
        }
    };

    @NonNull
    @Override
    public String toString() {
        return Name;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        AccountingCustomer customer = (AccountingCustomer)obj;
        // Only Number, Name and OrganisationNumber are compared; a null Name or OrganisationNumber
        // matches only another null value.
        return (this.Number.equals(customer.Number) && Objects.equals(this.Name, customer.Name) && Objects.equals(this.OrganisationNumber, customer.OrganisationNumber));
    }
}
