/*
 * Runs account sign-up for the POS: it checks a username, password and email form, sends the
 * registration on a background thread, and on success saves the credentials to the shared
 * configuration and opens the account-confirmation screen. Two activity-result launchers chain the
 * next steps. A confirmation that ends with RESULT_OK opens the user-profile screen. A profile
 * screen that ends with RESULT_OK starts a background setup that logs in, creates a default branch
 * from the profile, seeds it, picks its first register, and stores branch and register in the
 * configuration. Worker threads block on each repository future in turn and post all dialog and
 * toast work back through runOnUiThread.
 */
package com.zalvador.pos.ui.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.ActivityRegistrationBinding;
import com.zalvador.pos.dataservices.auth.models.LoginRequest;
import com.zalvador.pos.dataservices.auth.models.LoginResponse;
import com.zalvador.pos.dataservices.backoffice.models.Branch;
import com.zalvador.pos.dataservices.backoffice.models.Register;
import com.zalvador.pos.dataservices.registration.models.RegisterUserRequest;
import com.zalvador.pos.dataservices.registration.models.UserProfile;
import com.zalvador.pos.repository.auth.AuthRepo;
import com.zalvador.pos.repository.backoffice.BranchRepo;
import com.zalvador.pos.repository.backoffice.RegisterRepo;
import com.zalvador.pos.repository.onlinepos.SeedsRepo;
import com.zalvador.pos.repository.registration.RegisterUserResult;
import com.zalvador.pos.repository.registration.RegistrationRepo;
import com.zalvador.pos.themes.ThemeUtil;
import com.zalvador.pos.ui.base.BaseActivity;
import com.zalvador.pos.utilities.Mapper;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.StringUtils;

import java.util.List;

/**
 * Screen reached from a caller that reads its result: RESULT_OK with the profile screen's data
 * once setup completes, or RESULT_CANCELED when the user picks the login link.
 */
