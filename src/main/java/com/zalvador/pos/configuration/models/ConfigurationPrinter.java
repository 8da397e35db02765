/*
 * Holds one locally configured printer and converts it to and from the cloud printer record. The
 * setters swap a null argument for a default, but the two static converters write the fields
 * directly, so values read from the cloud skip those defaults. ConvertToCloud folds the detailed
 * local printer type into a model family and reads branch and register from ConfigurationManager.
 * ConvertToLocal rebuilds the detailed type from model, connection and width. Kind, width and
 * connection cross between the two sides by ordinal or by name, so the local and cloud enums must
 * keep matching order and spelling.
 */
package com.zalvador.pos.configuration.models;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.onlinepos.models.printer.PrinterModel;

public class ConfigurationPrinter {
    /**
     * Zero means the printer has no cloud id yet; ConvertToCloud sends it as a null Id.
     */
    private long id;
    private String printerName;
    private PrinterKind printerKind;
    private PrinterType printerType;
    private PrinterWidth printerWidth;
    private ConnectionType connectionType;
    private String printerAddress;
    /**
     * Boxed so it can hold null; the getter then reports 9100 instead.
     */
    private Integer printerPort;

    /**
     * Leaves every enum field null, and ConvertToCloud dereferences kind, width, type and
     * connection, so each must be set before converting.
     */
    public ConfigurationPrinter(){}

