/*
 * Plain holder for a card transaction result. Every field is a public String with no logic,
 * defaults or validation, so any field may be null, and numeric-looking values such as Amount,
 * STAN or Timestamp stay as text. Callers must null-check and parse any value they use.
 */
package com.zalvador.pos.peripherals.castleeft;

public class CastlesInternalTransactionResponse
{
    public String ResponseCode;
    public String ActionCode;
    public String AuthCode;
    public String Amount;
    public String AmountOther;
    public String Currency;
    public String MaskedPan;
    public String MaskedPanMerchant;
    public String STAN;
    public String Entry;
    public String AppLabel;
    public String AID;
    public String TVR;
    public String Acquirer;
    public String Authorizer;
    public String BatchId;
    public String TerminalSerial;
    public String CountryCode;
    public String CustRct;
    public String MerchRct;
    public String ArchiveId;
    public String Timestamp;
    public String Language;
    public String Outcome;
    public String ReasonCode;
    public String Field41;
    public String Field42;
    public String ReceiptNum;
    public String ServiceId;
    public String AIP;
    public String ATC;
    public String CID;
    public String MCC;

}
