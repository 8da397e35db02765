/*
 * Signs the user in to the cloud account and then sets up the branch, register and seed data the
 * point of sale needs before it can run. The login button sends the typed credentials to AuthRepo.
 * On success it saves user name, password and tokens in ConfigurationManager, then either opens
 * profile editing when no profile exists or runs seedIfNeeded followed by chooseBranch.
 * seedIfNeeded and the account-confirmation launcher share one sequence: create a "Main" branch
 * from the profile, reread branches, seed data, and store the first branch and its first register
 * in the configuration. chooseBranch wipes several local tables and shows SelectBranchDialog. This
 * activity finishes with RESULT_OK only when that dialog, or registration, reports success.
 */
package com.zalvador.pos.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.ActivityCloudLoginBinding;
import com.zalvador.pos.dataservices.auth.models.LoginRequest;
import com.zalvador.pos.dataservices.auth.models.LoginResponse;
import com.zalvador.pos.dataservices.backoffice.models.Branch;
import com.zalvador.pos.dataservices.backoffice.models.Register;
import com.zalvador.pos.dataservices.registration.models.UserProfile;
import com.zalvador.pos.repository.auth.AuthRepo;
import com.zalvador.pos.repository.backoffice.BranchRepo;
import com.zalvador.pos.repository.backoffice.RegisterRepo;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.KeyRepository;
import com.zalvador.pos.repository.localdata.PanelRepository;
import com.zalvador.pos.repository.localdata.PbDetailRepository;
import com.zalvador.pos.repository.localdata.TransactionDetailRepository;
import com.zalvador.pos.repository.localdata.TransactionItemRepository;
import com.zalvador.pos.repository.onlinepos.SeedsRepo;
import com.zalvador.pos.repository.registration.RegistrationRepo;
import com.zalvador.pos.themes.ThemeUtil;
import com.zalvador.pos.ui.base.BaseActivity;
import com.zalvador.pos.ui.registration.ForgetPasswordActivity;
import com.zalvador.pos.ui.registration.RegistrationActivity;
import com.zalvador.pos.ui.registration.UpdateUserProfileActivity;
import com.zalvador.pos.utilities.Mapper;

import java.util.List;

public class CloudLoginActivity extends BaseActivity {
    ActivityCloudLoginBinding binding = null;
    /**
     * Each launcher is created in prepareLaunchers, which onCreate calls;
     * registerForActivityResult has to run before the activity is started, so these can't be
     * created later on a click.
     */
    ActivityResultLauncher<Intent> registrationLauncher = null;
    ActivityResultLauncher<Intent> accountConfirmLauncher = null;
    ActivityResultLauncher<Intent> updateUserProfileLauncher = null;
    ActivityResultLauncher<Intent> resetPasswordLauncher = null;

