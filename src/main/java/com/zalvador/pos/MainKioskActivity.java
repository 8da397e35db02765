/*
 * Runs the kiosk's single-screen UI, swapping fragments in one container, and drives it with two
 * timers and a repeating task. An inactivity timer is restarted on every user interaction; when it
 * expires it either shows the screensaver or, if a transaction is open, shows a timeout dialog
 * first. If that dialog is still up at the next expiry, the transaction is cleared. A handler task
 * runs on resume and then every 30 minutes, sending end-of-day requests to the configured payment
 * terminals once the saved schedule time has passed. The schedule is written back through
 * ConfigurationManager after each change.
 */
package com.zalvador.pos;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.GeneralInfo;
import com.zalvador.pos.configuration.models.ConfigurationPaymentDevice;
import com.zalvador.pos.configuration.models.EndOfDaySchedule;
import com.zalvador.pos.configuration.models.PaymentDeviceType;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.ActivityMainKioskBinding;
import com.zalvador.pos.peripherals.castleeft.Quamevan;
import com.zalvador.pos.peripherals.seitacloud.SeitaEndOfDayResponse;
import com.zalvador.pos.peripherals.seitacloud.SeitaTerminal;
import com.zalvador.pos.themes.ThemeUtil;
import com.zalvador.pos.ui.base.BaseActivity;
import com.zalvador.pos.ui.kiosk.KioskKeysViewModel;
import com.zalvador.pos.ui.kiosk.KioskLandingFragment;
import com.zalvador.pos.ui.kiosk.KioskTransactionFailedDialog;
import com.zalvador.pos.ui.kiosk.KioskTransactionSuccessDialog;
import com.zalvador.pos.ui.kiosk.MainKioskViewModel;
import com.zalvador.pos.ui.kiosk.ScreenSaverFragment;
import com.zalvador.pos.utilities.LocalManager;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.Calendar;
import java.util.List;

import se.quamevan.terminal.model.EndOfDayResponse;

public class MainKioskActivity extends BaseActivity {
    private CountDownTimer inactivityTimer;
    private CountDownTimer countDownTimer;

    private long timeRemainingInMillis;

    AlertDialog transactionTimeoutDialog;
    private boolean isDialogShowing = false;
    private ActivityMainKioskBinding binding;
    private MainKioskViewModel mainKioskViewModel;
    private TransactionViewModel transactionViewModel;
    private KioskKeysViewModel keysViewModel;
    /**
     * Read once when the instance is built, before the constructor body creates the first timer;
     * onResume reads it again and rebuilds the timer, so configuration changes take effect on the
     * next resume.
     */
    private long INACTIVITY_TIMEOUT_MS = ConfigurationManager.getConfig().getShowScreenSaverAfter() * 1000;
    private final Handler endOfDayHandler = new Handler();

    /**
     * Reposts itself, so onResume starts one chain and onPause or onDestroy removes it; this keeps
     * a single chain running.
     */
    private final Runnable endOfDayTask = new Runnable() {
        @Override
        public void run() {
            // The default for a first run is tomorrow at 04:00:00, so no end-of-day is sent on the
            // day the schedule is created.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_YEAR, 1);
            cal.set(Calendar.HOUR_OF_DAY,4);
            cal.set(Calendar.MINUTE,0);
            cal.set(Calendar.SECOND, 0);
            EndOfDaySchedule schedule = ConfigurationManager.getConfig().getEndOfDaySchedule();
            if (schedule == null){
                schedule = new EndOfDaySchedule();
                schedule.LastEndOfDay = cal.getTime();
                schedule.NextEndOfDay = cal.getTime();
                ConfigurationManager.getConfig().setEndOfDaySchedule(schedule);
                ConfigurationManager.save(MainKioskActivity.this);
            }
            long timeNow = System.currentTimeMillis();
            // NextEndOfDay advances by exactly one day from its old value, not from now. If the
            // device was off, for example with Next at Mon 04:00 and now Wed 10:00, each 30-minute
            // run fires once more: Mon becomes Tue, then Wed, then Thu. Catching up therefore
            // takes one end-of-day per run.
            if (schedule.NextEndOfDay.getTime() <= timeNow){
                sendEndOfDayEFT(MainKioskActivity.this);
                schedule.LastEndOfDay = schedule.NextEndOfDay;
                Calendar schedCal = Calendar.getInstance();
                schedCal.setTime(schedule.NextEndOfDay);
                schedCal.add(Calendar.DAY_OF_YEAR, 1);
                schedule.NextEndOfDay =  schedCal.getTime();
                ConfigurationManager.getConfig().setEndOfDaySchedule(schedule);
                ConfigurationManager.save(MainKioskActivity.this);
            }
            // Post the next run with delay (30 minutes = 1800000 milliseconds)
            endOfDayHandler.postDelayed(this, 30 * 60 * 1000);
        }
    };

