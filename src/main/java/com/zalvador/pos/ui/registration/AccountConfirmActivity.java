/*
 * Lets a user confirm a newly registered account by entering a verification code, or ask for a new
 * code. The username and email sent to the server come from ConfigurationManager's config, not
 * from input fields. A network-state observer shows a blocking offline dialog while there is no
 * connection. Resend blocks a worker thread on a Future from RegistrationRepo, while code entry
 * goes through RegistrationRepo.ValidateUser with a callback. Each path shows a non-cancelable
 * progress dialog and closes it on every outcome, and a valid code returns RESULT_OK to the caller
 * and finishes the activity.
 */
package com.zalvador.pos.ui.registration;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.ActivityAccountConfirmBinding;
import com.zalvador.pos.dataservices.registration.models.ResendVerificationCodeRequest;
import com.zalvador.pos.dataservices.registration.models.ValidateUserRequest;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.registration.RegistrationRepo;
import com.zalvador.pos.themes.ThemeUtil;
import com.zalvador.pos.ui.base.BaseActivity;

import java.util.concurrent.Future;

public class AccountConfirmActivity extends BaseActivity {
    /**
     * Assigned in onCreate through DataBindingUtil; the resend and code listeners reach their
     * views through it, so it must be set before they are registered.
     */
    ActivityAccountConfirmBinding binding =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set after super.onCreate but before any layout is inflated, so the inflated
        // views take the configured theme's attributes.
        setTheme(ThemeUtil.getThemeId(ConfigurationManager.getConfig().getCurrentTheme()));
        // The action bar stays visible only when PosApplication.isKiosk is true.
        if(!PosApplication.isKiosk) getSupportActionBar().hide(); //hide the title bar
        setContentView(R.layout.activity_account_confirm);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_confirm);
        // The observer is tied to this activity's lifecycle, and its offline dialog is built once
        // and reused for every state change.
        getNetworkStateUpdate().observe(this, new Observer<Boolean>() {
            final CustomProgressDialog offDialog = new CustomProgressDialog(AccountConfirmActivity.this, getResources().getString(R.string.global_offlineDialog_title),
                    getResources().getString(R.string.global_offlineDialog_message),true,false);
            @Override
            public void onChanged(@Nullable Boolean isConnected) {
                // A null value counts as disconnected, so the dialog stays up until a true value
                // arrives.
                if(isConnected == null || !isConnected) {
                    offDialog.show();
                }
                else {
                    offDialog.dismiss();
                }
            }
        });

        // Resend waits on a background thread until the repository's future completes; the
        // progress dialog and the toasts are handled back on the UI thread.
        binding.tvResendCode.setOnClickListener(view-> {
            // A fresh non-cancelable dialog per tap, so the user cannot close it while the request
            // runs; only the result and error handlers below dismiss it.
            CustomProgressDialog dialog=new CustomProgressDialog(this);
            dialog.setMessage(getResources().getString(R.string.global_serverRequestDialog_message));
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
            new Thread(() -> {
                try {
                    ResendVerificationCodeRequest resendVerificationCodeRequest=new ResendVerificationCodeRequest();
                    resendVerificationCodeRequest.Username= ConfigurationManager.getConfig().getUserName();
                    resendVerificationCodeRequest.Email= ConfigurationManager.getConfig().getEmail();
                    RegistrationRepo repository=new RegistrationRepo(getApplication());
                    Future<Boolean> result = repository.ResendVerificationCode(resendVerificationCodeRequest);
                    // get() blocks this worker thread until the repository finishes; doing this on
                    // the UI thread would freeze the screen.
                    boolean resultValue = result.get();
                    runOnUiThread(() -> {
                        // The isShowing check avoids calling dismiss on a dialog that is already
                        // closed.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if(resultValue) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_accountConfirm_message_newVerificationCode ), Toast.LENGTH_LONG).show();
                        }
                        else{
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_accountConfirm_message_unableSendVerificationCode), Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception ex) {
                    // Any exception while building the request or waiting on the future, including
                    // a failed or interrupted get(), ends with the same unable-to-send toast as a
                    // false result.
                    runOnUiThread(() -> {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_accountConfirm_message_unableSendVerificationCode), Toast.LENGTH_LONG).show();
                    });
                }
            }).start();
        });

        // Runs once the code input reports its characters; they are joined in order into one
        // string, e.g. ['1','2','3'] becomes "123".
        binding.codeInput.setCodeReadyListener(chars -> {
            StringBuilder sb = new StringBuilder();
            for(Character c: chars)
            {
                sb.append(c.charValue());
            }
            CustomProgressDialog dialog=new CustomProgressDialog(this);
            dialog.setMessage(getResources().getString(R.string.global_serverRequestDialog_message));
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();

            ValidateUserRequest validateUserRequest=new ValidateUserRequest();
            validateUserRequest.Username=ConfigurationManager.getConfig().getUserName();
            validateUserRequest.VerificationCode=sb.toString();
            RegistrationRepo registrationRepo=new RegistrationRepo(getApplication());
            // Unlike resend, this call takes a callback instead of returning a future, so no extra
            // thread is started here.
            registrationRepo.ValidateUser(validateUserRequest, new SingleItemOfDataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean validateResult) {
                    if(dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // False means the server rejected the code; the activity stays open for
                    // another attempt.
                    if(validateResult){
                        Intent reply = new Intent();
                        // The empty reply Intent carries no data; the caller learns of success
                        // only through RESULT_OK.
                        setResult(RESULT_OK,reply);
                        finish();
                    }else{
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_accountConfirm_message_wrongVerificationCode), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Request failures get the generic server error toast, separate from the
                    // wrong-code message.
                    if(dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.global_serverRequestError_message), Toast.LENGTH_LONG).show();
                }
            });
        });

    }
}
