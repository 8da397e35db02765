/*
 * Payment gateways with numeric codes 0 to 7 and 10 to 11 and labels equal to their constant
 * names; getByValue and getValue convert between a code and its constant.
 */
package com.zalvador.pos.dataservices.backoffice.models.weborder;

public enum PaymentGateway {
    NoGateway("NoGateway", 0),
    PendingGateway("PendingGateway", 1),
    Mollie("Mollie", 2),
    Swish("Swish", 3),
    SwishQr("SwishQr", 4),
    ToprPay("ToprPay", 5),
    SwedbankCard("SwedbankCard", 6),
    SwishApp("SwishApp", 7),
    /**
     * Codes skip 8 and 9, so ordinal() and getValue() part ways from here; ToprPayDirect has
     * ordinal 8 but code 10.
     */
    ToprPayDirect("ToprPayDirect", 10),
    SwedbankVipps("SwedbankVipps", 11);

    private final String stringValue;
    private final int intValue;
    PaymentGateway(String toString, int value) {
        stringValue = toString;
        intValue = value;
    }

    /**
     * Unknown codes, 8 and 9 among them, return null.
     */
    public static PaymentGateway getByValue(int value) {
        switch (value) {
            case 0:
                return PaymentGateway.NoGateway;
            case 1:
                return PaymentGateway.PendingGateway;
            case 2:
                return PaymentGateway.Mollie;
            case 3:
                return PaymentGateway.Swish;
            case 4:
                return PaymentGateway.SwishQr;
            case 5:
                return PaymentGateway.ToprPay;
            case 6:
                return PaymentGateway.SwedbankCard;
            case 7:
                return PaymentGateway.SwishApp;
            case 10:
                return PaymentGateway.ToprPayDirect;
            case 11:
                return PaymentGateway.SwedbankVipps;
            default:
                return null;
        }
    }

    public int getValue(){
        return intValue;
    }
    /**
     * The label equals name() for every constant here.
     */
    @Override
    public String toString() {
        return stringValue;
    }
}
