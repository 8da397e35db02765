/*
 * Holds one connected screen's local configuration and copies it to and from the cloud
 * connected-screen record. Eight public boolean flags, KP1 to KP8, sit beside the private fields,
 * and both converters copy them one to one. The name and screen-type setters replace null with
 * defaults, but the converters assign fields directly and skip those defaults.
 * isExistsInExcludedRegisters checks a list of excluded register numbers. Both conversions pass
 * that list by reference instead of copying it.
 */
package com.zalvador.pos.configuration.models;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreenType;
import com.zalvador.pos.dataservices.onlinepos.models.screens.CustomerDisplaySettings;

import java.util.List;

public class ConfigurationScreen {
    /**
     * Zero means the screen has no cloud id; ConvertToCloud sends it as null.
     */
    private long id;
    private String name;
    private ConnectedScreenType connectedScreenType;
    private boolean active;
    public boolean KP1;
    public boolean KP2;
    public boolean KP3;
    public boolean KP4;
    public boolean KP5;
    public boolean KP6;
    public boolean KP7;
    public boolean KP8;
    private String hardwareUniqueId;
    private String screenAddress;
    /**
     * May be null or empty, and both mean that no register is excluded.
     */
    private List<Integer> excludedRegisters;
    private CustomerDisplaySettings customerDisplaySettings;

    /**
     * All fields keep their Java defaults: null references, false flags and id 0.
     */
    public ConfigurationScreen(){}