    private void prepareLaunchers(){
        this.registrationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A successful registration hands the returned data straight to this
                    // activity's caller and closes the login screen; any other result leaves it
                    // open.
                    if (result.getResultCode() == Activity.RESULT_OK)
                    {
                        setResult(Activity.RESULT_OK, result.getData());
                        finish();
                    }else{
                        result.getResultCode();
                    }

                });

        this.updateUserProfileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Returning OK from the profile screen continues setup. seedIfNeeded reports
                    // its own failures as toasts, so chooseBranch still runs after a failed seed.
                    if (result.getResultCode() == Activity.RESULT_OK)
                    {
                        try {
                            seedIfNeeded();
                            chooseBranch();

                        } catch (Exception e){
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_cloudLogin_message_unableToCompleteRegister) + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });

        this.accountConfirmLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK)
                    {
                        // The progress dialog can't be cancelled by the user, so every return and
                        // the catch below dismiss it explicitly.
                        var progress = new CustomProgressDialog(this);
                        String message = getResources().getString(R.string.global_serverRequestDialog_message);
                        progress.setMessage(message);
                        progress.setIndeterminate(true);
                        progress.setCancelable(false);
                        progress.show();

                        try {
                            // Logs in again with the user name and password that an earlier login
                            // saved in the configuration; get() waits for the token.
                            var lr = new LoginRequest();
                            lr.Username = ConfigurationManager.getConfig().getUserName();
                            lr.password = ConfigurationManager.getConfig().getPassword();
                            AuthRepo authRepo = new AuthRepo(getApplication());
                            LoginResponse getResult = authRepo.getToken(lr).get();

                            // A null response means the stored credentials were not accepted, and
                            // setup stops here.
                            if(getResult == null){
                                if (progress.isShowing()) {
                                    progress.dismiss();
                                }
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_cloudLogin_message_unableToLogin), Toast.LENGTH_LONG).show();
                                return;
                            }
                            // The new tokens are saved before the profile, branch, seed and
                            // register requests that follow.
                            ConfigurationManager.getConfig().setToken(getResult.AccessToken);
                            ConfigurationManager.getConfig().setRefreshToken(getResult.RefreshToken);
                            ConfigurationManager.save(getApplicationContext());

                            RegistrationRepo profileRepo =  new RegistrationRepo(getApplication());
                            UserProfile up = profileRepo.GetUserProfile().get();
                            // The default branch is built from the user profile with Id 0. If the
                            // profile comes back null, these reads throw and the catch below
                            // reports the failure.
                            var branches = new Branch();
                            branches.Id = 0;
                            branches.Name = "Main";
                            branches.LocationInfo = "Main";
                            branches.IsOnline = true;
                            branches.IsAndroidPos = true;
                            branches.ContactName = up.ContactName;
                            branches.CompanyName = up.CompanyName;
                            branches.Address = up.Address;
                            branches.City = up.City;
                            branches.PostalCode = up.PostalCode;
                            branches.Country = up.Country;
                            branches.Phone = up.Phone;
                            branches.MobilePhone = up.MobilePhone;
                            branches.WebSiteUrl = up.WebsiteUrl;
                            branches.CocNumber = up.CocNumber;

                            BranchRepo branchRepo = new BranchRepo(getApplication());
                            // A false result stops setup; a null Boolean would throw on unboxing
                            // and land in the catch instead.
                            Boolean branchResult = branchRepo.post(branches).get();

                            if(!branchResult){
                                if (progress.isShowing()) {
                                    progress.dismiss();
                                }
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_cloudLogin_message_unableToCreateDefaultBranch), Toast.LENGTH_LONG).show();
                                return;
                            }

                            // Branches are read back rather than using the posted object, and the
                            // first one in the list becomes the configured branch.
                            List<Branch> brlst = new BranchRepo(getApplication()).GetAll(0).get();

                            if (brlst == null || brlst.size() == 0) {
                                if (progress.isShowing()) {
                                    progress.dismiss();
                                }
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_cloudLogin_message_unableToFindDefaultBranch), Toast.LENGTH_LONG).show();
                                return;
                            }

                            Branch getBranch = brlst.get(0);
                            var localBranch = new com.zalvador.pos.localdata.models.Branch();
                            // Mapper.copy turns the service model into the local model type that
                            // the configuration stores.
                            Mapper.copy(getBranch, localBranch);
                            ConfigurationManager.getConfig().setBranch(localBranch);
                            ConfigurationManager.save(getApplicationContext());

                            SeedsRepo seedsRepo = new SeedsRepo(getApplication());
                            // Seeding runs only after the branch is saved in the configuration.
                            Boolean seedResult = seedsRepo.post().get();
                            if(!seedResult){
                                if (progress.isShowing()) {
                                    progress.dismiss();
                                }
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_cloudLogin_message_unableToFillDefaultBranch), Toast.LENGTH_LONG).show();
                                return;
                            }

                            var registerRepository = new RegisterRepo(getApplication());
                            // Registers are fetched for the Id copied from the server branch, and
                            // the first one becomes the configured register.
                            var regsLst = registerRepository.getAll(localBranch.Id).get();

                            if (regsLst == null || regsLst.size() == 0) {
                                if (progress.isShowing()) {
                                    progress.dismiss();
                                }
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_cloudLogin_message_unableToFindDefaultRegister), Toast.LENGTH_LONG).show();
                                return;
                            }

                            Register getRegister = regsLst.get(0);
                            var localRegister = new com.zalvador.pos.localdata.models.Register();
                            Mapper.copy(getRegister, localRegister);

                            ConfigurationManager.getConfig().setRegister(localRegister);
                            ConfigurationManager.save(getApplicationContext());

                            if (progress.isShowing()) {
                                progress.dismiss();
                            }

                            // Profile editing comes last; its OK result triggers seedIfNeeded and
                            // chooseBranch through updateUserProfileLauncher.
                            Intent intent = new Intent(this, UpdateUserProfileActivity.class);
                            updateUserProfileLauncher.launch(intent);

                        } catch (Exception e){
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }

                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_cloudLogin_message_unableToCompleteRegister) + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });

        // The reset-password screen's result is read and ignored, so the user stays on this login
        // screen.
        this.resetPasswordLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> result.getResultCode());
    }

    /**
     * Performs the default-branch setup only when the account has no branches yet. Every failure
     * is shown as a toast and swallowed, so callers can't tell whether it succeeded.
     */
    private void seedIfNeeded(){
        var progress = new CustomProgressDialog(this);
        String message = getResources().getString(R.string.global_serverRequestDialog_message);
        progress.setMessage(message);
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();

        try {
            BranchRepo branchRepo = new BranchRepo(getApplication());
            List<Branch> brlst = branchRepo.GetAll(0).get();
            // When any branch already exists it returns without touching the configured branch or
            // register.
            if (brlst != null && brlst.size() > 0) {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                return;
            }

            RegistrationRepo profileRepo =  new RegistrationRepo(getApplication());
            UserProfile up = profileRepo.GetUserProfile().get();
            var branches = new Branch();
            branches.Id = 0;
            branches.Name = "Main";
            branches.LocationInfo = "Main";
            branches.IsOnline = true;
            branches.IsAndroidPos = true;
            branches.ContactName = up.ContactName;
            branches.CompanyName = up.CompanyName;
            branches.Address = up.Address;
            branches.City = up.City;
            branches.PostalCode = up.PostalCode;
            branches.Country = up.Country;
            branches.Phone = up.Phone;
            branches.MobilePhone = up.MobilePhone;
            branches.WebSiteUrl = up.WebsiteUrl;
            branches.CocNumber = up.CocNumber;

            // The sequence from here matches the account-confirmation launcher: post, reread,
            // store the branch, seed, then store the first register.
            Boolean branchResult = new BranchRepo(getApplication()).post(branches).get();

            if(!branchResult){
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_cloudLogin_message_unableToCreateDefaultBranch), Toast.LENGTH_LONG).show();
                return;
            }

            // The list is reread after the post so that the first entry carries the server-side
            // branch data.
            brlst = new BranchRepo(getApplication()).GetAll(0).get();

            if (brlst == null || brlst.size() == 0) {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_cloudLogin_message_unableToFindDefaultBranch), Toast.LENGTH_LONG).show();
                return;
            }

            Branch getBranch = brlst.get(0);
            var localBranch = new com.zalvador.pos.localdata.models.Branch();
            Mapper.copy(getBranch, localBranch);
            ConfigurationManager.getConfig().setBranch(localBranch);
            ConfigurationManager.save(getApplicationContext());

            SeedsRepo seedsRepo = new SeedsRepo(getApplication());
            Boolean seedResult = seedsRepo.post().get();
            if(!seedResult){
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_cloudLogin_message_unableToFillDefaultBranch), Toast.LENGTH_LONG).show();
                return;
            }

            var registerRepository = new RegisterRepo(getApplication());
            // Registers are looked up by the Id copied from the first server branch.
            var regsLst = registerRepository.getAll(localBranch.Id).get();

            if (regsLst == null || regsLst.size() == 0) {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_cloudLogin_message_unableToFindDefaultRegister), Toast.LENGTH_LONG).show();
                return;
            }

            Register getRegister = regsLst.get(0);
            var localRegister = new com.zalvador.pos.localdata.models.Register();
            Mapper.copy(getRegister, localRegister);

            ConfigurationManager.getConfig().setRegister(localRegister);
            ConfigurationManager.save(getApplicationContext());

            if (progress.isShowing()) {
                progress.dismiss();
            }

        } catch (Exception e){
            if (progress.isShowing()) {
                progress.dismiss();
            }

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.activity_cloudLogin_message_unableToCompleteRegister) + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears local key, panel, detail and transaction tables before a branch is picked. Each
     * deleteAndReset is awaited with get(), so they run one after another; a failure is only
     * printed, and the branch dialog is still shown.
     */
    private void chooseBranch(){
        //reset the local database tables
        try {
            KeyRepository krepo = new KeyRepository(getApplication());
            krepo.deleteAndReset().get();

            PanelRepository prepo = new PanelRepository(getApplication());
            prepo.deleteAndReset().get();

            PbDetailRepository pbdrepo = new PbDetailRepository(getApplication());
            pbdrepo.deleteAndReset().get();

            TransactionItemRepository tirepo = new TransactionItemRepository(getApplication());
            tirepo.deleteAndReset().get();

            TransactionDetailRepository tdrepo = new TransactionDetailRepository(getApplication());
            tdrepo.deleteAndReset().get();

        }  catch (Exception e){
            e.printStackTrace();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragTran = fragmentManager.beginTransaction();
        //Remove existing branch dialog if exists
        Fragment existingFragment = fragmentManager.findFragmentByTag("SELECT_BRANCH_REQUEST_TAG");
        if (existingFragment != null) {
            fragTran.remove(existingFragment);
        }

        fragTran.addToBackStack(null);
        SelectBranchDialog dialog = SelectBranchDialog.newInstance();

        // Listen for results from the dialog
        fragmentManager.setFragmentResultListener("25000", this, (requestKey, bundle) -> {
            boolean result = bundle.getBoolean("SELECT_BRANCH_MODEL_RESULT_KEY", false);
            if(result) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        });
        // The dialog is shown in its own fresh transaction, under the tag searched for above.
        dialog.show(fragmentManager.beginTransaction(), "SELECT_BRANCH_REQUEST_TAG");
    }

    private void setLoginLayoutEvents(){
        binding.btLogin.setOnClickListener(view -> {
            var progress = new CustomProgressDialog(this);
            progress.setMessage("Connecting...");
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.show();

            LoginRequest loginRequest = new LoginRequest();
            // Credentials are taken as typed, without trimming.
            loginRequest.Username =  binding.edUserName.getEditText().getText().toString();
            loginRequest.password =  binding.edPassword.getEditText().getText().toString();

            AuthRepo rep = new AuthRepo(getApplication());
            // The request is asynchronous; the progress dialog is dismissed at the start of both
            // callbacks.
            rep.getToken(loginRequest, new SingleItemOfDataCallback<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse user) {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    // A null response is treated as wrong credentials, and nothing is saved to the
                    // configuration.
                    if(user == null){
                        runOnUiThread(() -> Toast.makeText(CloudLoginActivity.this, "Invalid username or password", Toast.LENGTH_LONG).show());
                        return;
                    }
                    // The credentials are kept so the account-confirmation flow can log in again
                    // without asking.
                    ConfigurationManager.getConfig().setUserName(loginRequest.Username);
                    ConfigurationManager.getConfig().setPassword(loginRequest.password);
                    ConfigurationManager.getConfig().setToken(user.AccessToken);
                    ConfigurationManager.getConfig().setRefreshToken(user.RefreshToken);
                    ConfigurationManager.save(CloudLoginActivity.this);

                    try {
                        RegistrationRepo repo = new RegistrationRepo(getApplication());
                        UserProfile getuser = repo.GetUserProfile().get();
                        // A missing profile sends the user to profile editing, and setup resumes
                        // from that launcher's OK result.
                        if (getuser == null) {//user profile is not filled
                            Intent intent = new Intent(CloudLoginActivity.this, UpdateUserProfileActivity.class);
                            updateUserProfileLauncher.launch(intent);
                            return;
                        }
                    } catch (Exception e) {
                        runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Error while connect to cloud", Toast.LENGTH_LONG).show());
                        return;
                    }
                    // Seeding runs first so that a branch and register can be in the configuration
                    // before the branch dialog opens.
                    seedIfNeeded();
                    chooseBranch();
                }

                @Override
                public void onFailure(Throwable t) {
                    // Handle the error
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "Error while connect to cloud", Toast.LENGTH_LONG).show();
                }
            });
        });

        binding.tvRegister.setOnClickListener(view -> {
            Intent intent = new Intent(this, RegistrationActivity.class);
            registrationLauncher.launch(intent);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before any content view is set, so the layout inflates with it.
        int themeId = ThemeUtil.getThemeId(ConfigurationManager.getConfig().getCurrentTheme());
        this.setTheme(themeId);

        if(!PosApplication.isKiosk) {
            getSupportActionBar().hide();
        }

        setContentView(R.layout.activity_cloud_login);
        // This second inflation replaces the content set just above, and binding refers to it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cloud_login);

        // The offline dialog is built once with the observer. It is shown whenever the state is
        // not true, so a null state counts as offline, and it is dismissed again on reconnect.
        getNetworkStateUpdate().observe(this, new Observer<Boolean>() {
            String title = getResources().getString(R.string.global_offlineDialog_title);
            String message = getResources().getString(R.string.global_offlineDialog_message);
            final CustomProgressDialog offDialog = new CustomProgressDialog(CloudLoginActivity.this, title, message, true, false);
            @Override
            public void onChanged(Boolean isConnected) {
                if(isConnected != null && isConnected) {
                    offDialog.dismiss();
                }
                else {
                    offDialog.show();
                }
            }
        });

        String userNameFromConfig = ConfigurationManager.getConfig().getUserName();
        // A user name saved by an earlier login is filled in again.
        if(userNameFromConfig != null){
            binding.edUserName.getEditText().setText(ConfigurationManager.getConfig().getUserName());
        }

        binding.tvResetPassword.setOnClickListener(view -> {
            Intent intent = new Intent(this, ForgetPasswordActivity.class);
            resetPasswordLauncher.launch(intent);
        });

        // The launchers are registered here during onCreate; the click handlers only read them
        // when tapped.
        prepareLaunchers();
        setLoginLayoutEvents();

    }
}
