/*
 * Keeps the registers of each branch locally; registers of one branch are told apart by Number,
 * and toString labels one as "Register" followed by its number.
 */
package com.zalvador.pos.localdata.models;

import androidx.room.Embedded;
import androidx.room.Entity;

import com.zalvador.pos.dataservices.backoffice.models.SeldatecPosLicense;

/**
 * Room entity for a register of a branch, keyed by BranchId and Number. The field names are those
 * of the back-office Register, so Mapper.copy moves one into the other; the licence's
 * ExpirationDate is stored in the ExpirationDate column.
 */
@Entity(primaryKeys = {"BranchId", "Number"})
public class Register {
    public int BranchId;
    public int Number;
    public String ProductionNumber;
    public boolean IsKiosk;
    public String DefaultClerkNumber;
    public int DefaultLayoutNumber;
    // @Embedded spreads the licence's fields over columns of this table, so their names must not
    // clash with the register's own columns.
    @Embedded
    public SeldatecPosLicense SeldatecPosLicense;

    @Override
    public String toString() {
        return "Register " + Number;
    }
}
