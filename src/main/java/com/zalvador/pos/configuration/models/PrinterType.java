/*
 * Lists the printer models a register can be set up with; each constant carries a display label
 * that toString returns, so a constant shown in a list reads as, for example, "EPSON TM-88 BT"
 * rather than EPSON_TM88_BT.
 */
package com.zalvador.pos.configuration.models;

/**
 * The printer model as set up on this register: ConfigurationPrinter stores one of these and
 * turns it into the cloud PrinterModel plus connection type and width, and back.
 */
public enum PrinterType {
    Unknown("Unknown"),
    EPSON_TM88_BT("EPSON TM-88 BT"),
    EPSON_TM88_IP("EPSON TM-88 IP"),
    SUNMI_CloudPrinter_57mm_BT("SUNMI CloudPrinter 57mm BT"),
    SUNMI_CloudPrinter_80mm_BT("SUNMI CloudPrinter 80mm BT"),
    SUNMI_CloudPrinter_57mm_IP("SUNMI CloudPrinter 57mm IP"),
    SUNMI_CloudPrinter_80mm_IP("SUNMI CloudPrinter 80mm IP"),
    SUNMI_CloudPrinter_80mm_USB("SUNMI CloudPrinter 80mm USB"),
    ESC_STANDARD_57mm_BT("ESC STANDARD 57mm BT"),
    ESC_STANDARD_80mm_BT("ESC STANDARD 80mm BT"),
    ESC_STANDARD_57mm_IP("ESC STANDARD 57mm IP"),
    ESC_STANDARD_80mm_IP("ESC STANDARD 80mm IP"),
    SEITA_CLOUD("SEITA CLOUD"),
    CASTLE("CASTLE"),
    CASTLE_INTERNAL("CASTLE INTERNAL"),
    IMIN_FALCON1("IMIN FALCON1");

    private final String name;

    /**
     * valueOf still takes the constant name, not this label; passing "EPSON TM-88 BT" to it
     * throws.
     */
    PrinterType(String s){
        name = s;
    }
    @Override
    public String toString(){
        return name;
    }
}
