/*
 * Keeps every screen that extends it awake and full-screen, publishes whether the device is
 * online, and logs the user out after a period of inactivity. Connectivity events from a
 * default-network callback (API 24+), or from the application's listener on older systems, all end
 * in networkLiveData, which subclasses observe through getNetworkStateUpdate. Touch and
 * user-interaction hooks stamp GeneralInfo.LastUsed, and a repeating runnable on autoLogoutHandler
 * compares that stamp with the configured period and calls parkAndLogout. onResume starts the
 * timer and registers the network callback again; onPause and onDestroy stop them, so these calls
 * must stay paired.
 */
package com.zalvador.pos.ui.base;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.MutableLiveData;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.GeneralInfo;
import com.zalvador.pos.networking.appconnction.ConnectivityHelper;
import com.zalvador.pos.networking.appconnction.NetworkChangeListener;
import com.zalvador.pos.peripherals.castleeft.UpdateBroadcastReceiver;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

public class BaseActivity extends AppCompatActivity implements NetworkChangeListener {
    /**
     * Holds the latest online state; every writer uses postValue, so it can be updated from the
     * connectivity callback thread while observers still receive it on the main thread.
     */
    private MutableLiveData<Boolean> networkLiveData = new MutableLiveData<>();
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Tracks whether networkCallback is currently registered, so the onResume that follows
     * onCreate does not register it a second time, and each unregistration in onPause is matched
     * by a new registration on the next resume.
     */
    private boolean networkCallbackRegistered;
    /**
     * Built with the no-argument constructor, so the auto-logout check runs on the looper of the
     * thread that constructs the activity.
     */
    private Handler autoLogoutHandler = new Handler();

