/*
 * Holds the header record for a Pb entry as public fields (number, lowered number, clerk,
 * customer, level, timestamps, balance, receipt and print counters), with a clone that builds a
 * separate instance.
 */
package com.zalvador.pos.business.transaction.models;

import com.zalvador.pos.utilities.Mapper;

import java.sql.Date;
import java.sql.Time;

public class PbDetailDto {
    public String PbNumber;
    public String LoweredPbNumber;
    public String Clerk;
    public int Status;
    public String CustomerNumber;
    public int PbLevel;
    public Date Date;
    public Time Time;
    public float Balance;
    public int ReceiptNumber;
    public int ReceiptNumberRegister;
    public int Register;
    public int LinesPrinted;
    public int CopiesPrinted;

    /**
     * Returns a new instance whose fields are filled from this one through Mapper.copy; there is
     * no further copying step.
     */
    public PbDetailDto clone(){
        PbDetailDto clone=new PbDetailDto();
        Mapper.copy(this,clone);
        return clone;
    }
}
