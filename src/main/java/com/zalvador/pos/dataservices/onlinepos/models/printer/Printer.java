/*
 * Printer record mapped by Gson, combining address and port, a PrinterWidth, PrinterType,
 * ConnectionType and PrinterModel with register and branch office numbers. Gson matches the enum
 * fields on constant names such as W80MM, not on their labels. The boxed Id and PrinterPort stay
 * null when absent.
 */
package com.zalvador.pos.dataservices.onlinepos.models.printer;

import com.zalvador.pos.configuration.models.PrinterWidth;
import com.google.gson.annotations.SerializedName;

public class Printer {
    @SerializedName("Id")
    public Long Id;
    @SerializedName("PrinterAddress")
    public String PrinterAddress;
    @SerializedName("PrinterPort")
    public Integer PrinterPort;
    @SerializedName("PrinterWidth")
    public PrinterWidth PrinterWidth;
    @SerializedName("Description")
    public String Description;
    @SerializedName("RegisterNumber")
    public int RegisterNumber;
    @SerializedName("PrinterType")
    public PrinterType PrinterType;
    @SerializedName("ConnectionType")
    public ConnectionType ConnectionType;
    @SerializedName("PrinterModel")
    public PrinterModel PrinterModel;
    @SerializedName("BranchofficeId")
    public long BranchofficeId;
}
