/*
 * Runs a two-step password reset: the user first requests a reset code by username and email, then
 * enters the code, username and a new password twice. Each step checks its fields locally, showing
 * a toast for the first problem found, before calling RegistrationRepo with a callback. A
 * successful code request swaps the request layout for the reset layout in the same activity, and
 * a successful reset finishes it. Each repository result maps to its own toast, and failures
 * append the error message to a generic one.
 */
package com.zalvador.pos.ui.registration;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.ActivityForgetPasswordBinding;
import com.zalvador.pos.dataservices.registration.models.ResetPasswordRequest;
import com.zalvador.pos.dataservices.registration.models.SendPasswordResetCodeRequest;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.registration.RegistrationRepo;
import com.zalvador.pos.repository.registration.ResetPasswordResult;
import com.zalvador.pos.repository.registration.SendPasswordResetCodeResult;
import com.zalvador.pos.themes.ThemeUtil;
import com.zalvador.pos.ui.base.BaseActivity;
import com.zalvador.pos.utilities.Misctool;

public class ForgetPasswordActivity extends BaseActivity {
    /**
     * Set in onCreate; the validation and request methods read every field through it, so they
     * must not run before that.
     */
    ActivityForgetPasswordBinding binding=null;

    /**
     * Checks the fields in order and stops at the first empty one, so at most one toast appears;
     * whitespace-only input counts as empty because of trim().
     */
    private boolean canSendResetEmail(){
        if(binding.edUserName.getEditText().getText().toString().trim().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.activity_forgetPassword_requestLayout_message_emptyUserName), Toast.LENGTH_LONG).show();
            return  false;
        }
        if(binding.edEmail.getEditText().getText().toString().trim().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.activity_forgetPassword_requestLayout_message_emptyEmail), Toast.LENGTH_LONG).show();
            return  false;
        }
        return true;
    }

    private void sendResetEmail(){
        // Invalid input returns here without any network call.
        if(!canSendResetEmail())return;
        SendPasswordResetCodeRequest sendPasswordResetCodeRequest=new SendPasswordResetCodeRequest();
        sendPasswordResetCodeRequest.Username =binding.edUserName.getEditText().getText().toString().trim();
        sendPasswordResetCodeRequest.Email=binding.edEmail.getEditText().getText().toString().trim();
        // A new repository instance is created for each request.
        new RegistrationRepo(getApplication()).SendPasswordResetCode(sendPasswordResetCodeRequest, new SingleItemOfDataCallback<SendPasswordResetCodeResult>() {
            @Override
            public void onSuccess(SendPasswordResetCodeResult model) {
                // On success the layouts are swapped in place rather than starting a new screen.
                if(model == SendPasswordResetCodeResult.CodeSentSuccessfully) {
                    binding.requestLayout.setVisibility(View.GONE);
                    binding.resetLayout.setVisibility(View.VISIBLE);
                }
                else if(model == SendPasswordResetCodeResult.UserNotFound){
                    // Toasts are posted through runOnUiThread so they run on the main thread
                    // whichever thread the callback arrives on.
                    runOnUiThread(()->{
                        Toast.makeText(ForgetPasswordActivity.this, getResources().getString(R.string.activity_forgetPassword_requestLayout_message_userNotFound), Toast.LENGTH_LONG).show();
                    });
                }else if(model == SendPasswordResetCodeResult.AccountIsNotConfirmed){
                    runOnUiThread(()->{
                        Toast.makeText(ForgetPasswordActivity.this, getResources().getString(R.string.activity_forgetPassword_requestLayout_message_accountNotConfirmed), Toast.LENGTH_LONG).show();
                    });
                }else if(model == SendPasswordResetCodeResult.EmailAddressDoesNotMatch){
                    runOnUiThread(()->{
                        Toast.makeText(ForgetPasswordActivity.this, getResources().getString(R.string.activity_forgetPassword_requestLayout_message_emailDoesNotMatch), Toast.LENGTH_LONG).show();
                    });
                }else{
                    // Any result not matched above, including values not listed here, falls back
                    // to the generic unable-to-send message.
                    runOnUiThread(()->{
                        Toast.makeText(ForgetPasswordActivity.this, getResources().getString(R.string.activity_forgetPassword_requestLayout_message_unableToSendResetEmail), Toast.LENGTH_LONG).show();
                    });
                }
            }

            @Override
            public void onFailure(Throwable error) {
                runOnUiThread(()->{
                    // The throwable's message is appended directly after the localized text.
                    Toast.makeText(ForgetPasswordActivity.this, getResources().getString(R.string.activity_forgetPassword_requestLayout_message_unableToSendResetEmail)+error.getMessage(), Toast.LENGTH_LONG).show();
                });
            }
        });
    }
    /**
     * Checks run in order: code present, code at least six characters after trimming, username,
     * password, then both password fields equal; the first failure shows its toast and returns
     * false. For example, a code "12345" passes the empty check but fails the length check.
     */
    private boolean canResetPassword(){
        if(binding.edResetVerificationCode.getEditText().getText().toString().trim().equals(""))
        {
            Toast.makeText(this, getResources().getString(R.string.activity_forgetPassword_resetLayout_message_emptyVerificationCode), Toast.LENGTH_LONG).show();
            return false;
        }
        if(binding.edResetVerificationCode.getEditText().getText().toString().trim().length()<6)
        {
            Toast.makeText(this, getResources().getString(R.string.activity_forgetPassword_resetLayout_message_notCorrectVerificationCode), Toast.LENGTH_LONG).show();
            return false;
        }
        if(binding.edResetUserName.getEditText().getText().toString().trim().equals(""))
        {
            Toast.makeText(this, getResources().getString(R.string.activity_forgetPassword_resetLayout_message_emptyUsername), Toast.LENGTH_LONG).show();
            return false;
        }
        if(binding.edResetPassword.getEditText().getText().toString().trim().equals(""))
        {
            Toast.makeText(this, getResources().getString(R.string.activity_forgetPassword_resetLayout_message_emptyPassword), Toast.LENGTH_LONG).show();
            return false;
        }
        // Both password fields must match character for character before any request is built.
        if(!binding.edResetPassword.getEditText().getText().toString().equals(binding.edResetRePassword.getEditText().getText().toString())){
            Toast.makeText(this, getResources().getString(R.string.activity_forgetPassword_resetLayout_message_passwordsAreNotSame), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }
    private void resetPassword(){
        // As with sendResetEmail, invalid input never reaches the repository.
        if(!canResetPassword())return;
        ResetPasswordRequest resetPasswordRequest=new ResetPasswordRequest();
        // The request carries only the code, username and new password; the repeated password
        // serves solely for the local match check.
        resetPasswordRequest.VerificationCode =binding.edResetVerificationCode.getEditText().getText().toString().trim();
        resetPasswordRequest.Username=binding.edResetUserName.getEditText().getText().toString().trim();
        resetPasswordRequest.NewPassword=binding.edResetPassword.getEditText().getText().toString().trim();
        new RegistrationRepo(getApplication()).ResetPassword(resetPasswordRequest, new SingleItemOfDataCallback<ResetPasswordResult>() {
            @Override
            public void onSuccess(ResetPasswordResult model) {
                // Only PasswordResetSuccessfully closes the screen; every other outcome keeps the
                // reset layout open with a toast.
                if(model == ResetPasswordResult.PasswordResetSuccessfully){
                    finish();
                }else if(model == ResetPasswordResult.UserIsLocked) {
                    runOnUiThread(()-> {
                        Toast.makeText(ForgetPasswordActivity.this, getResources().getString(R.string.activity_forgetPassword_resetLayout_message_userIsLocked), Toast.LENGTH_LONG).show();
                    });
                }else if(model == ResetPasswordResult.WrongVerificationCode) {
                    runOnUiThread(()-> {
                        Toast.makeText(ForgetPasswordActivity.this, getResources().getString(R.string.activity_forgetPassword_resetLayout_message_wrongVerificationCode), Toast.LENGTH_LONG).show();
                    });

                }else{
                    // Unrecognised results share the generic unable-to-reset text.
                    runOnUiThread(()-> {
                        Toast.makeText(ForgetPasswordActivity.this, getResources().getString(R.string.activity_forgetPassword_resetLayout_message_unableToResetYourPassword), Toast.LENGTH_LONG).show();
                    });
                }
            }

            @Override
            public void onFailure(Throwable error) {
                runOnUiThread(()-> {
                    Toast.makeText(ForgetPasswordActivity.this, getResources().getString(R.string.activity_forgetPassword_resetLayout_message_unableToResetYourPassword)+error.getMessage(), Toast.LENGTH_LONG).show();
                });
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before the layout is inflated so the views pick up its attributes.
        setTheme(ThemeUtil.getThemeId(ConfigurationManager.getConfig().getCurrentTheme()));
        if(!PosApplication.isKiosk) getSupportActionBar().hide(); //hide the title bar
        setContentView(R.layout.activity_forget_password);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forget_password);
        getNetworkStateUpdate().observe(this, new Observer<Boolean>() {
            final CustomProgressDialog offDialog = new CustomProgressDialog(ForgetPasswordActivity.this, getResources().getString(R.string.global_offlineDialog_title),
                    getResources().getString(R.string.global_offlineDialog_message),true,false);
            @Override
            public void onChanged(@Nullable Boolean isConnected) {
                // A null value is treated as offline, so the dialog shows until a true value
                // arrives.
                if(isConnected == null || !isConnected) {
                    offDialog.show();
                }
                else {
                    offDialog.dismiss();
                }
            }
        });
        // The send button and the done action on the email field both go through the same
        // validated sendResetEmail.
        binding.btSendResetEmail.setOnClickListener(v->{
            sendResetEmail();
        });
        binding.btExit.setOnClickListener(v->{
            Misctool.closeApplication(this);
        });
        binding.edEmail.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            // Pressing done on the email field submits like the send button; other actions return
            // false so other handlers can process them.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                sendResetEmail();
                return true; // consume.
            }
            return false; // pass on to other listeners.
        });
        // The reset button and the done action on the confirm-password field both go through the
        // same validated resetPassword.
        binding.btResetPassword.setOnClickListener(v -> {
            resetPassword();
        });
        // Both layouts have an exit button, and each passes this activity to
        // Misctool.closeApplication.
        binding.btResetExit.setOnClickListener(v -> {
            Misctool.closeApplication(this);
        });
        binding.edResetRePassword.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            // Done on the confirm-password field submits the reset, same as the reset button.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                resetPassword();
                return true; // consume.
            }
            return false; // pass on to other listeners.
        });

    }
}
