/*
 * Describes one payment terminal as kept locally, tied to a tender, and converts it to and from
 * the cloud PaymentDevice record. ConvertToCloud copies the fields across and fills in the branch
 * and register from the shared configuration, while ConvertToLocal builds an instance through the
 * constructor and then sets the remaining fields directly. Both switches translate between
 * PaymentDeviceType and PaymentDeviceModel by matching constant names, with None as the fallback
 * on either side.
 */
package com.zalvador.pos.configuration.models;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.onlinepos.models.paymentdevice.PaymentDevice;
import com.zalvador.pos.dataservices.onlinepos.models.paymentdevice.PaymentDeviceModel;

import java.sql.Date;
import java.sql.Time;

public class ConfigurationPaymentDevice {
    /**
     * Zero marks a device without a cloud id; ConvertToCloud sends it as a null Id.
     */
    private long id;
    private String tenderId;
    private String tenderName;
    private String terminalAddress;
    private Integer terminalPort;
    private PaymentDeviceType terminalType;
    private Time autoEndOfDayTime;
    private Date lastEndOfDay;

    /**
     * Unlike the setters, the constructor stores null arguments as given, so a null terminalType
     * stays null and makes the switch in ConvertToCloud throw NullPointerException.
     */
    public ConfigurationPaymentDevice(String tenderId, String tenderName, String terminalAddress, PaymentDeviceType terminalType) {
        this.tenderId = tenderId;
        this.terminalAddress = terminalAddress;
        this.terminalType = terminalType;
        this.tenderName = tenderName;
    }

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    public String getTenderId() {
        return tenderId;
    }

    /**
     * The string setters turn null into an empty string, and setTerminalType turns null into None,
     * so values written through setters are never null.
     */
    public void setTenderId(String tenderId) { this.tenderId = tenderId == null ? "" : tenderId; }

    public String getTenderName() {
        return tenderName;
    }

    public void setTenderName(String tenderName) { this.tenderName = tenderName == null ? "" : tenderName; }

    public String getTerminalAddress() {
        return terminalAddress;
    }

    public void setTerminalAddress(String terminalAddress) { this.terminalAddress = terminalAddress == null ? "" : terminalAddress; }

    public Integer getTerminalPort() {
        return terminalPort;
    }

    public void setTerminalPort(Integer terminalPort) { this.terminalPort = terminalPort; }

    public PaymentDeviceType getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(PaymentDeviceType terminalType) { this.terminalType = terminalType == null ? PaymentDeviceType.None : terminalType; }

    public Time getAutoEndOfDayTime() { return autoEndOfDayTime; }

    public void setAutoEndOfDayTime(Time autoEndOfDayTime) { this.autoEndOfDayTime = autoEndOfDayTime; }

    public Date getLastEndOfDay() { return lastEndOfDay; }

    public void setLastEndOfDay(Date lastEndOfDay) { this.lastEndOfDay = lastEndOfDay; }

    public static PaymentDevice ConvertToCloud(ConfigurationPaymentDevice configurationPaymentDevice) {
        PaymentDevice paymentDevice = new PaymentDevice();
        // Id 0 becomes null on the cloud record; any other id is boxed and copied unchanged.
        if(configurationPaymentDevice.id == 0) paymentDevice.Id = null;
        else paymentDevice.Id = configurationPaymentDevice.id;
        // Branch and register come from ConfigurationManager.getConfig(), so both must be set
        // before this is called; Configuration.getBranch and getRegister have no default, and a
        // null there throws NullPointerException on the field access.
        paymentDevice.BranchofficeId = ConfigurationManager.getConfig().getBranch().Id;
        paymentDevice.RegisterNumber = ConfigurationManager.getConfig().getRegister().Number;
        switch (configurationPaymentDevice.terminalType) {
            case Castles:
                paymentDevice.PaymentDeviceModel = PaymentDeviceModel.Castles;
                break;
            case CastlesInternal:
                paymentDevice.PaymentDeviceModel = PaymentDeviceModel.CastlesInternal;
                break;
            case RenbeZa:
                paymentDevice.PaymentDeviceModel = PaymentDeviceModel.RenbeZa;
                break;
            case SeitatechCloud:
                paymentDevice.PaymentDeviceModel = PaymentDeviceModel.SeitatechCloud;
                break;
            // Covers None and any PaymentDeviceType constant not listed above.
            default:
                paymentDevice.PaymentDeviceModel = PaymentDeviceModel.None;
                break;
        }
        paymentDevice.Address = configurationPaymentDevice.terminalAddress;
        paymentDevice.Port = configurationPaymentDevice.terminalPort;
        paymentDevice.Description = configurationPaymentDevice.tenderName;
        // tenderId travels as TenderRandom and tenderName as Description; ConvertToLocal maps them
        // back the same way.
        paymentDevice.TenderRandom = configurationPaymentDevice.tenderId;
        paymentDevice.AutoEndOfDayTime = configurationPaymentDevice.autoEndOfDayTime;
        paymentDevice.LastEndOfDay = configurationPaymentDevice.lastEndOfDay;
        return paymentDevice;
    }

    public static ConfigurationPaymentDevice ConvertToLocal(PaymentDevice paymentDevice) {
        // Starts as None so that a model matched by no case below, None included, keeps it, since
        // the switch has no default.
        PaymentDeviceType featureCode = PaymentDeviceType.None;
        switch (paymentDevice.PaymentDeviceModel) {
            case Castles:
                featureCode = PaymentDeviceType.Castles;
                break;
            case CastlesInternal:
                featureCode = PaymentDeviceType.CastlesInternal;
                break;
            case RenbeZa:
                featureCode = PaymentDeviceType.RenbeZa;
                break;
            case SeitatechCloud:
                featureCode = PaymentDeviceType.SeitatechCloud;
                break;
        }
        ConfigurationPaymentDevice configurationPaymentDevice = new ConfigurationPaymentDevice(paymentDevice.TenderRandom, paymentDevice.Description, paymentDevice.Address, featureCode);
        // The cloud Id is unboxed into the primitive id, so it must be non-null here or this line
        // throws NullPointerException.
        configurationPaymentDevice.id = paymentDevice.Id;
        configurationPaymentDevice.terminalPort = paymentDevice.Port;
        configurationPaymentDevice.autoEndOfDayTime = paymentDevice.AutoEndOfDayTime;
        configurationPaymentDevice.lastEndOfDay = paymentDevice.LastEndOfDay;
        return configurationPaymentDevice;
    }
}