    /**
     * On window focus, set the flags to keep fullscreen mode if the device is a kiosk
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are applied again each time the window regains focus, not only once in
        // onCreate.
        if(hasFocus)
        {
            if(PosApplication.isKiosk) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            final View decorView = getWindow().getDecorView();
            // Kiosk mode also lays content out behind the bars and dims them (low profile); other
            // devices only hide the navigation and status bars with sticky immersion, so a swipe
            // shows them briefly.
            decorView.setSystemUiVisibility(PosApplication.isKiosk ? (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE)
                    : (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN));
            // On Android 11 and later the same hiding is also requested through
            // WindowInsetsController, with bars reappearing only transiently on a swipe.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                decorView.getWindowInsetsController().setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                decorView.getWindowInsetsController().hide(
                        WindowInsetsCompat.Type.systemBars());
            }
        }
    }

    /**
     * Set the screen to stay on, apply fullscreen mode and start listening for network state changes
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(PosApplication.isKiosk) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().getDecorView().setSystemUiVisibility(
                PosApplication.isKiosk ? (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE)
                : (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN));

        // All three events run the same check: the value posted comes from ConnectivityHelper's
        // answer, not from which event fired, and a failed check posts false.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                checkNetworkState(new TaskCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isOnline) {
                        networkLiveData.postValue(isOnline);
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        networkLiveData.postValue(false);
                    }
                });
            }
            @Override
            public void onLost(Network network) {
                super.onLost(network);
                checkNetworkState(new TaskCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isOnline) {
                        networkLiveData.postValue(isOnline);
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        networkLiveData.postValue(false);
                    }
                });
            }
            @Override
            public void onUnavailable() {
                super.onUnavailable();
                checkNetworkState(new TaskCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isOnline) {
                        networkLiveData.postValue(isOnline);
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        networkLiveData.postValue(false);
                    }
                });
            }
        };
        //Check the network state on start
        setupNetworkState();
    }

    /**
     * When the activity is not active, unregister the seita update receiver if it is a seita device
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Only builds flagged as Seita-internal register this receiver in onResume, so only
            // they unregister it here; any exception from unregistering is swallowed.
            if (PosApplication.isSeitaInternal) {
                //UnRegister upgrade application receiver
                UpdateBroadcastReceiver.unregister(this, seitaUpdateReceiver);
            }
        } catch (Exception ignored) {
        }
        //UnRegister NetworkCallback
        if(networkCallback != null){
            try {
                // Unregistering clears the flag so the next onResume registers the callback again;
                // if unregistration throws, the flag keeps its previous value.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                cm.unregisterNetworkCallback(networkCallback);
                networkCallbackRegistered = false;
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }

        try {
            // Stops the auto-logout check while the activity is not in the foreground; onResume
            // posts a fresh runnable.
            finalizeAutoLogoutCallback();
        }
        catch (Exception exc) { }
    }

    /**
     * When the activity is started, check the network state and start the network state update listener
     */
    private void setupNetworkState() {
        // Publishes the current state once before starting to listen for changes.
        checkNetworkState(new TaskCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isOnline) {
                networkLiveData.postValue(isOnline);
            }
            @Override
            public void onFailure(Throwable e) {
                networkLiveData.postValue(false);
            }
        });
        // registerDefaultNetworkCallback exists from API 24 (N); older versions rely on the
        // application's listener, which reports back through networkStateChanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            cm.registerDefaultNetworkCallback(networkCallback);
            networkCallbackRegistered = true;
        }
        else
        {
            ((PosApplication)getApplication()).initializeNetworkListener(this);
        }
    }

    /**
     * Network state change listener
     * @param isOnline true if the device is online, false otherwise
     */
    @Override
    public void networkStateChanged(boolean isOnline) {
        // Receives updates from the application's listener on pre-N devices and feeds them into
        // the same LiveData as the callback path.
        networkLiveData.postValue(isOnline);
    }

    /**
     * Subclasses observe this to react to connectivity; the value stays null until the first
     * posted check is delivered.
     */
    public MutableLiveData<Boolean> getNetworkStateUpdate(){
        return  networkLiveData;
    }

    /**
     * Check the network state
     * @param callback the callback to execute when the network state is checked
     */
    public void checkNetworkState(final TaskCallback<Boolean> callback) {
        //Add only the necessary conditions here
        if (ConnectivityHelper.isConnectedToNetwork())
            callback.onSuccess(true);
        else
            callback.onFailure(new Exception(getResources().getString(R.string.activity_Base_message_noNetworkConnection)));
    }

    //Update receiver, registered only on Seita devices.
    UpdateBroadcastReceiver seitaUpdateReceiver = new UpdateBroadcastReceiver();


    /**
     * When the activity is active, register the seita update receiver if it is a seita device
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (PosApplication.isSeitaInternal) {
            //Register upgrade application receiver
            UpdateBroadcastReceiver.register(this, seitaUpdateReceiver);
        }
        // Register the NetworkCallback again after onPause unregistered it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && networkCallback != null && !networkCallbackRegistered) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            cm.registerDefaultNetworkCallback(networkCallback);
            networkCallbackRegistered = true;
        }
        // Schedules the inactivity check each time the activity comes to the foreground; onPause
        // removes it again.
        initAutoLogoutHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //UnRegister upgrade application receiver if is a seita device
        try {
            // Repeats onPause's cleanup; if this second unregistration fails, the catch ignores
            // it.
            if(PosApplication.isSeitaInternal){
                UpdateBroadcastReceiver.unregister(this, seitaUpdateReceiver);
            }
        } catch (Exception e){}
        try {
            finalizeAutoLogoutCallback();
        }
        catch (Exception exc) { }
    }

    private Runnable autoLogoutRunnable;
    private void initAutoLogoutHandler() {
        // The period is configured in minutes; for example, 5 minutes gives 5 * 60 * 1000 = 300000
        // ms.
        autoLogoutRunnable = new Runnable(){
            @Override
            public void run() {
                // get the autoLogPeriod from the config and convert it to miliseconds
                int autoLogPeriod = ConfigurationManager.getConfig().getAutoLogoutPeriod() * 60 * 1000;
                // Logs out only when auto-logout is enabled and the idle time since
                // GeneralInfo.LastUsed has reached the period; with a 5-minute period, a last
                // touch at time t and a check at t + 300000 triggers it.
                if(ConfigurationManager.getConfig().getAutoLogout()
                    && System.currentTimeMillis() - GeneralInfo.LastUsed >= autoLogPeriod) {
                    parkAndLogout();
                }
                // Posts itself again whether or not it logged out, so the check repeats until
                // finalizeAutoLogoutCallback removes it; the period is read again on each run, so
                // a configuration change takes effect on the next cycle.
                autoLogoutHandler.postDelayed(this, autoLogPeriod);
            }
        };
        // The first check runs one full period after resume, even if the user was already idle
        // before that.
        autoLogoutHandler.postDelayed(autoLogoutRunnable, ConfigurationManager.getConfig().getAutoLogoutPeriod() * 60 * 1000);
    }

    private void finalizeAutoLogoutCallback() {
        // Removes only the runnable created by the latest initAutoLogoutHandler call, since each
        // resume replaces autoLogoutRunnable.
        autoLogoutHandler.removeCallbacks(autoLogoutRunnable);
    }

    /**
     * The base version does nothing; the auto-logout check calls it, so subclasses that override
     * it supply the logout behaviour.
     */
    protected void parkAndLogout() {
        return;
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any key, touch or trackball interaction that reaches the activity resets the idle time
        // read by the auto-logout check.
        GeneralInfo.LastUsed = System.currentTimeMillis();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stamps on every touch event, including moves and releases, whereas onUserInteraction
        // fires only at the start of a gesture.
        GeneralInfo.LastUsed = System.currentTimeMillis();
        return super.dispatchTouchEvent(ev);
    }
}