    /**
     * Stores the arguments as given, nulls included, unlike the setters; id stays 0.
     */
    public ConfigurationPrinter(String name, PrinterKind kind,
                                PrinterType printerType, PrinterWidth printerWidth,
                                ConnectionType connectionType, String printerAddress, Integer printerPort){
        this.printerName = name;
        this.printerKind = kind;
        this.printerType = printerType;
        this.printerWidth = printerWidth;
        this.connectionType = connectionType;
        this.printerAddress = printerAddress;
        this.printerPort = printerPort;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public String getPrinterName() {return printerName;}
    public void setPrinterName(String name){
        // A null name becomes the empty string, so the getter returns a non-null name after this
        // setter has run.
        if(name == null){name = "";}
        this.printerName = name;
    }

    public PrinterKind getPrinterKind() {return printerKind;}
    public void setPrinterKind(PrinterKind kind){
        if(kind == null){kind = PrinterKind.Cash;}
        this.printerKind = kind;
    }

    public PrinterWidth getPrinterWidth() {return printerWidth;}
    public void setPrinterWidth(PrinterWidth w){
        if(w == null){w = PrinterWidth.W57MM;}
        this.printerWidth = w;
    }

    public PrinterType getPrinterType() {return printerType;}
    public void setPrinterType(PrinterType printerType){
        if(printerType == null){printerType = PrinterType.Unknown;}
        this.printerType = printerType;
    }

    public String getPrinterAddress() {return printerAddress;}
    public void setPrinterAddress(String address){
        if(address == null){address = "";}
        this.printerAddress = address;
    }

    /**
     * Falls back to 9100 while the field is null; the converters read the field itself, so a null
     * port is passed through unchanged.
     */
    public Integer getPrinterPort() { if(this.printerPort == null){return 9100;} else {return this.printerPort;} }
    public void setPrinterPort(Integer printerPort) {
        if(printerPort == null){printerPort = 9100;}
        this.printerPort = printerPort;
    }

    public ConnectionType getConnectionType() {return connectionType;}
    public void setConnectionType(ConnectionType connectionType){
        if(connectionType == null){connectionType = ConnectionType.None;}
        this.connectionType = connectionType;
    }

    public static com.zalvador.pos.dataservices.onlinepos.models.printer.Printer ConvertToCloud(ConfigurationPrinter configurationPrinter){
        com.zalvador.pos.dataservices.onlinepos.models.printer.Printer printer = new com.zalvador.pos.dataservices.onlinepos.models.printer.Printer();

        // An unset id of 0 becomes a null cloud Id, and any other value is boxed as is.
        if(configurationPrinter.id == 0) { printer.Id = null;} else {printer.Id = configurationPrinter.id;}

        // Branch and register come from the current configuration, not from this object, so the
        // result depends on which branch and register are loaded when this runs.
        printer.BranchofficeId = ConfigurationManager.getConfig().getBranch().Id;
        printer.RegisterNumber = ConfigurationManager.getConfig().getRegister().Number;

        // Maps by position: the local kind's ordinal is looked up as a cloud printer-type value.
        // For example, Cash at position 0 is sent as value 0, so reordering either enum changes
        // the mapping.
        printer.PrinterType = com.zalvador.pos.dataservices.onlinepos.models.printer.PrinterType.getByValue(configurationPrinter.printerKind.ordinal());
        // Width is looked up by its own ordinal, so it has to be declared in a fixed order.
        printer.PrinterWidth = PrinterWidth.getByValue(configurationPrinter.printerWidth.ordinal());

        // Collapses the connection-specific and width-specific local types into one cloud model
        // family. Connection and width are sent separately below, which lets ConvertToLocal
        // rebuild the detailed type.
        switch (configurationPrinter.printerType){
            case EPSON_TM88_BT:
            case EPSON_TM88_IP:
                printer.PrinterModel = PrinterModel.EPSON_TM88;
                break;
            case SUNMI_CloudPrinter_57mm_BT:
            case SUNMI_CloudPrinter_80mm_BT:
            case SUNMI_CloudPrinter_57mm_IP:
            case SUNMI_CloudPrinter_80mm_IP:
            case SUNMI_CloudPrinter_80mm_USB:
                printer.PrinterModel = PrinterModel.SUNMI_CloudPrinter;
                break;
            case ESC_STANDARD_57mm_BT:
            case ESC_STANDARD_80mm_BT:
            case ESC_STANDARD_57mm_IP:
            case ESC_STANDARD_80mm_IP:
                printer.PrinterModel = PrinterModel.ESC_STANDARD;
                break;
            case CASTLE:
                printer.PrinterModel = PrinterModel.CASTLE;
                break;
            case CASTLE_INTERNAL:
                printer.PrinterModel = PrinterModel.CASTLE_INTERNAL;
                break;
            case IMIN_FALCON1:
                printer.PrinterModel = PrinterModel.IMIN_FALCON1;
                break;
            case SEITA_CLOUD:
                printer.PrinterModel = PrinterModel.SEITA_CLOUD;
                break;
            // Any type not listed above, Unknown included, is sent as the Unknown model.
            default:
                printer.PrinterModel = PrinterModel.Unknown;
        }

        // Connection also maps by ordinal; locally None, Bluetooth, Wifi and USB are positions 0
        // to 3.
        printer.ConnectionType = com.zalvador.pos.dataservices.onlinepos.models.printer.ConnectionType.getByValue(configurationPrinter.connectionType.ordinal());
        printer.PrinterAddress = configurationPrinter.printerAddress;
        printer.PrinterPort = configurationPrinter.printerPort;
        // The display name is sent in the cloud Description field.
        printer.Description = configurationPrinter.printerName;

        return printer;
    }

    public static ConfigurationPrinter ConvertToLocal(com.zalvador.pos.dataservices.onlinepos.models.printer.Printer printer){
        ConfigurationPrinter configurationPrinter = new ConfigurationPrinter();

        // The cloud Id is unboxed into the primitive id, so the cloud record must carry one.
        configurationPrinter.id = printer.Id;

        // The cloud Receipt type becomes Cash. Every other type is matched by its constant name
        // against PrinterKind, which also returns Cash when no name matches.
        if(printer.PrinterType == com.zalvador.pos.dataservices.onlinepos.models.printer.PrinterType.Receipt){
            configurationPrinter.printerKind = PrinterKind.Cash;
        }else{
            configurationPrinter.printerKind = PrinterKind.getPrinterKind(printer.PrinterType.name());
        }

        // Any width other than W57MM, null included, is treated as 80mm.
        if(printer.PrinterWidth == PrinterWidth.W57MM){
            configurationPrinter.printerWidth = PrinterWidth.W57MM;
        }else{
            configurationPrinter.printerWidth = PrinterWidth.W80MM;
        }

        // Rebuilds the detailed local type from the model family plus connection and width.
        // Bluetooth picks a BT variant and most other connections pick an IP variant.
        switch (printer.PrinterModel) {
            case EPSON_TM88:
                // Only Bluetooth gives the BT variant; every other connection gives the IP
                // variant.
                if (printer.ConnectionType == com.zalvador.pos.dataservices.onlinepos.models.printer.ConnectionType.Bluetooth) {
                    configurationPrinter.printerType = PrinterType.EPSON_TM88_BT;
                }else {
                    configurationPrinter.printerType = PrinterType.EPSON_TM88_IP;
                }
                break;
            case SUNMI_CloudPrinter:
                if (printer.ConnectionType == com.zalvador.pos.dataservices.onlinepos.models.printer.ConnectionType.Bluetooth) {
                    if(printer.PrinterWidth == PrinterWidth.W57MM){
                        configurationPrinter.printerType = PrinterType.SUNMI_CloudPrinter_57mm_BT;
                    }else{
                        configurationPrinter.printerType = PrinterType.SUNMI_CloudPrinter_80mm_BT;
                    }
                } else if(printer.ConnectionType == com.zalvador.pos.dataservices.onlinepos.models.printer.ConnectionType.USB){
                    configurationPrinter.printerType = PrinterType.SUNMI_CloudPrinter_80mm_USB;
                } else {
                    // Any other connection takes an IP variant, chosen by width; for example a
                    // Wifi printer at W57MM gets the 57mm IP type.
                    if (printer.PrinterWidth == PrinterWidth.W57MM) {
                        configurationPrinter.printerType = PrinterType.SUNMI_CloudPrinter_57mm_IP;
                    } else {
                        configurationPrinter.printerType = PrinterType.SUNMI_CloudPrinter_80mm_IP;
                    }
                }
                break;
            case ESC_STANDARD:
                if (printer.ConnectionType == com.zalvador.pos.dataservices.onlinepos.models.printer.ConnectionType.Bluetooth) {
                    if(printer.PrinterWidth == PrinterWidth.W57MM){
                        configurationPrinter.printerType = PrinterType.ESC_STANDARD_57mm_BT;
                    }else{
                        configurationPrinter.printerType = PrinterType.ESC_STANDARD_80mm_BT;
                    }
                } else {
                    if (printer.PrinterWidth == PrinterWidth.W57MM) {
                        configurationPrinter.printerType = PrinterType.ESC_STANDARD_57mm_IP;
                    } else {
                        configurationPrinter.printerType = PrinterType.ESC_STANDARD_80mm_IP;
                    }
                }
                break;
            case CASTLE: configurationPrinter.printerType = PrinterType.CASTLE; break;
            case CASTLE_INTERNAL: configurationPrinter.printerType = PrinterType.CASTLE_INTERNAL; break;
            case IMIN_FALCON1: configurationPrinter.printerType = PrinterType.IMIN_FALCON1; break;
            case SEITA_CLOUD: configurationPrinter.printerType = PrinterType.SEITA_CLOUD; break;
            default:
                configurationPrinter.printerType = PrinterType.Unknown;
        }

        // Looks up the cloud constant's name among the local connection strings; a name that
        // matches none gives None.
        configurationPrinter.connectionType = ConnectionType.getConnectionType(printer.ConnectionType.name());
        configurationPrinter.printerAddress = printer.PrinterAddress;
        configurationPrinter.printerPort = printer.PrinterPort;
        configurationPrinter.printerName = printer.Description;

        return configurationPrinter;
    }
}
