/*
 * Runs the point-of-sale start-up sequence as a chain of gates: server reachability, app version,
 * runtime permissions, stored cloud credentials, token expiry, user profile, license check and
 * local database sync, ending on the kiosk screen or the clerk login. readyToGo is the one entry
 * point for the chain. Each permission grant, OK login or profile result, token renewal and retry
 * calls it again, so every pass starts again from the top. Blocking waits run on background
 * threads, while dialogs, configuration changes and screen changes are posted to the UI thread.
 * Most failures show a non-cancellable dialog that reruns the chain after ten seconds or when
 * Retry is pressed.
 */
package com.zalvador.pos;

import android.Manifest;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.auth.models.LoginRequest;
import com.zalvador.pos.dataservices.auth.models.LoginResponse;
import com.zalvador.pos.dataservices.onlinepos.models.AppVersionSetting;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.localdata.models.Layout;
import com.zalvador.pos.localdata.models.Register;
import com.zalvador.pos.networking.RetrofitMyBackOfficeClientInstance;
import com.zalvador.pos.networking.appconnction.ConnectivityHelper;
import com.zalvador.pos.repository.auth.AuthRepo;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.ClerkRepository;
import com.zalvador.pos.repository.localdata.LayoutRepository;
import com.zalvador.pos.repository.localdata.RegisterRepository;
import com.zalvador.pos.repository.localdata.syncer.SyncLocalDatabase;
import com.zalvador.pos.repository.localdata.syncer.SyncLocalDatabaseCallback;
import com.zalvador.pos.repository.onlinepos.AppVersionSettingRepo;
import com.zalvador.pos.repository.registration.RegistrationRepo;
import com.zalvador.pos.themes.ThemeUtil;
import com.zalvador.pos.ui.auth.ClerkLoginActivity;
import com.zalvador.pos.ui.auth.CloudLoginActivity;
import com.zalvador.pos.ui.base.BaseActivity;
import com.zalvador.pos.ui.registration.UpdateUserProfileActivity;
import com.zalvador.pos.utilities.LocalManager;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.viewmodels.BaseUIViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.Date;

import org.json.JSONObject;

/**
 * Start-up screen whose steps can each hand control to a dialog, a permission prompt or another
 * screen. Their success paths call readyToGo again, so steps already passed are checked again on
 * the next pass rather than resumed midway.
 */
public class StartUpActivity extends BaseActivity {
    /**
     * Bar advanced by the sync callback's increments; it is found in onCreate before readyToGo
     * first runs.
     */
    private ProgressBar progress;
    /**
     * Supplies licenseCheck; obtained through ViewModelProvider in onCreate, so it is scoped to
     * this activity.
     */
    private BaseUIViewModel uiViewModel;

