/*
 * Groups kitchen screen configuration for Gson: device, ticket card and ticket layout settings as
 * nested objects plus a language code, each null when its key is absent.
 */
package com.zalvador.pos.dataservices.onlinepos.models.screens;

import com.google.gson.annotations.SerializedName;

public class KitchenScreenSettings {
    @SerializedName("DeviceConfig")
    public ConnectedScreenKitchenSetting DeviceConfig;
    @SerializedName("TicketCardProperties")
    public ConnectedScreenTicketCardProperty TicketCardProperties;
    @SerializedName("TicketsLayoutOnScreen")
    public ConnectedScreenTicketLayout TicketsLayoutOnScreen;
    @SerializedName("LanguageCode")
    public String LanguageCode;
}
