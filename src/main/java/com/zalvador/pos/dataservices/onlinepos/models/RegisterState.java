/*
 * Gson data holder for one register's state. Each public field maps to the JSON key named in its
 * @SerializedName, which here equals the field name. There are no methods, so callers set and read
 * the fields directly.
 */
package com.zalvador.pos.dataservices.onlinepos.models;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;

public class RegisterState {
    @SerializedName("BranchofficeId")
    public long BranchofficeId;
    @SerializedName("RegisterNumber")
     public int RegisterNumber;
    /**
     * Boxed Integer rather than int, so an absent or JSON null value stays null instead of
     * becoming 0; the same holds for the other Integer fields.
     */
    @SerializedName("TransactionNumberInProgress")
     public Integer TransactionNumberInProgress;
    @SerializedName("PbLevelInProgress")
     public Integer PbLevelInProgress;
    @SerializedName("PbNumberInProgress")
     public String PbNumberInProgress;
    @SerializedName("InProgressSince")
     public Date InProgressSince;
    @SerializedName("HoldKitchenTickets")
     public boolean HoldKitchenTickets;
    @SerializedName("CurrentHoldKitchenTicketsBatchId")
     public String CurrentHoldKitchenTicketsBatchId;
    @SerializedName("IsPushPayment")
     public boolean IsPushPayment;
    @SerializedName("PushPaymentStatus")
    public PushPaymentStatus PushPaymentStatus;
    @SerializedName("IsManualBatchIdHoldKitchenTickets")
     public boolean IsManualBatchIdHoldKitchenTickets;
    @SerializedName("PushPaymentDefaultTenderRandom")
    public String PushPaymentDefaultTenderRandom;
    @SerializedName("PushPaymentSymbol")
    public String PushPaymentSymbol;
    @SerializedName("SenderClerkRandom")
    public String SenderClerkRandom;
    @SerializedName("SenderRegisterNumber")
    public Integer SenderRegisterNumber;
}
