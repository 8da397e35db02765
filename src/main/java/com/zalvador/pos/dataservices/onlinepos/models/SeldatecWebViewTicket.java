/*
 * ScreenService reply that Gson binds by field name. Boxed Integer fields can be null, and Status
 * is matched by constant name, not by code.
 */
package com.zalvador.pos.dataservices.onlinepos.models;

import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;

public class SeldatecWebViewTicket {
    public long TransactionNumber;
    public int ReceiptNumber;
    public String ReceiptMarking;
    public KitchenTicketStatus Status;
    public Integer FastfoodNumber;
    public String PbNumber;
    public DeliveryType DeliveryType;
    public Integer PbLevel;

    public Integer OnlineOrderNumber;
}
