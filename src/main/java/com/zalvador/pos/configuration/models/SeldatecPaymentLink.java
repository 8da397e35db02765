/*
 * Holds a local link between a payment gateway and a tender, and copies it to and from the cloud
 * gateway-link record. ConvertToCloud adds the branch id from the current configuration and sends
 * an id of 0 as null. ConvertToLocal copies the three fields straight across, with no defaults and
 * no checks.
 */
package com.zalvador.pos.configuration.models;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.models.weborder.PaymentGateway;
import com.zalvador.pos.dataservices.onlinepos.models.SeldatecPaymentGatewayLink;

public class SeldatecPaymentLink {
    public long Id;
    public PaymentGateway PaymentGateway;
    public String TenderRandom;

    public static SeldatecPaymentGatewayLink ConvertToCloud(SeldatecPaymentLink seldatecPaymentLink){
        SeldatecPaymentGatewayLink seldatecPaymentGatewayLink = new SeldatecPaymentGatewayLink();

        // Zero marks a link with no cloud id yet, so it is sent as a null Id; any other value is
        // boxed as is.
        if(seldatecPaymentLink.Id == 0) { seldatecPaymentGatewayLink.Id = null;} else {seldatecPaymentGatewayLink.Id = seldatecPaymentLink.Id;}

        // The branch comes from the loaded configuration, not from the link itself.
        seldatecPaymentGatewayLink.BranchofficeId = ConfigurationManager.getConfig().getBranch().Id;
        seldatecPaymentGatewayLink.PaymentGateway = seldatecPaymentLink.PaymentGateway;
        seldatecPaymentGatewayLink.TenderRandom = seldatecPaymentLink.TenderRandom;

        return seldatecPaymentGatewayLink;
    }

    public static SeldatecPaymentLink ConvertToLocal(SeldatecPaymentGatewayLink seldatecPaymentGatewayLink){
        SeldatecPaymentLink seldatecPaymentLink = new SeldatecPaymentLink();

        // The cloud Id is unboxed into the primitive Id, so the cloud record must carry one.
        seldatecPaymentLink.Id = seldatecPaymentGatewayLink.Id;
        seldatecPaymentLink.PaymentGateway = seldatecPaymentGatewayLink.PaymentGateway;
        seldatecPaymentLink.TenderRandom = seldatecPaymentGatewayLink.TenderRandom;

        return seldatecPaymentLink;
    }
}
