/*
 * Decides whether the app may keep running under the register's license and shows a blocking
 * dialog when it should not run on unnoticed. licenseCheck takes the days left from
 * getRemainingDaysOfLicense. That method loads the branch's registers, copies the matching one
 * into the saved configuration and reads its license expiry. The outcome goes to the TaskCallback:
 * true lets the caller continue, and false means the license has expired.
 */
package com.zalvador.pos.viewmodels;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.StartUpActivity;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.repository.backoffice.RegisterRepo;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.Mapper;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

public class BaseUIViewModel extends AndroidViewModel {
    protected final Application application;
    protected final RegisterRepo registerRepo;

    public BaseUIViewModel(@NonNull Application application) {
        super(application);

        this.application = application;

        registerRepo = new RegisterRepo(application);
    }

    // Refreshes the stored register from the back office and returns the days left on its license.
    protected long getRemainingDaysOfLicense() throws Exception {
        // With license checks off, a fixed 30 days is returned, which is above licenseCheck's
        // 10-day threshold, so no dialog appears.
        if (!PosApplication.shouldCheckLicense)
            return 30;

        // get() blocks the calling thread until the repository returns the branch's registers, and
        // any failure propagates as the declared Exception.
        var registers = new RegisterRepo(getApplication()).GetAll(ConfigurationManager.getConfig().getBranch().Id).get();

        // Having no registers for the branch counts as an expired license with 0 days left.
        if (!(registers != null && registers.size() > 0))
            return 0;
        // The configured register is matched by Number, and no match also yields 0.
        var currentRegister = registers.stream().filter(e -> e.Number == ConfigurationManager.getConfig().getRegister().Number).findFirst().orElse(null);

        if (currentRegister != null) {
            var register = ConfigurationManager.getConfig().getRegister();
            // The back-office values are copied onto the configured register and the configuration
            // is saved, so the stored register is refreshed even when the license fields are
            // missing.
            Mapper.copy(currentRegister, register);
            ConfigurationManager.getConfig().setRegister(register);
            ConfigurationManager.save(getApplication());

            // A missing license or missing expiry date is treated as expired.
            if (currentRegister.SeldatecPosLicense != null && currentRegister.SeldatecPosLicense.ExpirationDate != null)
                return DateTimeUtils.getRemainingDays(currentRegister.SeldatecPosLicense.ExpirationDate);

            return 0;
        } else
            return 0;
    }

    public void licenseCheck(Activity activity, TaskCallback<Boolean> taskCallback) throws Exception {
        long remainingDays = getRemainingDaysOfLicense();
        // More than 10 days passes without a dialog. From 1 to 10 days also passes without one,
        // except on StartUpActivity, where a warning shows. For example, 5 days on StartUpActivity
        // shows the warning with 5 in its message. Zero or fewer days shows the expired dialog.
        if (remainingDays > 10) {
            taskCallback.onSuccess(true);
            return;
        } else if (remainingDays <= 10 && remainingDays > 0) {
            if (!(activity instanceof StartUpActivity)) {
                taskCallback.onSuccess(true);
                return;
            }
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(activity.getResources().getString(R.string.licenseCheck_Dialog_title));
        // The dialog cannot be cancelled, so the callback is reached only through one of its
        // buttons.
        dialog.setCancelable(false);
        if (remainingDays <= 0)
            dialog.setMessage(activity.getResources().getString(R.string.licenseCheck_Dialog_message_expired));
        else
            dialog.setMessage(activity.getResources().getString(R.string.licenseCheck_Dialog_message_about_expire, String.valueOf(remainingDays)));
        dialog.setPositiveButton(activity.getResources().getString(R.string.licenseCheck_Dialog_button_renew), (DialogInterface.OnClickListener) (dialogInterface, i) -> {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://portal.pos-vendor.example/management/licenses")));

                // The app is closed after the renewal page opens only when the license has already
                // expired.
                if (remainingDays <= 0)
                    Misctool.closeApplication(activity);
            } catch (ActivityNotFoundException e) {
                // no app available to open the renewal page
            } finally {
                // Runs even when no app can open the link. It reports true only when the license
                // is about to expire, so the user may carry on; an expired license reports false.
                taskCallback.onSuccess(remainingDays > 0);
            }
        });
        // When expired, the negative button exits the app and reports false; otherwise it only
        // dismisses the dialog and reports true.
        if (remainingDays <= 0) {
            dialog.setNegativeButton(activity.getResources().getString(R.string.licenseCheck_Dialog_button_exit), (DialogInterface.OnClickListener) (dialogInterface, i) -> {
                taskCallback.onSuccess(false);
                Misctool.closeApplication(activity);
            });
        } else {
            dialog.setNegativeButton(activity.getResources().getString(R.string.licenseCheck_Dialog_button_close), (DialogInterface.OnClickListener) (dialogInterface, i) -> {
                taskCallback.onSuccess(true);
                dialogInterface.dismiss();
            });
        }
        dialog.show();
    }
}