    //region Permissions
    private final ActivityResultLauncher<String> cameraPermissionRequest =
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            // Only a grant continues start-up, and the rerun moves on to the storage checks.
            if (isGranted) {
                readyToGo();
            }
        });

    /**
     * All launchers are registered as field initializers, which run during construction, before
     * the activity is started, as registerForActivityResult requires.
     */
    private final ActivityResultLauncher<String[]> locationPermissionRequest =
        registerForActivityResult(new ActivityResultContracts
                .RequestMultiplePermissions(), result -> {
            // getOrDefault gives false for a permission absent from the result map, so a missing
            // entry counts as refused; the null checks only guard the unboxing.
            Boolean fineLocationGranted = result.getOrDefault(
                Manifest.permission.ACCESS_FINE_LOCATION, false);
            Boolean coarseLocationGranted = result.getOrDefault(
                Manifest.permission.ACCESS_COARSE_LOCATION,false);
            // Both fine and coarse location must be granted to continue; granting only approximate
            // location takes the else branch.
            if (fineLocationGranted != null && fineLocationGranted
                && coarseLocationGranted != null && coarseLocationGranted) {
                Toast.makeText(this,
                    this.getResources().getString(R.string.permission_bluetooth_success),
                    Toast.LENGTH_SHORT).show();
                // The rerun reaches isPermissionsGranted again, which now passes location and asks
                // for the next missing permission.
                readyToGo();
            } else {
                Toast.makeText(this,
                    this.getResources().getString(R.string.permission_bluetooth_failure),
                    Toast.LENGTH_SHORT).show();
            }
        });

    /**
     * Launched only once location is held; connect and scan must both be granted before start-up
     * continues.
     */
    private final ActivityResultLauncher<String[]> requestBluetoothPermissionLauncher =
        registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
            result -> {
                Boolean bluetoothConnectGranted = result.getOrDefault(
                    Manifest.permission.BLUETOOTH_CONNECT, false);
                Boolean bluetoothScanGranted = result.getOrDefault(
                    Manifest.permission.BLUETOOTH_SCAN, false);
                if (bluetoothConnectGranted != null && bluetoothConnectGranted
                    && bluetoothScanGranted != null && bluetoothScanGranted) {
                    Toast.makeText(this,
                        this.getResources().getString(R.string.permission_bluetooth_success),
                        Toast.LENGTH_SHORT).show();
                    readyToGo();
                } else {
                    Toast.makeText(this,
                        this.getResources().getString(R.string.permission_bluetooth_failure),
                        Toast.LENGTH_SHORT).show();
                }
            });

    /**
     * One launcher serves two requests: write storage, and read storage below API 33. A grant
     * reruns start-up either way.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
        registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                if (isGranted) {
                    Toast.makeText(this,
                        this.getResources().getString(R.string.permission_storage_success),
                        Toast.LENGTH_SHORT).show();
                    readyToGo();
                } else {
                    Toast.makeText(this,
                        this.getResources().getString(R.string.permission_storage_failure),
                        Toast.LENGTH_SHORT).show();
                }
            });

    /**
     * Used on API 33 and later in place of the read-storage request; images and video must both be
     * granted.
     */
    private final ActivityResultLauncher<String[]> requestMediaPermissionLauncher =
        registerForActivityResult(new ActivityResultContracts
                .RequestMultiplePermissions(), result -> {
            Boolean image = result.getOrDefault(
                Manifest.permission.READ_MEDIA_IMAGES, false);
            Boolean video = result.getOrDefault(
                Manifest.permission.READ_MEDIA_VIDEO, false);
            if (image != null && image && video != null && video) {
                Toast.makeText(this,
                    this.getResources().getString(R.string.permission_storage_success),
                    Toast.LENGTH_SHORT).show();
                readyToGo();
            } else {
                Toast.makeText(this,
                    this.getResources().getString(R.string.permission_storage_failure),
                    Toast.LENGTH_SHORT).show();
            }
        });
    //endregion

    private final ActivityResultLauncher<Intent> cloudLoginLauncher =
        registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only an OK result continues, rerunning readyToGo, which checks the stored
                    // credentials again; a cancelled login leaves this screen as it is.
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        readyToGo();
                    }
                }
            });

    private final ActivityResultLauncher<Intent> updateUserProfileLauncher =
        registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // An OK result reruns start-up, whose profile lookup must then return a profile to
                // get past that step.
                if (result.getResultCode() == RESULT_OK) {
                    readyToGo();
                }
            });

    /**
     * Starts the whole sequence from the top and returns at once. The work runs on a new
     * background thread, which hands its later steps to the UI thread. Each call starts new
     * threads, so two calls close together run two sequences side by side.
     */
    private void readyToGo(){
        // The server and update checks wait on a background thread, so a slow or unreachable
        // server never holds up the UI thread; the steps after them run back on the UI thread.
        new Thread(() -> {
            try{
                // This waits for the server reachability check. Any failure, including an unreachable
                // server, shows the timed retry dialog and stops start-up.
                if (!ConnectivityHelper.isServerAvailable(RetrofitMyBackOfficeClientInstance.getBaseUrl()).get()) {
                    // A false result is turned into an exception so that it shares the catch path
                    // with a check that failed outright.
                    throw new Exception();
                }
            }
            catch(Exception ex){
                runOnUiThread(() -> {
                    showInitFailedDialog(this.getResources().
                        getString(R.string.global_internetConnectionError_message));
                });
                return;
            }

            boolean UpdateAppNeeded = false;
            try {
                // It waits on the version-setting future, so it is called here on the background
                // thread rather than on the UI thread.
                UpdateAppNeeded = UpdateAppNeeded();
            }
            catch (Exception e){
                // Both the dialog and a long toast report the same server error.
                runOnUiThread(() -> {
                    showInitFailedDialog(this.getResources().
                        getString(R.string.global_serverRequestError_message));
                    Toast.makeText(getApplicationContext(), this.getResources().
                        getString(R.string.global_serverRequestError_message), Toast.LENGTH_LONG).show();
                });
                return;
            }

            // The version dialog has already been posted, and start-up stops here. That dialog
            // cannot be cancelled and its buttons open the store or close the app, so no retry
            // follows.
            if(UpdateAppNeeded) {
                return;
            }

            runOnUiThread(() -> {
                // At most one missing permission is requested per pass; this pass ends, and that
                // request's grant callback starts the next one. Only a pass with every permission
                // held goes further.
                if(!isPermissionsGranted()){
                    return;
                }

                try {
                    // The current clerk is cleared on each pass that gets this far, so no clerk
                    // carries over from before; in kiosk mode a default clerk may be set again
                    // after sync. A failed save is only logged.
                    ConfigurationManager.getConfig().setCurrentClerk(null);
                    ConfigurationManager.save(this);
                }catch (Exception e){ e.printStackTrace(); }

                // If any one of user name, token, branch or register is missing, the user goes to
                // cloud login, and that launcher's OK result reruns start-up.
                if(ConfigurationManager.getConfig().getUserName() == null
                    || ConfigurationManager.getConfig().getToken() == null
                    || ConfigurationManager.getConfig().getBranch() == null
                    || ConfigurationManager.getConfig().getRegister() == null){
                    Intent intent = new Intent(this,  CloudLoginActivity.class);
                    cloudLoginLauncher.launch(intent);
                    return;
                }

                try {
                    // The token is read as a JWT: the middle dot-separated segment is URL-safe Base64
                    // decoded and parsed as JSON to get its claims. A token with fewer than two segments
                    // throws here, and the outer catch shows the retry dialog.
                    String[] jwtSplit = ConfigurationManager.getConfig().getToken().split("\\.");
                    // URL_SAFE decoding expects the '-' and '_' alphabet that JWT segments use. A
                    // malformed segment or bad JSON throws into the outer catch.
                    JSONObject tokenData = new JSONObject(new String(Base64.decode(jwtSplit[1], Base64.URL_SAFE)));

                    // exp is read as seconds since the epoch. parseInt on its string form throws
                    // for a fraction or a value beyond int range, and that lands in the outer
                    // catch.
                    int tokenExp = Integer.parseInt(tokenData.get("exp").toString());
                    // The current time is in seconds and cast to int to compare with exp. Example:
                    // exp 5000 against now 5100 gives 5000 <= 5100, so the token is renewed; exp
                    // 5100 against now 5000 goes to the profile step.
                    int currentTimeStamp = (int)(new Date().getTime() / 1000);
                    // An expired token is renewed with the stored user name and password. A renewal comes
                    // back into readyToGo, so the whole start-up sequence runs again with the new token; a
                    // refused or failed one shows the timed retry dialog.
                    if(tokenExp <= currentTimeStamp){
                        // The renewal uses the stored credentials, so it needs no user input.
                        LoginRequest loginRequest = new LoginRequest();
                        loginRequest.Username = ConfigurationManager.getConfig().getUserName();
                        loginRequest.password = ConfigurationManager.getConfig().getPassword();

                        // The callbacks post their UI work with runOnUiThread, so they do not
                        // depend on which thread getToken calls them from.
                        new AuthRepo(getApplication()).getToken(loginRequest, new SingleItemOfDataCallback<LoginResponse>() {
                            @Override
                            public void onSuccess(LoginResponse data) {
                                // A null response (the login refused) is a failed renewal: the timed retry
                                // dialog shows, as on failure, instead of renewing again at once.
                                if(data == null){
                                    runOnUiThread(() -> Toast.makeText(StartUpActivity.this,
                                        getResources().getString(R.string.activity_startUp_errorWhileLogin),
                                        Toast.LENGTH_LONG).show());
                                    runOnUiThread(() -> showInitFailedDialog(getResources().getString(R.string.activity_startUp_errorWhileLogin)));
                                    return;
                                }
                                // Both tokens are saved before the rerun, so the next pass reads
                                // the new token and finds it not expired.
                                ConfigurationManager.getConfig().setToken(data.AccessToken);
                                ConfigurationManager.getConfig().setRefreshToken(data.RefreshToken);
                                ConfigurationManager.save(StartUpActivity.this);
                                readyToGo();
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                runOnUiThread(() -> {
                                    String message = getResources().
                                        getString(R.string.global_serverRequestError_message);
                                    showInitFailedDialog(message);
                                    Toast.makeText(getApplicationContext(),
                                        getResources()
                                            .getString(R.string.global_serverRequestError_message),
                                        Toast.LENGTH_LONG).show();
                                });
                            }
                        });
                    }
                    else{
                        // The profile lookup waits on a background thread. With no profile the user is sent
                        // to complete it, and an OK result comes back into readyToGo.
                        new Thread(() -> {
                            try {
                                // The profile future is waited on here, on a second background
                                // thread, so the UI thread stays free.
                                if(new RegistrationRepo(getApplication()).GetUserProfile().get() == null){
                                    Intent intent = new Intent(this,  UpdateUserProfileActivity.class);
                                    // The launch is posted to the UI thread, and this thread ends;
                                    // the profile screen's OK result restarts the chain.
                                    runOnUiThread(() -> updateUserProfileLauncher.launch(intent));
                                    return;
                                }
                            }
                            catch (Exception ex){
                                runOnUiThread(() -> showInitFailedDialog(ex.getMessage()));
                                ex.printStackTrace();
                                return;
                            }

                            runOnUiThread(() -> {
                                try {
                                    if(PosApplication.isKiosk){
                                        ConfigurationManager.getConfig().setRegister(
                                            ConfigurationManager.getConfig().getRegister());
                                        ConfigurationManager.save(this);
                                    }

                                    // Only a true result continues. A false result or a failure
                                    // ends this pass without a retry dialog.
                                    uiViewModel.licenseCheck(StartUpActivity.this, new TaskCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean data) {
                                            if(data){
                                                // The sync callbacks carry the rest of start-up:
                                                // progress updates, the choice of the next screen on
                                                // success, and the retry dialog on failure.
                                                SyncLocalDatabase syncLocalDatabase = new SyncLocalDatabase(StartUpActivity.this,new SyncLocalDatabaseCallback() {
                                                    @Override
                                                    public void OnProgressUpdate(int value) {
                                                        // Each value is an increment added to the bar, not
                                                        // an absolute position.
                                                        progress.incrementProgressBy(value);
                                                    }

                                                    @Override
                                                    public void onSuccess() {
                                                        // In kiosk mode the register and its default layout are
                                                        // reloaded from the freshly synced local data before any
                                                        // screen is chosen. A register missing from those data
                                                        // leaves the stored one in place. A failure here is only
                                                        // logged, and start-up still goes on.
                                                        if(PosApplication.isKiosk){
                                                            try {
                                                                // getRegister() is non-null here, because the
                                                                // credentials check earlier in the pass required a
                                                                // stored register.
                                                                Register register = new RegisterRepository(getApplication()).getRegisterById(ConfigurationManager.getConfig().getRegister().Number).get();
                                                                if(register != null)
                                                                    ConfigurationManager.getConfig().setRegister(register);
                                                                ConfigurationManager.save(StartUpActivity.this);

                                                                // The layout is looked up from the register just
                                                                // stored, so a reloaded register's default layout
                                                                // takes effect.
                                                                Layout layout = new LayoutRepository(getApplication()).findLayoutById(ConfigurationManager.getConfig().getRegister().DefaultLayoutNumber);

                                                                ConfigurationManager.getConfig().setCurrentLayout(layout);
                                                                ConfigurationManager.save(StartUpActivity.this);
                                                            }
                                                            catch (Exception ex){
                                                                ex.printStackTrace();
                                                            }

                                                            // The kiosk screen opens only when the register
                                                            // itself is marked as kiosk and names a default
                                                            // clerk; otherwise kiosk builds also go to the clerk
                                                            // login.
                                                            if(ConfigurationManager.getConfig().getRegister().IsKiosk
                                                                && ConfigurationManager.getConfig().getRegister().DefaultClerkNumber != null){
                                                                try {
                                                                    // Only an active clerk with that number qualifies. A
                                                                    // null result or a failed lookup falls through to
                                                                    // the clerk login.
                                                                    Clerk clerk = new ClerkRepository(getApplication())
                                                                        .getActiveClerkById(ConfigurationManager.getConfig()
                                                                            .getRegister().DefaultClerkNumber).get();
                                                                    if(clerk != null){
                                                                        try {
                                                                            ConfigurationManager.getConfig().setCurrentClerk(clerk);
                                                                            ConfigurationManager.save(StartUpActivity.this);
                                                                        }catch (Exception e){
                                                                            e.printStackTrace(); }

                                                                        // finish removes the start-up screen, so back
                                                                        // navigation does not return to it.
                                                                        Intent intent = new Intent(StartUpActivity.this, MainKioskActivity.class);
                                                                        startActivity(intent);
                                                                        finish();
                                                                        return;
                                                                    }
                                                                }catch (Exception ignored){
                                                                    // ignored, falls through to the clerk login
                                                                }
                                                            }
                                                        }

                                                        // Reached by non-kiosk builds and by kiosk builds
                                                        // that found no usable default clerk.
                                                        Intent intent = new Intent(StartUpActivity.this,  ClerkLoginActivity.class);
                                                        startActivity(intent);
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onFailure(Exception exception) {
                                                        runOnUiThread(() -> {
                                                            // A null or blank exception message is replaced with
                                                            // a fixed text, so the dialog always gives a reason.
                                                            String msg = (exception != null && exception.getMessage() != null && !exception.getMessage().trim().equals("")) ? exception.getMessage() : "Unable to load data!";
                                                            Toast.makeText(StartUpActivity.this, msg, Toast.LENGTH_LONG).show();
                                                            showInitFailedDialog( msg);
                                                        });
                                                    }
                                                });
                                                // The second-screen launch below runs once start
                                                // returns, whatever the sync result turns out to be.
                                                syncLocalDatabase.start();
                                                // -> app for the second screen ----------------------------------------------
                                                try {
                                                    if(!PosApplication.isKiosk){
                                                        // Below API 30, the other app is placed on the first
                                                        // display whose id is not 0, the default display's
                                                        // id. With only the default display, nothing is
                                                        // started.
                                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                                            Intent intent = new Intent();
                                                            // The target is an activity of a separate app,
                                                            // addressed by package and class name. If it is not
                                                            // installed, startActivity throws, and the catch
                                                            // below only logs it.
                                                            intent.setComponent(new ComponentName("com.zalvador.inzziicds","com.zalvador.inzziicds.presentation.MainActivity"));

                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
                                                            Display[] displays = displayManager.getDisplays();
                                                            for (Display display : displays) {
                                                                if (display.getDisplayId() != 0) {
                                                                    // setLaunchDisplayId needs API 26; on older versions
                                                                    // the loop still stops at the first external display
                                                                    // without starting anything.
                                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                                        ActivityOptions activityOptions = ActivityOptions.makeBasic();
                                                                        activityOptions.setLaunchDisplayId(display.getDisplayId());
                                                                        startActivity(intent, activityOptions.toBundle());
                                                                    }
                                                                    break; // only start on external display
                                                                }
                                                            }
                                                        } else {
                                                            // From API 30 the intent is started without choosing
                                                            // a display.
                                                            Intent intent = new Intent();
                                                            intent.setComponent(new ComponentName("com.zalvador.inzziicds","com.zalvador.inzziicds.presentation.MainActivity"));

                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            startActivity(intent);
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    // Any failure here only reaches the log, so start-up
                                                    // goes on without the second screen.
                                                    e.printStackTrace();
                                                }
                                                // <- app for the second screen ----------------------------------------------
                                            }
                                        }

                                        @Override
                                        public void onFailure(Throwable t) { }
                                    });
                                }
                                catch (Exception ex){
                                    // Catches exceptions thrown while starting the license check
                                    // or the sync; exceptions raised later inside their callbacks
                                    // do not reach here.
                                    showInitFailedDialog(ex.getMessage());
                                    ex.printStackTrace();
                                }
                            });
                        }).start();
                    }
                }
                catch (Exception ex){
                    // Catches token failures such as a token without a middle segment, bad JSON,
                    // or a missing or non-numeric exp, and offers the timed retry.
                    showInitFailedDialog(ex.getMessage());
                    ex.printStackTrace();
                }
            });
        }).start();
    }

    /**
     * The method returns true only when the version dialog is shown (posted to the UI thread, as
     * this runs on start-up's background thread). The internal and kiosk builds never check.
     */
    public boolean UpdateAppNeeded() throws Exception {
        // These two build flags skip the request entirely, so start-up never waits on it.
        if(PosApplication.isSeitaInternal || PosApplication.isKiosk)
            return false;

        AppVersionSettingRepo appVersionSettingRepo = new AppVersionSettingRepo(getApplication());
        // The future is waited on here; a failure propagates to readyToGo, which shows the
        // server-error dialog.
        AppVersionSetting appVersion = appVersionSettingRepo.Get().get();

        // A null setting counts as no update needed. Otherwise the dialog shows only when
        // MinimumAppVersion is greater than 8.
        if(appVersion != null && appVersion.MinimumAppVersion > 8){
            final String package_name = this.getPackageName();

            // The dialog is built here on the background thread and shown only through the UI
            // thread below.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(getResources().getString(R.string.activity_startUp_UpdaterDialog_title));
            // It cannot be cancelled, so the user must either go to the store or close the app.
            alertDialog.setCancelable(false);
            alertDialog.setIcon(R.drawable.googleg_standard_color_18);
            alertDialog.setMessage(appVersion.AppMessage);
            alertDialog.setPositiveButton(getResources().getString(R.string.activity_startUp_UpdaterDialog_positive), (dialog, which) -> {
                try {
                    // The market: scheme opens the store app. When no activity handles it,
                    // ActivityNotFoundException falls back to the store's web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                        + package_name)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse
                            ("https://play.google.com/store/apps/details?id="
                                + package_name)));
                }
            });
            alertDialog.setNegativeButton(getResources().getString(R.string.global_appExit),
                (dialog, which) -> Misctool.closeApplication(this));
            // show is posted to the UI thread, and true is returned before the dialog appears.
            runOnUiThread(alertDialog::show);
            return true;
        }
        return false;
    }

    /**
     * Checks permissions in a fixed order: location, Bluetooth, camera, write storage, read
     * storage. It asks for the first one missing and returns false, and returns true only when
     * none is missing. Example: with location and Bluetooth held but the camera missing, the
     * camera prompt shows and the pass stops. A grant reruns start-up, which now reaches the
     * storage checks.
     */
    private boolean isPermissionsGranted(){
        if (!Misctool.isAccessFineCoarseLocationPermissionGranted(this)) {
            // Location comes first, behind an explanation dialog; choosing No closes the app.
            new androidx.appcompat.app.AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(this.getResources()
                    .getString(R.string.activity_startUp_DialogAlertTitle))
                .setMessage(this.getResources()
                    .getString(R.string.activity_startUp_DialogAlertMessage))

                .setPositiveButton(this.getResources()
                    .getString(R.string.activity_startUp_DialogAlertYes), (dialog, which) -> {
                    locationPermissionRequest.launch(new String[] {
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    });
                })
                .setNegativeButton(this.getResources()
                        .getString(R.string.activity_startUp_DialogAlertNo),
                    (dialog, which) -> Misctool.closeApplication(this))
                .show();
        } else {
            // Bluetooth is asked for only once location is held.
            if (!Misctool.isBluetoothConnectScanPermissionGranted(this)) {
                requestBluetoothPermissionLauncher.launch(new String[] {
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN
                });
            } else {
                if(!Misctool.isCameraPermissionGranted(this)){
                    cameraPermissionRequest.launch(Manifest.permission.CAMERA);
                    return false;
                }
                // Read storage is checked only once write storage is held.
                if (!Misctool.isWriteStoragePermissionGranted(this)) {
                    requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    if (!Misctool.isReadStoragePermissionGranted(this)) {
                        // On API 33 and later, the media-permission pair is requested instead of
                        // read storage.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            requestMediaPermissionLauncher.launch(new String[] {
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO
                            });
                        } else {
                            requestPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                    }
                    else{
                        return true;
                    }
                }
            }
        }
        // Every branch that launched a request or showed a dialog ends here with false.
        return false;
    }

    /**
     * The current retry dialog; the countdown's onFinish dismisses it before rerunning start-up.
     */
    AlertDialog initFailedDialog;
    /**
     * Retry delay of 10000 ms, shown as a bar of 10 steps counting down once a second.
     */
    private long REINIT_TIMEOUT_MS = 10000;
    private long timeRemainingInMillis; // Store time remaining for the countdown bar
    /**
     * Shows a non-cancellable dialog with the error and a countdown. Retry or the end of the
     * countdown reruns readyToGo, so repeated failures keep retrying every ten seconds until a
     * pass gets through. Each call stores a new dialog and timer in the fields.
     */
    private void showInitFailedDialog(String errorMessage) {
        timeRemainingInMillis = REINIT_TIMEOUT_MS; // Reset time remaining for the countdown bar
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_init_failed_timeout, null);
        CircularProgressIndicator timeRemainigBar = dialogView.findViewById(R.id.progressBar); // Init countdown bar
        timeRemainigBar.setIndeterminate(false);
        // The cast applies before the division, so 10000 ms gives a maximum and a starting value
        // of 10.
        timeRemainigBar.setMax( (int) timeRemainingInMillis / 1000);
        timeRemainigBar.setProgress( (int) timeRemainingInMillis / 1000);
        TextView counterTextView = dialogView.findViewById(R.id.timerTextView);
        TextView errorMessageTextView = dialogView.findViewById(R.id.messageTextView);
        // The error text is inserted into a format string, so a null message appears as the text
        // null.
        errorMessageTextView.setText(getResources().getString(R.string.initFailedTimeout_Dialog_message_error, errorMessage));

        initFailedDialog = new AlertDialog.Builder(this, R.style.RoundedCornerDialog)
                .setCancelable(false) // Can't cancel dialog
                .setTitle(getResources().getString(R.string.initFailedTimeout_Dialog_title))
                .setView(dialogView)
                .setPositiveButton(getResources().getString(R.string.initFailedTimeout_Dialog_btRetry), (dialog, which) -> {
                    // Cancelling first stops onFinish from starting a second readyToGo after the
                    // button's own one.
                    cancelCountdownTimer();
                    runOnUiThread(() -> {
                        readyToGo();
                    });
                })
                .show();

        // Start countdown timer
        countDownTimer = new CountDownTimer(timeRemainingInMillis, 1000) {
            // Ticks come every 1000 ms, and the shown seconds use integer division; for example,
            // 8700 ms left shows 8.
            public void onTick(long millisUntilFinished) {
                // Update the time remaining
                timeRemainingInMillis = millisUntilFinished;

                // Update countdown bar
                int progress = (int) (timeRemainingInMillis / 1000);
                timeRemainigBar.setProgress(progress);
                counterTextView.setText(String.valueOf(progress));
            }

            // Runs only if Retry was not pressed, because pressing it cancels the timer.
            public void onFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog closes before the rerun, which shows a new one if the pass
                        // fails again.
                        initFailedDialog.dismiss();
                        cancelCountdownTimer();
                        readyToGo();
                    }
                });
            }
        }.start();
    }

    // Timer
    private CountDownTimer countDownTimer;
    /**
     * countDownTimer stays null until the first retry dialog, hence the check; cancelling a timer
     * that has already finished does nothing.
     */
    private void cancelCountdownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before setContentView, so the layout is inflated with the configured
        // theme.
        super.onCreate(savedInstanceState);
        setTheme(ThemeUtil.getThemeId(ConfigurationManager.getConfig().getCurrentTheme()));

        // The action bar is hidden only in non-kiosk builds.
        if(!PosApplication.isKiosk)
            getSupportActionBar().hide();

        setContentView(R.layout.activity_start_up);
        // The bar must be found before readyToGo, whose sync callback updates it.
        progress = findViewById(R.id.progress);


        // The view model must also exist before readyToGo, which calls licenseCheck on it.
        uiViewModel = new ViewModelProvider(this).get(BaseUIViewModel.class);

        try {
            // readyToGo returns as soon as its thread starts, so this catch sees only failures in
            // starting it; errors inside the sequence are handled by readyToGo itself.
            readyToGo();
        }catch (Exception ex){
            showInitFailedDialog(this.getResources().
                getString(R.string.activity_startUp_errorWhileStartUp) + ex.getMessage());

            Toast.makeText(this,this.getResources()
                    .getString(R.string.activity_startUp_errorWhileStartUp) + ex.getMessage(),
                Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        // The retry countdown ends with the screen, so it cannot rerun start-up on a closed screen.
        cancelCountdownTimer();
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the locale from LocalManager before the activity uses
        // it, so its resources load in that language.
        super.attachBaseContext(LocalManager.setLocale(newBase));
    }
}