    /**
     * Stores the arguments unchanged, so a null name or type is kept here, unlike in the setters.
     */
    public ConfigurationScreen(String name, ConnectedScreenType kdsType,
                                boolean active, String hardwareUniqueId){
        this.name = name;
        this.connectedScreenType = kdsType;
        this.active = active;
        this.hardwareUniqueId = hardwareUniqueId;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public String getName() {return name;}
    public void setName(String name){
        if(name == null){name = "";}
        this.name = name;
    }

    public ConnectedScreenType getConnectedScreenType() { return connectedScreenType; }
    public void setConnectedScreenType(ConnectedScreenType kdsType) {
        // A null type falls back to KDS.
        if(kdsType == null){kdsType = ConnectedScreenType.KDS;}
        this.connectedScreenType = kdsType;
    }

    public boolean getActive() { return active; }
    public void setActive(boolean active){
        this.active = active;
    }

    public boolean getKP1() { return KP1; }
    public void setKP1(boolean check){ this.KP1 = check; }

    public boolean getKP2() { return KP2; }
    public void setKP2(boolean check){ this.KP2 = check; }

    public boolean getKP3() { return KP3; }
    public void setKP3(boolean check){ this.KP3 = check; }

    public boolean getKP4() { return KP4; }
    public void setKP4(boolean check){ this.KP4 = check; }

    public boolean getKP5() { return KP5; }
    public void setKP(boolean check){ this.KP5 = check; }

    public boolean getKP6() { return KP6; }
    public void setKP6(boolean check){ this.KP6 = check; }

    public boolean getKP7() { return KP7; }
    public void setKP7(boolean check){ this.KP7 = check; }

    public boolean getKP8() { return KP8; }
    public void setKP8(boolean check){ this.KP8 = check; }

    public String getHardwareUniqueId() { return this.hardwareUniqueId; }
    public void setHardwareUniqueId(String hardwareUniqueId){this.hardwareUniqueId = hardwareUniqueId;}

    public String getScreenAddress() { return this.screenAddress; }
    public void setScreenAddress(String screenAddress){this.screenAddress = screenAddress;}

    public List<Integer> getExcludedRegisters() { return excludedRegisters; }
    public void setExcludedRegisters(List<Integer> registers) { this.excludedRegisters = registers; }

    public CustomerDisplaySettings getCustomerDisplaySettings() { return this.customerDisplaySettings; }
    public void setCustomerDisplaySettings(CustomerDisplaySettings customerDisplaySettings) {
        this.customerDisplaySettings = customerDisplaySettings;
    }

    /**
     * Scans the list for an equal number. With excluded registers [2, 5], register 5 gives true
     * and register 3 gives false. A null or empty list gives false without looping.
     */
    public boolean isExistsInExcludedRegisters(int registerNumber){
        boolean returnValue = false;
        if(excludedRegisters != null && excludedRegisters.size() != 0) {
            for (Integer n : excludedRegisters) {
                // The Integer is unboxed here, so the numbers are compared by value rather than by
                // reference.
                if (n == registerNumber) {
                    returnValue = true;
                    break;
                }
            }
        }
        return returnValue;
    }

    public static com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreen ConvertToCloud(ConfigurationScreen configurationScreen){
        com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreen connectedScreen = new com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreen();

        // An id of 0 is sent as a null cloud Id.
        if(configurationScreen.id == 0) { connectedScreen.Id = null;} else {connectedScreen.Id = configurationScreen.id;}

        // The branch id comes from the currently loaded configuration, not from this object.
        connectedScreen.BranchofficeId = ConfigurationManager.getConfig().getBranch().Id;
        connectedScreen.ConnectedScreenType = configurationScreen.connectedScreenType;
        connectedScreen.Name = configurationScreen.name;
        connectedScreen.Active = configurationScreen.active;
        connectedScreen.KP1 = configurationScreen.KP1;
        connectedScreen.KP2 = configurationScreen.KP2;
        connectedScreen.KP3 = configurationScreen.KP3;
        connectedScreen.KP4 = configurationScreen.KP4;
        connectedScreen.KP5 = configurationScreen.KP5;
        connectedScreen.KP6 = configurationScreen.KP6;
        connectedScreen.KP7 = configurationScreen.KP7;
        connectedScreen.KP8 = configurationScreen.KP8;

        connectedScreen.HardwareUniqueId = null;
        if(configurationScreen.hardwareUniqueId != null){
            connectedScreen.HardwareUniqueId = configurationScreen.hardwareUniqueId;
        }

        connectedScreen.ScreenAddress = configurationScreen.screenAddress;

        // An empty list is sent as null, so the cloud side sees no list rather than an empty one.
        // A non-empty list is passed as the same list object.
        connectedScreen.ExcludedRegisters = null;
        if(configurationScreen.excludedRegisters != null && configurationScreen.excludedRegisters.size() > 0){
            connectedScreen.ExcludedRegisters = configurationScreen.excludedRegisters;
        }

        return connectedScreen;
    }

    public static ConfigurationScreen ConvertToLocal(com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreen connectedScreen){
        ConfigurationScreen configurationScreen = new ConfigurationScreen();

        // The cloud Id is unboxed into the primitive id, so the cloud record must carry one.
        configurationScreen.id = connectedScreen.Id;

        configurationScreen.connectedScreenType = connectedScreen.ConnectedScreenType;
        configurationScreen.name = connectedScreen.Name;
        configurationScreen.active = connectedScreen.Active;
        configurationScreen.KP1 = connectedScreen.KP1;
        configurationScreen.KP2 = connectedScreen.KP2;
        configurationScreen.KP3 = connectedScreen.KP3;
        configurationScreen.KP4 = connectedScreen.KP4;
        configurationScreen.KP5 = connectedScreen.KP5;
        configurationScreen.KP6 = connectedScreen.KP6;
        configurationScreen.KP7 = connectedScreen.KP7;
        configurationScreen.KP8 = connectedScreen.KP8;

        configurationScreen.hardwareUniqueId = null;
        // The null check means String.valueOf runs only on a present value, so a missing id stays
        // null.
        if(connectedScreen.HardwareUniqueId != null){
            configurationScreen.hardwareUniqueId = String.valueOf(connectedScreen.HardwareUniqueId);
        }

        configurationScreen.screenAddress = connectedScreen.ScreenAddress;

        configurationScreen.excludedRegisters = null;
        // A cloud null stays null and a cloud empty list stays empty. A round trip therefore turns
        // a local empty list into null.
        if(connectedScreen.ExcludedRegisters != null){
            configurationScreen.excludedRegisters = connectedScreen.ExcludedRegisters;
        }

        return configurationScreen;
    }
}
