/*
 * Room entity for a clerk, keyed by the Random string, holding login code, refund limit, panel,
 * cost price and a set of permission and state flags. DIFF_CALLBACK matches items by Random and
 * judges content through equals. equals compares only Random, Name, Code, IsManager and IsDeleted,
 * so changing any other permission flag does not mark the row as changed. toString shows Name.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.sql.Date;

@Entity
public class Clerk {
    @NonNull
    @PrimaryKey
    public String Random;
    public String Name;
    public String Code;
    public int Color;
    public String LoginCode;
    public Date DateOfBirth;
    public float MaxRefund;
    public short Panel;
    public float CostPrice;
    public boolean IsBackOffice;
    public boolean IsInControl;
    public boolean IsNonPos;
    public boolean IsPoRa;
    public boolean IsCustomer;
    public boolean IsDiscount;
    public boolean IsTraining;
    public boolean IsOrders;
    public boolean IsReports;
    public boolean IsOptionsPanel;
    public boolean IsManager;
    public boolean IsCorrection;
    public boolean IsRefund;
    public boolean IsDeleted;
    public boolean IsClerkFixedPbOverruled;
    public boolean IsMinCurrent;
    public boolean IsMinPrevious;
    public boolean IsCustomerHistory;
    public boolean IsDisabled;
    public boolean IsTransactionVoid;

    public static DiffUtil.ItemCallback<Clerk> DIFF_CALLBACK = new DiffUtil.ItemCallback<Clerk>() {
        @Override
        public boolean areItemsTheSame(Clerk oldItem, Clerk newItem) {
            // Random is the non-null primary key, so it identifies the same clerk across list
            // updates.
            return oldItem.Random.equals(newItem.Random);
        }

        @Override
        public boolean areContentsTheSame(Clerk oldItem, Clerk newItem) {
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
        Clerk clerk = (Clerk)obj;
        // Name and Code are compared by calling equals on this object's values, so both must be
        // non-null on this side.
        return (this.Random.equals(clerk.Random) && this.Name.equals(clerk.Name) && this.Code.equals(clerk.Code) && this.IsManager == clerk.IsManager && this.IsDeleted == clerk.IsDeleted);
    }
}