    /**
     * Walks the configured payment devices and starts an end-of-day for each one whose type
     * matches and that has a non-blank address and a tender name. The three type checks are
     * separate ifs, so each device hits at most the branch for its own type. A null or empty
     * device list does nothing.
     */
    public void sendEndOfDayEFT(Activity currentActivity) {
        Application currentApplication = currentActivity.getApplication();
        List<ConfigurationPaymentDevice> paymentDevices = ConfigurationManager.getConfig().getPaymentDevices();
        if (paymentDevices != null && paymentDevices.size() != 0) {
            Quamevan quamevan;
            for (ConfigurationPaymentDevice device : paymentDevices) {
                //Castle's terminal
                if ((device.getTerminalType() == PaymentDeviceType.Castles) && (device.getTerminalAddress() != null) && (!device.getTerminalAddress().trim().equals("")) && (device.getTenderName() != null)) {
                    try {
                        // The progress dialog cannot be cancelled, so only the callback below
                        // closes it; each Castles or Seita device gets its own dialog.
                        quamevan = new Quamevan(currentApplication.getApplicationContext(), device.getTerminalAddress());
                        CustomProgressDialog progressDialog = new CustomProgressDialog(currentActivity);
                        progressDialog.setTitle(currentApplication.getResources().getString(R.string.dialog_Tender_EFTDialog_title) + " - " + device.getTenderName());
                        progressDialog.setMessage(currentApplication.getResources().getString(R.string.dialog_Tender_EFTDialog_message));
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        quamevan.EndOfDay(new Quamevan.CastleEODCallback() {
                            @Override
                            public void onSuccess(EndOfDayResponse response) {
                                // Callbacks may arrive off the UI thread, so dialog changes are
                                // posted back to it. The result text stays visible for 2000 ms
                                // before dismissal.
                                currentActivity.runOnUiThread(() -> {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.setMessage( response.result.toString());
                                        progressDialog.dismiss(2000L);
                                    }
                                });
                            }
                            @Override
                            public void onFailure(Throwable error) {
                                currentActivity.runOnUiThread(() -> {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.setMessage(error.getMessage());
                                        progressDialog.dismiss(2000L);
                                    }
                                });
                            }
                        });
                    } catch (Exception ex) {
                        // Returning here stops the loop, so devices later in the list get no
                        // end-of-day in this run. The schedule has still been advanced by the
                        // caller.
                        Toast.makeText(currentActivity, currentApplication.getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                //Castles terminal - internal
                if ((device.getTerminalType() == PaymentDeviceType.CastlesInternal) && (device.getTerminalAddress() != null) && (!device.getTerminalAddress().trim().equals("")) && (device.getTenderName() != null)) {
                    try {
                        // Only an action string is sent; the handling activity must exist on the
                        // device, otherwise startActivity throws and the catch below shows the
                        // toast.
                        Intent startServiceIntent = new Intent("fi.seita.action.PROCESS_EOD");
                        currentActivity.startActivity(startServiceIntent);

                    } catch (Exception ex) {
                        Toast.makeText(currentActivity, currentApplication.getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                //Seitatech cloud
                if ((device.getTerminalType() == PaymentDeviceType.SeitatechCloud) && (device.getTerminalAddress() != null) && (!device.getTerminalAddress().trim().equals("")) && (device.getTenderName() != null)) {
                    try {

                        SeitaTerminal seitatech = new SeitaTerminal(currentApplication, currentApplication.getApplicationContext());
                        CustomProgressDialog progressDialog = new CustomProgressDialog(currentActivity);
                        progressDialog.setTitle(currentApplication.getResources().getString(R.string.dialog_Tender_EFTDialog_title) + " - " + device.getTenderName());
                        progressDialog.setMessage(currentApplication.getResources().getString(R.string.dialog_Tender_EFTDialog_message));
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        // Unlike the Castles branch, the Seita request is keyed by tender id
                        // rather than by the terminal address.
                        seitatech.EndOfDay(device.getTenderId(), new SeitaTerminal.SeitaEODCallback() {
                            @Override
                            public void onSuccess(SeitaEndOfDayResponse response) {
                                currentActivity.runOnUiThread(() -> {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.setMessage( response.result.toString());
                                        progressDialog.dismiss(2000L);
                                    }
                                });
                            }
                            @Override
                            public void onFailure(Throwable error) {
                                currentActivity.runOnUiThread(() -> {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.setMessage(error.getMessage());
                                        progressDialog.dismiss(2000L);
                                    }
                                });
                            }
                        });
                    } catch (Exception ex) {
                        Toast.makeText(currentActivity, currentApplication.getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }
        }
    }

    /**
     * The countdown runs for the same length as the inactivity timeout. That timer is restarted
     * right after this dialog opens, so the bar roughly tracks the time left before the
     * transaction is dropped. With a 60 s timeout the bar starts at 60 of 60 and falls by one each
     * second.
     */
    private void showTransactionTimeoutDialog() {
        timeRemainingInMillis = INACTIVITY_TIMEOUT_MS;
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_transaction_timeout, null);
        CircularProgressIndicator progressBar = dialogView.findViewById(R.id.progressBar);
        progressBar.setIndeterminate(false);
        progressBar.setMax((int) timeRemainingInMillis / 1000);
        progressBar.setProgress((int) timeRemainingInMillis / 1000);

        TextView timerTextView = dialogView.findViewById(R.id.timerTextView);

        transactionTimeoutDialog = new AlertDialog
                .Builder(this, R.style.RoundedCornerDialog)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.activity_main_kiosk_TransactionTimeoutDialog_title))
                .setView(dialogView)
                .setPositiveButton(getResources().getString(R.string.activity_main_kiosk_TransactionTimeoutDialog_positive), (dialog, which) -> {
                    // Continuing cancels only the visual countdown and restarts the inactivity
                    // period; the open transaction is kept.
                    cancelCountdownTimer();
                    isDialogShowing = false;
                    resetInactivityTimer();
                })
                .setNegativeButton(getResources().getString(R.string.activity_main_kiosk_TransactionTimeoutDialog_negative), (dialog, which) -> {
                    cancelCountdownTimer();
                    isDialogShowing = false;
                    resetInactivityTimer();
                    if (transactionViewModel != null)
                        transactionViewModel.ClearTransactionFormLocalAndCloseItForKiosk();
                    // Fragment commits after state is saved throw IllegalStateException, so
                    // navigation is skipped while the activity is stopped.
                    if (!getSupportFragmentManager().isStateSaved()){
                        replaceFragment(new KioskLandingFragment());
                    }
                })
                .show();


        // onFinish is empty: the actual expiry is handled by the inactivity timer's onFinish,
        // which sees isDialogShowing still true.
        countDownTimer = new CountDownTimer(timeRemainingInMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                timeRemainingInMillis = millisUntilFinished;
                int seconds = (int) (timeRemainingInMillis / 1000);
                progressBar.setProgress(seconds);
                timerTextView.setText(String.valueOf(seconds));
            }
            public void onFinish() {
            }
        }.start();
    }

    private void cancelCountdownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    // Inactivity Timer Logic
    public MainKioskActivity() {
        // Runs after field initialisers, so the timer uses the configured timeout read at
        // construction; it is not started until onResume.
        inactivityTimer = createInactivityTimer();
    }

    private CountDownTimer createInactivityTimer() {
        // Tick interval equals the total, so onTick does no work and only onFinish matters.
        return new CountDownTimer(INACTIVITY_TIMEOUT_MS, INACTIVITY_TIMEOUT_MS) {
            public void onFinish() {
                // Timer completed
                if (isDialogShowing) {
                    // Dismiss failures are swallowed so the screensaver still appears.
                    try {
                        if (transactionTimeoutDialog != null) {
                            transactionTimeoutDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }

                    isDialogShowing = false;
                    showScreenSaver();
                    if (transactionViewModel != null)
                        transactionViewModel.ClearTransactionFormLocalAndCloseItForKiosk();
                }
                else {
                    if (transactionViewModel != null && transactionViewModel.currentTransaction != null && transactionViewModel.IsTransactionOpen()) {
                        showTransactionTimeoutDialog();
                        isDialogShowing = true;
                        resetInactivityTimer();
                    }
                    else {
                        showScreenSaver();
                        if (transactionViewModel != null)
                            transactionViewModel.ClearTransactionFormLocalAndCloseItForKiosk();
                    }
                }
            }
            public void onTick(long millisUntilFinished) {
            }
        };
    }

    // Reset the inactivity timer on user interaction
    private void resetInactivityTimer() {
        // Cancelling before start makes the countdown begin again from the full timeout instead of
        // continuing the previous one.
        inactivityTimer.cancel();
        inactivityTimer.start();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        resetInactivityTimer();
    }

    // Close open result dialogs and show the screensaver fragment
    public void showScreenSaver() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        try{
            // Result dialogs are looked up by tag and closed first, so they do not stay over the
            // screensaver; a missing tag yields null and is skipped.
            Fragment dialogSuccess = fragmentManager.findFragmentByTag("KIOSK_TRANS_SUCCESS_REQUEST_TAG");

            if (dialogSuccess != null) {
                KioskTransactionSuccessDialog dialogSucc = (KioskTransactionSuccessDialog) dialogSuccess;
                dialogSucc.dismiss();
            }
        }catch(Exception e){}
        try{
            Fragment dialogFailed = fragmentManager.findFragmentByTag("KIOSK_TRANS_FAILED_REQUEST_TAG");
            if (dialogFailed != null){
                KioskTransactionFailedDialog dialogFail = (KioskTransactionFailedDialog) dialogFailed;
                dialogFail.dismiss();
            }
        }catch(Exception e){}
        // As in the timeout dialog, a commit after state is saved would throw, so the screensaver
        // is not shown then.
        if (!getSupportFragmentManager().isStateSaved()){
            replaceFragment(new ScreenSaverFragment());
        }
    }

    /**
     * All three view models are scoped to this activity, so the fragments hosted here can obtain
     * the same instances.
     */
    private void prepareViewModel() {
        mainKioskViewModel = new ViewModelProvider(this).get(MainKioskViewModel.class);
        transactionViewModel = new ViewModelProvider(this).get(TransactionViewModel.class);
        keysViewModel = new ViewModelProvider(this).get(KioskKeysViewModel.class);
    }

    public void replaceFragment(Fragment fragment){
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Clearing the whole back stack before adding keeps at most one entry on it.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.frameLayout, fragment);
        // Earlier entries are popped first, so the back stack holds only the latest replacement.
        // The back button is overridden below, so it never pops this entry.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setTheme(ThemeUtil.getThemeId(ConfigurationManager.getConfig().getCurrentTheme()));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Marks the last-use time; dispatchTouchEvent keeps it updated on every touch.
        GeneralInfo.LastUsed = System.currentTimeMillis();

        setContentView(R.layout.activity_main_kiosk);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_kiosk);
        prepareViewModel();
        // Every launch starts on the landing screen.
        replaceFragment(new KioskLandingFragment());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CountDownTimer fixes its duration at construction, so the timer is rebuilt to pick up a
        // changed timeout, then started.
        INACTIVITY_TIMEOUT_MS = ConfigurationManager.getConfig().getShowScreenSaverAfter() * 1000;
        inactivityTimer.cancel();
        inactivityTimer = createInactivityTimer();
        resetInactivityTimer();
        // Posted without delay, so the schedule check runs on every resume and then every 30
        // minutes.
        endOfDayHandler.post(endOfDayTask);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try{
            endOfDayHandler.removeCallbacks(endOfDayTask);
        }catch(Exception e){

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending expiry from touching fragments after the activity is gone.
        inactivityTimer.cancel();
        try{
            endOfDayHandler.removeCallbacks(endOfDayTask);
        }catch(Exception e){

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with the app's chosen locale before resources are used.
        super.attachBaseContext(LocalManager.setLocale(newBase));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records activity time before the touch is dispatched; onUserInteraction separately
        // restarts the inactivity timer.
        GeneralInfo.LastUsed = System.currentTimeMillis();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed(){
            // Super is not called, so back never pops fragments; Yes closes the application
            // through Misctool, No just dismisses the dialog.
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getResources().getString(R.string.activity_base_DialogAlertTitle))
                    .setMessage(getResources().getString(R.string.activity_base_DialogAlertMessage))
                    .setPositiveButton(getResources().getString(R.string.activity_base_DialogAlertYes), (dialog, whichButton) -> Misctool.closeApplication(this))
                    .setNegativeButton(getResources().getString(R.string.activity_base_DialogAlertNo), null).show();
    }
}
