/*
 * Holds the application's settings as one mutable object: sign-in details, the active branch,
 * register, clerk, restaurant and layout, many display and ordering toggles, and lists of attached
 * devices and screens. Each value sits in a private field reached through a getter and setter
 * pair, and nothing here loads, saves or checks the object as a whole. Several getters substitute
 * a default when the field is null, and some setters normalize null on write, so the value read
 * back can differ from what was stored. getShowTabsPOSKeys and getAppLocaleIndex derive their
 * results from other fields rather than returning a field of their own.
 */
package com.zalvador.pos.configuration.models;

import com.zalvador.pos.dataservices.backoffice.models.SeldatecSetting;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.inzziionline.models.Functionality;
import com.zalvador.pos.dataservices.inzziionline.models.Restaurant;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
import com.zalvador.pos.localdata.models.Branch;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.localdata.models.Layout;
import com.zalvador.pos.localdata.models.Register;

import java.util.ArrayList;
import java.util.List;

public class Configuration {
    /**
     * Credentials and session tokens are plain strings with no defaults, so their getters return
     * null until set.
     */
    private String userName;
    private String password;
    private String email;
    private String token;
    private String refreshToken;
    private Branch branch;
    private Register register;
    private Clerk currentClerk;
    private Restaurant currentRestaurant;
    private Layout currentLayout;
    /**
     * Boxed so that a configuration that never had this set reads as null, which getIsFirstTime
     * turns into true.
     */
    private Boolean isFirstTime;
    private ApplicationMode appMode;
    private String appLocale;
    private boolean isNightMode;
    private int currentTheme;
    private boolean isTransactionNightMode;
    private boolean useEyebrowPanelKeyStyle;
    private boolean useNFCForTables;
    private boolean showReceiptOutputDialog;
    private boolean showScannerByDefaultForVouchers;
    /**
     * Boxed and left null until setPortraitOrientation is called; getPortraitOrientation passes
     * that null through, and getShowTabsPOSKeys treats null the same as false.
     */
    private Boolean portraitOrientation;
    private boolean popupCondimentsOnNewItem;
    private boolean autoNextOnMaxChoiceCondiment;
    private boolean openModificationCondiments;
    private boolean hideCondimentGroupDescription;
    private boolean isFastFood;
    private DeliveryType defaultDeliveryType;
    private boolean showFastFoodLandingDialog;
    private boolean showTabsPOSKeys;
    private boolean showTipPopup;
    private boolean showTipAmountBesidePercentage;
    private boolean hidePayButtonOnTipPage;
    private boolean isAmountTip;
    private boolean printOnSaveTable;
    private boolean printOrderQROnReceipt;
    private boolean backToFirstPageAfterFinalize;
    private boolean doNotPrintModifiersOnReceipt;
    private RegisterState registerState;
    private SeldatecSetting seldatecSetting;
    /**
     * These list fields may be null. Their getters then hand out a new empty list on each call
     * without storing it, so items added to that returned list are not kept; install a list
     * through the setter when later additions must reach the configuration.
     */
    private List<ConfigurationPaymentDevice> paymentDevices;
    private List<SeldatecPaymentLink> paymentLinks;
    private List<ConfigurationPrinter> printers;
    private List<ConfigurationScreen> kitchenDisplays;
    private List<ConfigurationScreen> orderDisplays;
    private List<ConfigurationScreen> customerDisplays;
    private boolean isFloorplan;
    private boolean isFloorplanDirect;
    private boolean autoLogout;
    /**
     * This and the other Integer fields may be null; their getters fill in defaults, so read them
     * through the getters rather than the fields.
     */
    private Integer autoLogoutPeriod;
    private Functionality branchFunctionality;
    private boolean autoFetchOrders;
    private Integer yellowWarningPeriod;
    private Integer redWarningPeriod;
    private boolean autoAcceptOrdersOnTable;
    private boolean autoAcceptEatInOrders;
    private boolean autoAcceptTakeawayOrders;
    private boolean infiniteLoopNotificationSoundForNewOrders;
    private EndOfDaySchedule endOfDaySchedule;
    private String videoScreenSaver;
    private Integer showScreenSaverAfter;