public class RegistrationActivity extends BaseActivity {
    /**
     * Null until onCreate inflates the layout; the form checks and the request builder read every
     * field through it, so neither may run before onCreate.
     */
    ActivityRegistrationBinding binding = null;
    /**
     * Assigned in prepareLaunchers; its OK callback launches updateUserProfileLauncher, so both
     * must be registered before a sign-up can succeed.
     */
    ActivityResultLauncher<Intent> accountConfirmLauncher = null;
    ActivityResultLauncher<Intent> updateUserProfileLauncher = null;
    /**
     * Registers both result callbacks; AndroidX requires registerForActivityResult before the
     * activity is started, which is why onCreate calls this.
     */
    private void prepareLaunchers()
    {
        updateUserProfileLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Any result other than RESULT_OK leaves this screen open with nothing further
                    // saved; the credentials stored by createAccount stay in the configuration.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // The repository calls are waited on with get() on a background thread,
                        // so each step finishes before the next starts; the non-cancelable dialog
                        // keeps the user from acting while they run, and what a step shows is
                        // posted back to the UI thread.
                        CustomProgressDialog progressDialog = new CustomProgressDialog(this);
                        progressDialog.setMessage(getResources().getString(R.string.global_serverRequestDialog_message));
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        // Every failure branch below dismisses the dialog and shows a toast but
                        // does not finish the activity, so the user stays here.
                        new Thread(() -> {
                            Boolean boolResult = null;
                            Branch branch = null;
                            Register register = null;
                            try {
                                //First login
                                LoginRequest login = new LoginRequest();
                                // These credentials are the ones createAccount saved when
                                // registration succeeded or the account was unconfirmed.
                                login.Username = ConfigurationManager.getConfig().getUserName();
                                login.password = ConfigurationManager.getConfig().getPassword();
                                // A null response is treated as a failed login and reported with
                                // the unableToLogin toast.
                                LoginResponse response = new AuthRepo(getApplication()).getToken(login).get();
                                if (response != null) {
                                    //Save and Update Configurationmanager
                                    ConfigurationManager.getConfig().setToken(response.AccessToken);
                                    ConfigurationManager.getConfig().setRefreshToken(response.RefreshToken);
                                    // Persisted straight away, so the new tokens remain saved even
                                    // if a later setup step fails.
                                    ConfigurationManager.save(getApplicationContext());
                                    UserProfile userProfile = new RegistrationRepo(getApplication()).GetUserProfile().get();
                                    // The default branch is built locally with Id 0 and the name
                                    // "Main", flagged online and Android POS, and takes its
                                    // contact and company details from the fetched profile.
                                    branch = new Branch();
                                    branch.Id = 0;
                                    branch.Name = "Main";
                                    branch.LocationInfo = "Main";
                                    branch.IsOnline = true;
                                    branch.IsAndroidPos = true;
                                    branch.ContactName = userProfile.ContactName;
                                    branch.CompanyName = userProfile.CompanyName;
                                    branch.Address = userProfile.Address;
                                    branch.City = userProfile.City;
                                    branch.PostalCode = userProfile.PostalCode;
                                    branch.Country = userProfile.Country;
                                    branch.Phone = userProfile.Phone;
                                    branch.MobilePhone = userProfile.MobilePhone;
                                    branch.WebSiteUrl = userProfile.WebsiteUrl;
                                    branch.CocNumber = userProfile.CocNumber;
                                    // A false result stops the chain here with the
                                    // unableToCreateDefaultBranch toast; nothing after this point
                                    // runs.
                                    boolResult = new BranchRepo(getApplication()).post(branch).get();
                                    if (boolResult == false) {
                                        runOnUiThread(() -> {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_registration_message_unableToCreateDefaultBranch), Toast.LENGTH_LONG).show();
                                        });
                                    } else {
                                        // The first branch in the returned list replaces the
                                        // locally built object, so later steps use the values the
                                        // repository returned, such as its Id.
                                        List<Branch> Branches = new BranchRepo(getApplication()).GetAll(0).get();
                                        // A null or empty list is reported as
                                        // unableToFindDefaultBranch rather than reaching the
                                        // seeding step.
                                        if (Branches != null && Branches.size() != 0) {
                                            branch = Branches.get(0);
                                            // Written fully qualified because the imported Branch
                                            // is the backoffice model; Mapper.copy moves its
                                            // fields into this same-named local model before it is
                                            // stored.
                                            com.zalvador.pos.localdata.models.Branch localBranch = new com.zalvador.pos.localdata.models.Branch();
                                            Mapper.copy(branch, localBranch);
                                            ConfigurationManager.getConfig().setBranch(localBranch);
                                            ConfigurationManager.save(getApplicationContext());
                                            // Seeding runs only after the chosen branch has been
                                            // stored and saved in the configuration.
                                            boolResult = new SeedsRepo(getApplication()).post().get();
                                            if (boolResult == false) {
                                                runOnUiThread(() -> {
                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_registration_message_unableToFillDefaultBranch), Toast.LENGTH_LONG).show();
                                                });
                                            } else {
                                                // Registers are looked up by the Id copied into the
                                                // local branch, that is, the Id of the first fetched
                                                // branch.
                                                List<Register> registers = new RegisterRepo(getApplication()).getAll(localBranch.Id).get();
                                                if (registers != null && registers.size() != 0) {
                                                    // The first register becomes the configured
                                                    // register; it is copied into the local model the
                                                    // same way as the branch.
                                                    register = registers.get(0);
                                                    com.zalvador.pos.localdata.models.Register localRegister = new com.zalvador.pos.localdata.models.Register();
                                                    Mapper.copy(register, localRegister);
                                                    ConfigurationManager.getConfig().setRegister(localRegister);
                                                    ConfigurationManager.save(getApplicationContext());
                                                    runOnUiThread(() -> {
                                                        if (progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                        // The profile screen's returned Intent is passed on
                                                        // unchanged as this activity's result.
                                                        setResult(RESULT_OK, result.getData());
                                                        finish();
                                                    });
                                                } else {
                                                    runOnUiThread(() -> {
                                                        if (progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_registration_message_unableToFindDefaultRegister), Toast.LENGTH_LONG).show();
                                                    });
                                                }
                                            }
                                        } else {
                                            runOnUiThread(() -> {
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_registration_message_unableToFindDefaultBranch), Toast.LENGTH_LONG).show();
                                            });
                                        }
                                    }
                                } else {
                                    runOnUiThread(() -> {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_registration_message_unableToLogin), Toast.LENGTH_LONG).show();
                                    });
                                }
                            } catch (Exception ex) {
                                runOnUiThread(() -> {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_registration_message_unableToCompleteRegister) + ex.getMessage(), Toast.LENGTH_LONG).show();
                                });
                            }
                        }).start();
                    }
                }
        );
        accountConfirmLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // Only a confirmed account reaches the profile screen; its result is
                        // handled by the callback registered above.
                        Intent intent = new Intent(this, UpdateUserProfileActivity.class);
                        updateUserProfileLauncher.launch(intent);
                    }
                }
        );
    }
    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast shows; for an
     * empty username with a bad email, only the emptyUserName message appears.
     */
    private boolean canCreateAccount()
    {
        //Check for errors in form
        String error;
        if(binding.edUserName.getEditText().getText().toString().trim().equals(""))
        {
            error = getResources().getString(R.string.activity_registration_message_emptyUserName);
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
            return false;
        }
        if(binding.edPassword.getEditText().getText().toString().trim().equals(""))
        {
            error = getResources().getString(R.string.activity_registration_message_emptyPassword);
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
            return false;
        }
        String email = binding.edEmail.getEditText().getText().toString().trim();
        if(email.equals(""))
        {
            error = getResources().getString(R.string.activity_registration_message_emptyEmail);
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
            return false;
        }
        // Format checks come after all emptiness checks, so blank input always gets the more
        // specific "empty" message.
        if(!StringUtils.isValidUsername(binding.edUserName.getEditText().getText().toString().trim()))
        {
            error = getResources().getString(R.string.activity_registration_message_userNameNotValid);
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
            return false;
        }
        if(!StringUtils.isValidEmail(email))
        {
            error = getResources().getString(R.string.activity_registration_message_emailNotValid);
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
            return false;
        }
        //Check password strength; a non-empty result is the error message
        String errorPassword = StringUtils.passwordChecker(binding.edPassword.getEditText().getText().toString().trim());
        // An empty string from passwordChecker means the password passed; any other value is shown
        // to the user as is.
        if(!errorPassword.equals("")) {
            Toast.makeText(this, errorPassword, Toast.LENGTH_LONG).show();
            return false;
        }
        //Password and repeat password must be identical!
        if(!binding.edPassword.getEditText().getText().toString().equals(binding.edRePassword.getEditText().getText().toString()))
        {
            // Unlike the checks above, this comparison uses the untrimmed text, so "abc " and
            // "abc" count as different passwords.
            error = getResources().getString(R.string.activity_registration_message_passwordsAreNotSame);
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
    /**
     * Does nothing beyond the validation toast when the form fails; otherwise shows a blocking
     * dialog and registers on a worker thread.
     */
    private void createAccount() {
        if(!canCreateAccount())
        {
            return;
        }
        //Show server request progress dialog
        CustomProgressDialog progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.global_serverRequestDialog_message));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(() -> {
            try {
                RegisterUserRequest request = new RegisterUserRequest();
                // The request carries the raw, untrimmed field text, and the same values are later
                // saved to the configuration and reused for login.
                request.Username = binding.edUserName.getEditText().getText().toString();
                request.password = binding.edPassword.getEditText().getText().toString();
                request.Email = binding.edEmail.getEditText().getText().toString();
                // get() blocks this worker thread until the repository finishes, so the switch
                // below always sees a completed result.
                RegisterUserResult result = new RegistrationRepo(getApplication()).RegisterUser(request).get();
                runOnUiThread(() -> {
                    // Runs on the UI thread because it touches the dialog, toasts, configuration
                    // saving and the launcher.
                    switch (result) {
                        case UserCreatedSuccessfully:
                        case AccountIsNotConfirmed://Also run Launcher!
                              if(progressDialog.isShowing())
                              {
                                  progressDialog.dismiss();
                              }
                              //Save Username/Password/Email to configuration
                              //And launch another activity for confirming account and update User Profile
                              ConfigurationManager.getConfig().setUserName(request.Username);
                              ConfigurationManager.getConfig().setPassword(request.password);
                              ConfigurationManager.getConfig().setEmail(request.Email);
                              // Clearing the stored branch means the profile step later stores a
                              // freshly fetched default branch instead of keeping one from an
                              // earlier account.
                              ConfigurationManager.getConfig().setBranch(null);
                              ConfigurationManager.save(getApplicationContext());
                              Intent intent = new Intent(this, AccountConfirmActivity.class);
                              // Further progress happens in the accountConfirmLauncher callback
                              // once this screen returns.
                              accountConfirmLauncher.launch(intent);
                            break;
                        case UserAlreadyExists:
                            if(progressDialog.isShowing())
                            {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_registration_message_errorUserAlreadyExists), Toast.LENGTH_LONG).show();
                            break;
                        // ErrorCreatingUser falls through to the same invalid-email message as
                        // EmailAddressInvalid.
                        case ErrorCreatingUser:
                        case EmailAddressInvalid:
                            if(progressDialog.isShowing())
                            {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_registration_message_errorInvalidEmailAddress), Toast.LENGTH_LONG).show();
                            break;
                    }
                });
            } catch (Exception ex) {
                // Any exception from building or sending the request lands here and gets a generic
                // unableToCreateAccount toast without the exception text.
                runOnUiThread(() -> {
                    if(progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_registration_message_unableToCreateAccount), Toast.LENGTH_LONG).show();
                });
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before any content view is set, so the layout is inflated with the
        // configured theme.
        setTheme(ThemeUtil.getThemeId(ConfigurationManager.getConfig().getCurrentTheme()));
        // The action bar is hidden only outside kiosk mode.
        if(!PosApplication.isKiosk) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_registration);
        // Sets the same layout again through data binding, replacing the view set just above, and
        // returns the binding used by every handler.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_registration);
        // The offline dialog is created once for this observer and is shown whenever the network
        // value is null or false, and dismissed when it is true.
        getNetworkStateUpdate().observe(this, new Observer<Boolean>() {
            String title = getResources().getString(R.string.global_offlineDialog_title);
            String message = getResources().getString(R.string.global_offlineDialog_message);
            final CustomProgressDialog offDialog = new CustomProgressDialog(
                    RegistrationActivity.this,
                    title, message, true, false);

            @Override
            public void onChanged(Boolean isConnected) {
                if (isConnected != null && isConnected) {
                    offDialog.dismiss();
                } else {
                    offDialog.show();
                }
            }
        });
        // Must happen during onCreate, before the buttons can start a sign-up that relies on the
        // launchers.
        prepareLaunchers();
        binding.tvLogin.setOnClickListener(view -> {
            // The empty Intent with RESULT_CANCELED tells the caller that no account was created
            // here.
            setResult(RESULT_CANCELED, new Intent());
            finish();
        });
        binding.btExit.setOnClickListener(view -> {
            Misctool.closeApplication(this);
        });
        binding.btCreateAccount.setOnClickListener(view -> {
            createAccount();
        });
        // Pressing Done on the email keyboard submits the form exactly as the create-account
        // button does; other editor actions are left to default handling.
        binding.edEmail.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                createAccount();
                return true;
            }
            return false;

        });
    }
}
