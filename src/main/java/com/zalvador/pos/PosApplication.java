/*
 * Sets up process-wide state before any activity starts: the crash handler, Firebase and
 * Crashlytics tags, the loaded configuration, customer displays, the EJ log repository, themes and
 * night mode. It also stores a default orientation the first time. The configuration must be
 * loaded before any getConfig call below. A lifecycle callback then hides system bars on each
 * activity's creation and resume. The same callback sets orientation, taken from the saved setting
 * outside kiosk mode and from the current display rotation in kiosk mode.
 */
package com.zalvador.pos;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.localdata.models.Branch;
import com.zalvador.pos.localdata.models.Register;
import com.zalvador.pos.networking.appconnction.NetworkChangeListener;
import com.zalvador.pos.networking.appconnction.NetworkChangeReceiver;
import com.zalvador.pos.peripherals.cds.CustomerDisplayManager;
import com.zalvador.pos.repository.localdata.EJLogRepository;
import com.zalvador.pos.themes.ThemeUtil;
import com.zalvador.pos.ui.base.CrashErrorActivity;
import com.zalvador.pos.utilities.EJLogUtils;
import com.zalvador.pos.utilities.LocalManager;
import com.zalvador.pos.utilities.Misctool;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PosApplication extends Application {

    /**
     * Global switches read from static context; isKiosk picks the orientation branch in the
     * lifecycle callback below.
     */
    public static boolean shouldCheckLicense = true;
    public static boolean isProduction = true;
    public static boolean isSeitaInternal = false;
    public static boolean isKiosk = true;
    public static boolean allowToPayWithoutCardInKiosk = false;

    public void initializeNetworkListener(NetworkChangeListener changeListener) {
        // A single static slot, so a new listener replaces any earlier one.
        NetworkChangeReceiver.networkChangeListener = changeListener;
    }

    /**
     * Both are set at the start of onCreate and stay null before it runs.
     */
    public static PosApplication appInstance;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        appInstance = this;

        // After a crash the user sees CrashErrorActivity without details, and a restart goes to
        // StartUpActivity.
        CaocConfig.Builder.create()
                .showErrorDetails(false)
                .restartActivity(StartUpActivity.class)
                .errorActivity(CrashErrorActivity.class)
                .apply();

        FirebaseApp.initializeApp(this);
        ConfigurationManager.load(this);

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        String buildType = PosApplication.isProduction ? "PROD" : "TEST";
        crashlytics.setCustomKey("environment",buildType);
        // Kept as the Crashlytics tag when the configuration has no branch yet and building the
        // string throws.
        String info = "Customer Info -----not exists yet-----\n";
        try{
            String companyName = ConfigurationManager.getConfig().getUserName();
            Branch restaurant =  ConfigurationManager.getConfig().getBranch();
            info = "Customer Info: " + companyName + " - " + restaurant.Name + " (" +  restaurant.Id + ")\n";
        }catch (Exception e){
        }
        crashlytics.setCustomKey("company_info",info);
        try{
            Branch restaurant =  ConfigurationManager.getConfig().getBranch();
            Register register = ConfigurationManager.getConfig().getRegister();
            // The user id joins branch id and register number, for example branch 12 and register
            // 3 give "12_3". Customer displays share this try, so they are not initialised when
            // either is missing.
            crashlytics.setUserId(String.valueOf(restaurant.Id) + "_" + String.valueOf(register.Number));
            CustomerDisplayManager.initCustomerDisplays(this);
        }catch (Exception e){
        }


        EJLogUtils.ejLogRepository = new EJLogRepository(this);

        // Clearing first keeps the list from holding duplicates if it was already filled.
        ThemeUtil.mThemeList.clear();
        ThemeUtil.mThemeList.addAll(ThemeUtil.getThemeList());

        AppCompatDelegate.setDefaultNightMode(ConfigurationManager.getConfig().getIsNightMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);

        setTheme(ThemeUtil.getThemeId(ConfigurationManager.getConfig().getCurrentTheme()));

        //Setup orientation according to the screen size - portrait up to 7 inches
        if (ConfigurationManager.getConfig().getPortraitOrientation() == null){
            double screenSize = Misctool.screenSizeInInches(this);
            ConfigurationManager.getConfig().setPortraitOrientation(screenSize <= 7 ? true : false);
            ConfigurationManager.save(this);
        }

        //Apply global hide systems bars after changing activity
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                Misctool.hideSystemBars(activity);

                if (PosApplication.isKiosk == false) {
                    if (ConfigurationManager.getConfig().getPortraitOrientation())
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    else
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                else {
                    try {
                        WindowManager vm = (WindowManager) PosApplication.this.getSystemService(Context.WINDOW_SERVICE);
                        // In kiosk mode the current rotation is locked in: 0 gives portrait, 180
                        // gives reverse portrait, and other rotations leave the requested
                        // orientation unchanged.
                        int rotationDegree = vm.getDefaultDisplay().getRotation();
                        switch (rotationDegree) {
                            case Surface.ROTATION_0:
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                break;
                            case Surface.ROTATION_180:
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                                break;
                            case Surface.ROTATION_270:
                                break;
                            default:
                                break;
                        }
                    }
                    catch(Exception r){
                        // If reading the display fails, the saved portrait or landscape setting is
                        // used instead.
                        activity.setRequestedOrientation(ConfigurationManager.getConfig().getPortraitOrientation() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Hidden again on each resume, so bars that reappeared while away are removed.
                Misctool.hideSystemBars(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocalManager.setLocale(base));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the chosen locale after a configuration change.
        LocalManager.setLocale(this);
    }
}