    public Configuration() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }

    public String getRefreshToken() { return refreshToken; }

    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }

    public Branch getBranch() {
        return branch;
    }

    public void setBranch(Branch branch) {
        this.branch = branch;
    }

    public Register getRegister() {
        return register;
    }

    public void setRegister(Register register) {
        this.register = register;
    }

    public Clerk getCurrentClerk() {
        return currentClerk;
    }

    public void setCurrentClerk(Clerk currentClerk) {
        this.currentClerk = currentClerk;
    }

    public Restaurant getCurrentRestaurant() {
        return currentRestaurant;
    }

    public void setCurrentRestaurant(Restaurant currentRestaurant) {
        this.currentRestaurant = currentRestaurant;
    }

    public Layout getCurrentLayout() {
        return currentLayout;
    }

    public void setCurrentLayout(Layout currentLayout) {
        this.currentLayout = currentLayout;
    }

    /**
     * Returns true until setIsFirstTime has been called at least once, because the field starts
     * null.
     */
    public Boolean getIsFirstTime() {
        return this.isFirstTime == null ? true : this.isFirstTime;
    }

    /**
     * Takes a primitive, so once written the field can never go back to null and the true default
     * no longer applies.
     */
    public void setIsFirstTime(boolean isFirstTime) {
        this.isFirstTime = isFirstTime;
    }

    /**
     * Null falls back to ApplicationMode.POS both here and in the setter, so this never returns
     * null.
     */
    public ApplicationMode getAppMode() { return this.appMode == null ? ApplicationMode.POS : this.appMode; }

    public void setAppMode(ApplicationMode appMode) {
        this.appMode = appMode == null ? ApplicationMode.POS : appMode;
    }

    /**
     * Defaults to "en" on read and on write; after any setter call the field itself is non-null.
     */
    public String getAppLocale() {
        return this.appLocale == null ? "en" : this.appLocale;
    }

    public void setAppLocale(String appLocale) {
        this.appLocale = appLocale == null ? "en" : appLocale;
    }

    /**
     * Maps the stored locale code to a position: "nl" gives 1, "sv" gives 2, and every other
     * value, "en" included, gives 0, so a locale of "de" also yields 0. It reads the field
     * directly rather than through getAppLocale, so the "en" default is not applied here.
     */
    public int getAppLocaleIndex() {
        // A switch on a null String throws NullPointerException, so null is replaced first. The
        // replacement is written to the field itself, so afterwards getAppLocale returns that
        // stored value instead of its "en" default.
        if(this.appLocale == null) this.appLocale = "";
        switch (this.appLocale) {
            case "nl":
                return 1;
            case "sv":
                return 2;
            default:
                return 0;
        }
    }

    public boolean getIsNightMode() {
        return this.isNightMode;
    }

    public void setIsNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
    }

    public int getCurrentTheme() { return currentTheme; }

    public void setCurrentTheme(int currentTheme) { this.currentTheme = currentTheme; }

    public boolean getIsTransactionNightMode() {
        return this.isTransactionNightMode;
    }

    public void setIsTransactionNightMode(boolean isTransactionNightMode) {
        this.isTransactionNightMode = isTransactionNightMode;
    }

    public boolean getUseEyebrowPanelKeyStyle() { return this.useEyebrowPanelKeyStyle; }

    public void setUseEyebrowPanelKeyStyle(boolean useEyebrowPanelKeyStyle) {
        this.useEyebrowPanelKeyStyle = useEyebrowPanelKeyStyle;
    }

    public boolean getUseNFCForTables() {
        return useNFCForTables;
    }

    public void setUseNFCForTables(boolean useNFCForTables) { this.useNFCForTables = useNFCForTables; }

    /**
     * Can return null if the orientation was never set; a caller unboxing it straight to boolean
     * would then throw.
     */
    public Boolean getPortraitOrientation() { return this.portraitOrientation; }

    /**
     * Takes a primitive, so after the first call the getter never returns null again.
     */
    public void setPortraitOrientation(boolean portraitOrientation) { this.portraitOrientation = portraitOrientation; }

    public boolean getPopupCondimentsOnNewItem() { return this.popupCondimentsOnNewItem; }

    public void setPopupCondimentsOnNewItem(boolean popupCondimentsOnNewItem) { this.popupCondimentsOnNewItem = popupCondimentsOnNewItem; }

    public boolean getAutoNextOnMaxChoiceCondiment() { return this.autoNextOnMaxChoiceCondiment; }

    public void setAutoNextOnMaxChoiceCondiment(boolean autoNextOnMaxChoiceCondiment) { this.autoNextOnMaxChoiceCondiment = autoNextOnMaxChoiceCondiment; }

    public boolean getOpenModificationCondiments() { return this.openModificationCondiments; }

    public void setOpenModificationCondiments(boolean openModificationCondiments) { this.openModificationCondiments = openModificationCondiments; }

    public boolean getHideCondimentGroupDescription() { return this.hideCondimentGroupDescription; }

    public void setHideCondimentGroupDescription(boolean hideCondimentGroupDescription) { this.hideCondimentGroupDescription = hideCondimentGroupDescription; }

    /**
     * Portrait orientation forces the tabs on: when portraitOrientation is true the stored
     * showTabsPOSKeys is ignored and true is returned, and when it is false or null the stored
     * flag is returned. While portrait is on, setShowTabsPOSKeys has no visible effect.
     */
    public boolean getShowTabsPOSKeys() { return this.portraitOrientation != null && this.portraitOrientation ? true : this.showTabsPOSKeys; }

    public void setShowTabsPOSKeys(boolean showTabsPOSKeys) { this.showTabsPOSKeys = showTabsPOSKeys; }

    public boolean getShowReceiptOutputDialog() { return this.showReceiptOutputDialog; }

    public void setShowReceiptOutputDialog(boolean showReceiptOutputDialog) { this.showReceiptOutputDialog = showReceiptOutputDialog; }

    public boolean getIsFastFood() { return this.isFastFood; }

    public void setIsFastFood(boolean isFastFood) { this.isFastFood = isFastFood; }

    /**
     * Reads as DeliveryType.EatIn while the field is null; the setter stores null as given, so
     * setting null brings that default back on the next read.
     */
    public DeliveryType getDefaultDeliveryType() { return this.defaultDeliveryType == null ? DeliveryType.EatIn : this.defaultDeliveryType; }

    public void setDefaultDeliveryType(DeliveryType defaultDeliveryType) { this.defaultDeliveryType = defaultDeliveryType; }

    public boolean getShowFastFoodLandingDialog() { return this.showFastFoodLandingDialog; }

    public void setShowFastFoodLandingDialog(boolean showFastFoodLandingDialog) { this.showFastFoodLandingDialog = showFastFoodLandingDialog; }

    public boolean getShowTipPopup() { return this.showTipPopup; }

    public void setShowTipPopup(boolean showTipPopup) { this.showTipPopup = showTipPopup; }

    public boolean getShowTipAmountBesidePercentage() { return this.showTipAmountBesidePercentage; }

    public void setShowTipAmountBesidePercentage(boolean showTipAmountBesidePercentage) { this.showTipAmountBesidePercentage = showTipAmountBesidePercentage; }

    public boolean getHidePayButtonOnTipPage() { return this.hidePayButtonOnTipPage; }

    public void setHidePayButtonOnTipPage(boolean hidePayButtonOnTipPage) { this.hidePayButtonOnTipPage = hidePayButtonOnTipPage; }

    public boolean getIsAmountTip() { return this.isAmountTip; }

    public void setIsAmountTip(boolean isAmountTip) { this.isAmountTip = isAmountTip; }

    public boolean getPrintOrderQROnReceipt() { return this.printOrderQROnReceipt; }

    public void setPrintOrderQROnReceipt(boolean printOrderQROnReceipt) { this.printOrderQROnReceipt = printOrderQROnReceipt; }

    public boolean getPrintOnSaveTable() { return this.printOnSaveTable; }

    public void setPrintOnSaveTable(boolean printOnSaveTable) { this.printOnSaveTable = printOnSaveTable; }

    public boolean getBackToFirstPageAfterFinalize() {
        return this.backToFirstPageAfterFinalize;
    }

    public void setBackToFirstPageAfterFinalize(boolean backToFirstPageAfterFinalize) {
        this.backToFirstPageAfterFinalize = backToFirstPageAfterFinalize;
    }

    public List<ConfigurationPaymentDevice> getPaymentDevices() {
        // A null field yields a fresh empty list that is not stored, so callers never get null but
        // changes to that list are lost; once setPaymentDevices has stored a list, that same list
        // is returned and shared with every caller.
        return paymentDevices == null ? new ArrayList<>() : paymentDevices;
    }

    public void setPaymentDevices(List<ConfigurationPaymentDevice> paymentDevices) {
        this.paymentDevices = paymentDevices;
    }

    public SeldatecSetting getSeldatecSetting() {
        return seldatecSetting;
    }

    public void setSeldatecSetting(SeldatecSetting seldatecSetting) {
        this.seldatecSetting = seldatecSetting;
    }

    public RegisterState getRegisterState() {
        return registerState;
    }

    public void setRegisterState(RegisterState registerState) {
        this.registerState = registerState;
    }

    public List<ConfigurationPrinter> getPrinters() {
        // Same fallback as getPaymentDevices: a new, unstored empty list while the field is null.
        return printers == null ? new ArrayList<>() : printers;
    }

    public void setPrinters(List<ConfigurationPrinter> printers) {
        this.printers = printers;
    }

    public List<ConfigurationScreen> getKitchenDisplays() {
        // Same unstored empty-list fallback as the other device lists.
        return kitchenDisplays == null ? new ArrayList<>() : kitchenDisplays;
    }

    public void setKitchenDisplays(List<ConfigurationScreen> kitchenDisplays) {
        this.kitchenDisplays = kitchenDisplays;
    }

    public List<ConfigurationScreen> getOrderDisplays() {
        // Same unstored empty-list fallback as the other device lists.
        return orderDisplays == null ? new ArrayList<>() : orderDisplays;
    }

    public void setOrderDisplays(List<ConfigurationScreen> orderDisplays) {
        this.orderDisplays = orderDisplays;
    }

    public List<ConfigurationScreen> getCustomerDisplays() {
        // Same unstored empty-list fallback as the other device lists.
        return customerDisplays == null ? new ArrayList<>() : customerDisplays;
    }

    public void setCustomerDisplays(List<ConfigurationScreen> customerDisplays) {
        this.customerDisplays = customerDisplays;
    }

    public boolean getIsFloorplan() {
        return this.isFloorplan;
    }

    public void setIsFloorplan(boolean isFloorplan) {
        this.isFloorplan = isFloorplan;
    }

    public boolean getIsFloorplanDirect() {
        return this.isFloorplanDirect;
    }

    public void setIsFloorplanDirect(boolean isFloorplanDirect) {
        this.isFloorplanDirect = isFloorplanDirect;
    }

    public boolean getDoNotPrintModifiersOnReceipt() {
        return this.doNotPrintModifiersOnReceipt;
    }

    public void setDoNotPrintModifiersOnReceipt(boolean doNotPrintModifiersOnReceipt) {
        this.doNotPrintModifiersOnReceipt = doNotPrintModifiersOnReceipt;
    }

    public boolean getAutoLogout() {
        return autoLogout;
    }

    public void setAutoLogout(boolean autoLogout) {
        this.autoLogout = autoLogout;
    }

    public Integer getAutoLogoutPeriod() {
        // Clamps to at least 1: a null, 0 or negative stored value all read as 1, while 15 reads
        // as 15. The setter only replaces null, so it may store 0 or a negative number that this
        // getter then raises to 1.
        return autoLogoutPeriod != null && autoLogoutPeriod >= 1 ? autoLogoutPeriod : 1;
    }

    public void setAutoLogoutPeriod(Integer autoLogoutPeriod) {
        this.autoLogoutPeriod = autoLogoutPeriod == null ? 1 : autoLogoutPeriod;
    }

    public boolean getShowScannerByDefaultForVouchers() {
        return showScannerByDefaultForVouchers;
    }

    public void setShowScannerByDefaultForVouchers(boolean showScannerByDefaultForVouchers) { this.showScannerByDefaultForVouchers = showScannerByDefaultForVouchers; }

    public Functionality getBranchFunctionality() {
        return branchFunctionality;
    }

    public void setBranchFunctionality(Functionality branchFunctionality) { this.branchFunctionality = branchFunctionality; }

    public boolean getAutoFetchOrders() {
        return autoFetchOrders;
    }

    public void setAutoFetchOrders(boolean autoFetchOrders) {this.autoFetchOrders = autoFetchOrders; }

    public Integer getYellowWarningPeriod() {
        // Reads 10 only while the field is null, which holds just until the setter is first
        // called: setYellowWarningPeriod stores 0 for a null argument, so after
        // setYellowWarningPeriod(null) this returns 0, not 10.
        return this.yellowWarningPeriod != null ? this.yellowWarningPeriod : 10;
    }

    public void setYellowWarningPeriod(Integer yellowWarningPeriod) {
        this.yellowWarningPeriod = yellowWarningPeriod != null ? yellowWarningPeriod : 0;
    }

    public Integer getRedWarningPeriod() {
        // Same pattern as the yellow period, with a read default of 5 and a stored 0 for null. No
        // ordering between the two periods is enforced, so either may be the larger.
        return this.redWarningPeriod != null ? this.redWarningPeriod : 5;
    }

    public void setRedWarningPeriod(Integer redWarningPeriod) {
        this.redWarningPeriod = redWarningPeriod != null ? redWarningPeriod : 0;
    }

    public boolean getAutoAcceptOrdersOnTable() {
        return autoAcceptOrdersOnTable;
    }

    public void setAutoAcceptOrdersOnTable(boolean autoAcceptOrdersOnTable) {
        this.autoAcceptOrdersOnTable = autoAcceptOrdersOnTable;
    }

    public boolean getAutoAcceptEatInOrders() {
        return autoAcceptEatInOrders;
    }

    public void setAutoAcceptEatInOrders(boolean autoAcceptEatInOrders) {
        this.autoAcceptEatInOrders = autoAcceptEatInOrders;
    }

    public boolean getAutoAcceptTakeawayOrders() {
        return autoAcceptTakeawayOrders;
    }

    public void setAutoAcceptTakeawayOrders(boolean autoAcceptTakeawayOrders) {
        this.autoAcceptTakeawayOrders = autoAcceptTakeawayOrders;
    }

    public List<SeldatecPaymentLink> getPaymentLinks() {
        // Uses the same fresh, unstored empty-list fallback as the device and display lists.
        return this.paymentLinks == null ? new ArrayList<>() : paymentLinks;
    }

    public void setPaymentLinks(List<SeldatecPaymentLink> paymentLinks) {
        this.paymentLinks = paymentLinks;
    }

    public boolean getInfiniteLoopNotificationSoundForNewOrders() {
        return infiniteLoopNotificationSoundForNewOrders;
    }

    public void setInfiniteLoopNotificationSoundForNewOrders(boolean infiniteLoopNotificationSoundForNewOrders) { this.infiniteLoopNotificationSoundForNewOrders = infiniteLoopNotificationSoundForNewOrders; }

    public EndOfDaySchedule getEndOfDaySchedule() {
        return endOfDaySchedule;
    }

    public void setEndOfDaySchedule(EndOfDaySchedule endOfDaySchedule) {
        this.endOfDaySchedule = endOfDaySchedule;
    }

    public String getVideoScreenSaver() {
        return videoScreenSaver;
    }

    public void setVideoScreenSaver(String videoScreenSaver) {
        this.videoScreenSaver = videoScreenSaver;
    }

    public Integer getShowScreenSaverAfter() {
        // Getter and setter both use 60 for null, so this never returns null and the read default
        // matches the stored one.
        return showScreenSaverAfter != null ? showScreenSaverAfter : 60;
    }

    public void setShowScreenSaverAfter(Integer showScreenSaverAfter) {
        this.showScreenSaverAfter = showScreenSaverAfter != null ? showScreenSaverAfter : 60;
    }
}
