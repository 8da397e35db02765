/*
 * Collects a business profile on a form, checks it, then on a background thread logs in with the
 * stored credentials, saves the returned tokens, pushes the profile onto the configured branch if
 * there is one, and finally posts the profile itself. The country comes from an autocomplete list
 * built from the platform locales, and the pick is held in selectedCountry, which both validation
 * and the request read. canSave must pass before the thread starts, and the login step must
 * succeed before either post is made. On success the activity finishes with RESULT_OK; each
 * failure path dismisses the progress dialog and shows a toast.
 */
package com.zalvador.pos.ui.registration;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.ActivityUpdateUserProfileBinding;
import com.zalvador.pos.dataservices.auth.models.LoginRequest;
import com.zalvador.pos.dataservices.registration.models.UserProfile;
import com.zalvador.pos.repository.auth.AuthRepo;
import com.zalvador.pos.repository.backoffice.BranchRepo;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.registration.RegistrationRepo;
import com.zalvador.pos.themes.ThemeUtil;
import com.zalvador.pos.ui.base.BaseActivity;
import com.zalvador.pos.utilities.AndroidBug5497Workaround;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.StringUtils;

import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;

public class UpdateUserProfileActivity extends BaseActivity {

    /**
     * Assigned once in onCreate and then read by the listeners, by the validation and by the
     * worker thread in updateUserProfile.
     */
    ActivityUpdateUserProfileBinding binding = null;
    private ArrayAdapter<CountryInfo> countriesAdapter;
    /**
     * Set only when the user taps an entry in the dropdown, so typing a country name alone leaves
     * it null and canSave rejects the form.
     */
    private CountryInfo selectedCountry = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before the layout is inflated below, so the inflated views pick it
        // up.
        setTheme(ThemeUtil.getThemeId(ConfigurationManager.getConfig().getCurrentTheme()));

        if(!PosApplication.isKiosk) {
            getSupportActionBar().hide();
        }

        setContentView(R.layout.activity_update_user_profile);
        // The binding comes from this inflation, which replaces the content view set on the line
        // before.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_update_user_profile);

        // With adjustResize the window shrinks when the soft keyboard opens, so the lower form
        // fields stay reachable.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        AndroidBug5497Workaround.assistActivity(this);

        getNetworkStateUpdate().observe(this, new Observer<Boolean>() {
            // One dialog is built per observer and reused for every state change rather than
            // recreated each time.
            final CustomProgressDialog offDialog = new CustomProgressDialog(UpdateUserProfileActivity.this,
                    getResources().getString(R.string.global_offlineDialog_title),
                    getResources().getString(R.string.global_offlineDialog_message),
                    true,
                    false);

            @Override
            public void onChanged(Boolean aBoolean) {
                // A null state is treated the same as false, so the offline dialog shows until a
                // true value arrives.
                if (aBoolean != null && aBoolean) {
                    offDialog.dismiss();
                } else {
                    offDialog.show();
                }
            }
        });

        fillCountries();

        ((AutoCompleteTextView)binding.spCountry.getEditText()).setOnItemClickListener((parent, view, position, id) -> {
            // When the list is filtered, the position indexes the adapter's filtered items, so
            // getItem returns the entry that was tapped.
            selectedCountry = countriesAdapter.getItem(position);
        });

        ((AutoCompleteTextView)binding.spCountry.getEditText()).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When focus leaves the field, text that is not exactly the picked country's label
                // is cleared, and with no pick the field is always cleared; selectedCountry itself
                // is left unchanged.
                if(!b) {
                    if (selectedCountry == null) {
                        ((AutoCompleteTextView)binding.spCountry.getEditText()).setText("");
                    } else {
                        if (!selectedCountry.toString()
                                .equals(((AutoCompleteTextView)binding.spCountry.getEditText()).getText().toString())) {
                            ((AutoCompleteTextView)binding.spCountry.getEditText()).setText("");
                        }
                    }
                }
            }
        });

        binding.btExit.setOnClickListener(view -> Misctool.closeApplication(this));
        binding.btSave.setOnClickListener(view -> updateUserProfile());
    }

    /**
     * The TreeSet orders the entries and drops duplicates by CountryInfo's compareTo, so several
     * locales naming the same country collapse into one entry only if compareTo treats them as
     * equal. Language-only locales have an empty display country and are skipped.
     */
    private void fillCountries() {
        Locale[] locale = Locale.getAvailableLocales();
        SortedSet<CountryInfo> countries = new TreeSet<>();
        for (Locale l : locale) {
            if(!TextUtils.isEmpty(l.getDisplayCountry()))
                countries.add(new CountryInfo(l.getDisplayCountry(), l.getCountry()));
        }

        // The adapter is built over an array copy of the sorted set, so the dropdown shows
        // countries in that order.
        countriesAdapter = new ArrayAdapter<CountryInfo>(this,
                R.layout.global_dropdown_item ,countries.toArray(new CountryInfo[0]));

        countriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ((AutoCompleteTextView)binding.spCountry.getEditText()).setAdapter(countriesAdapter);
    }

    private void updateUserProfile() {
        // Validation runs on the UI thread and stops the save before any dialog or thread is
        // created.
        if (!canSave())
            return;

        // Created on the UI thread; every exit path of the worker dismisses it, either through
        // runOnUiThread or in the post callback.
        CustomProgressDialog customProgressDialog = new CustomProgressDialog(this);

        customProgressDialog.setMessage(getResources().getString(R.string.global_serverRequestDialog_message));
        customProgressDialog.setIndeterminate(true);
        customProgressDialog.setCancelable(false);
        customProgressDialog.show();

        // The token and branch requests block on get(), so they run here rather than on the UI
        // thread.
        new Thread(() -> {
            try {
                var loginRequest = new LoginRequest();
                loginRequest.Username = ConfigurationManager.getConfig().getUserName();
                loginRequest.password = ConfigurationManager.getConfig().getPassword();

                // get() blocks this background thread until the token request completes. Any
                // exception it throws, including interruption, is caught below and shown as the
                // generic server error.
                var loginResponse = new AuthRepo(this.getApplication()).getToken(loginRequest).get();

                // A null response means the login failed; returning ends the thread before any
                // tokens are stored or anything is posted.
                if (loginResponse == null) {
                    runOnUiThread(() -> {
                        if (customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }

                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.activity_updateUserProfile_message_unableToLogin),
                                Toast.LENGTH_LONG).show();
                    });
                    return;
                }

                // Both tokens are stored and persisted before the branch and profile requests are
                // made.
                ConfigurationManager.getConfig().setToken(loginResponse.AccessToken);
                ConfigurationManager.getConfig().setRefreshToken(loginResponse.RefreshToken);

                ConfigurationManager.save(this.getApplicationContext());

                var userProfile = new UserProfile();

                // Field values are sent as typed, untrimmed, although canSave trimmed them only to
                // check for emptiness.
                userProfile.CompanyName = binding.edCompanyName.getEditText().getText().toString();
                userProfile.ContactName = binding.edContactName.getEditText().getText().toString();
                userProfile.Address = binding.edAddress.getEditText().getText().toString();
                userProfile.City = binding.edCity.getEditText().getText().toString();
                userProfile.PostalCode = binding.edPostalCode.getEditText().getText().toString();
                // canSave has already rejected a null selection or a blank code; only the code,
                // trimmed, is sent, not the display name.
                userProfile.Country = selectedCountry.Code.trim();
                userProfile.Phone = binding.edPhone.getEditText().getText().toString();
                userProfile.MobilePhone = binding.edMobilePhone.getEditText().getText().toString();
                userProfile.WebsiteUrl = binding.edWebsiteUrl.getEditText().getText().toString();
                userProfile.CocNumber = binding.edCocNumber.getEditText().getText().toString();

                // The branch is updated before the profile is posted, so a false result stops the
                // profile post; an exception here goes to the catch below instead.
                if(!updateBranchInfo(userProfile)) {
                    runOnUiThread(() -> {
                        if (customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }

                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.activity_updateUserProfile_message_unableToUpdateBranchInfo),
                                Toast.LENGTH_LONG).show();
                    });
                    return;
                }

                // The callback handles the outcome itself, so neither branch here goes through the
                // catch block of this thread.
                new RegistrationRepo(getApplication()).PostUserProfile(userProfile, new SingleItemOfDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        if (customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }

                        Intent intent = new Intent();

                        // The empty intent carries no data; the caller learns only that the
                        // profile was saved.
                        setResult(RESULT_OK, intent);

                        finish();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (customProgressDialog.isShowing()) {
                            customProgressDialog.dismiss();
                        }

                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.global_serverRequestError_message),
                                Toast.LENGTH_LONG).show();
                    }
                });
            } catch(Exception ex) {
                // Any exception from the token request, the branch update or building the request,
                // including interruption, ends here with the generic server error.
                runOnUiThread(() -> {
                    if (customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }

                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.global_serverRequestError_message),
                            Toast.LENGTH_LONG).show();
                });
            }
        }).start();
    }

    /**
     * Returns true without any request when no branch is configured, so the profile post still
     * goes ahead. Identity fields come from the stored branch and the contact fields from the new
     * profile.
     */
    private boolean updateBranchInfo(UserProfile userProfile) throws Exception {
        var branch = ConfigurationManager.getConfig().getBranch();
        if(branch == null)
            return true;
        var backBranch = new com.zalvador.pos.dataservices.backoffice.models.Branch();
        backBranch.Id = branch.Id;
        backBranch.Name = branch.Name;
        backBranch.LocationInfo = branch.LocationInfo;
        backBranch.IsOnline = branch.IsOnline;
        backBranch.IsAndroidPos = branch.IsAndroidPos;

        backBranch.ContactName = userProfile.ContactName;
        backBranch.CompanyName = userProfile.CompanyName;
        backBranch.Address = userProfile.Address;
        backBranch.City = userProfile.City;
        backBranch.PostalCode = userProfile.PostalCode;
        backBranch.Country = userProfile.Country;
        backBranch.Phone = userProfile.Phone;
        backBranch.MobilePhone = userProfile.MobilePhone;
        backBranch.WebSiteUrl = userProfile.WebsiteUrl;
        backBranch.CocNumber = userProfile.CocNumber;

        // Blocks until the post completes; a null result would fail when unboxed to boolean, and
        // that exception, like any from get(), reaches the caller's catch.
        return new BranchRepo(getApplication()).post(backBranch).get();
    }

    /**
     * Checks run in form order and stop at the first failure, so only one toast is shown per save
     * attempt. Text made only of whitespace counts as empty.
     */
    private boolean canSave() {
        if(binding.edCompanyName.getEditText().getText() == null ||
           binding.edCompanyName.getEditText().getText().toString().trim().equals("")) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.activity_updateUserProfile_message_requiredCompanyName),
                    Toast.LENGTH_LONG).show();
            return false;
        }

        if(binding.edContactName.getEditText().getText() == null ||
           binding.edContactName.getEditText().getText().toString().trim().equals("")) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.activity_updateUserProfile_message_requiredContactName),
                    Toast.LENGTH_LONG).show();
            return false;
        }

        if(binding.edAddress.getEditText().getText() == null ||
           binding.edAddress.getEditText().getText().toString().trim().equals("")) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.activity_updateUserProfile_message_requiredAddress),
                    Toast.LENGTH_LONG).show();
            return false;
        }

        if(binding.edCity.getEditText().getText() == null ||
           binding.edCity.getEditText().getText().toString().trim().equals("")) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.activity_updateUserProfile_message_requiredCity),
                    Toast.LENGTH_LONG).show();
            return false;
        }

        if(binding.edPostalCode.getEditText().getText() == null ||
           binding.edPostalCode.getEditText().getText().toString().trim().equals("")) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.activity_updateUserProfile_message_requiredPostalCode),
                    Toast.LENGTH_LONG).show();
            return false;
        }

        // A country counts only if it was picked from the list, because selectedCountry is set
        // nowhere else.
        if(selectedCountry == null || selectedCountry.Code.trim().equals("")) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.activity_updateUserProfile_message_requiredCountry),
                    Toast.LENGTH_LONG).show();
            return false;
        }

        if(binding.edPhone.getEditText().getText() == null ||
           binding.edPhone.getEditText().getText().toString().trim().equals("")) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.activity_updateUserProfile_message_requiredPhone),
                    Toast.LENGTH_LONG).show();
            return false;
        }

        // For the code SE the CocNumber becomes required and its trimmed text must pass
        // StringUtils.isNumeric; for every other country it may be left blank and is not checked.
        if(selectedCountry != null && selectedCountry.Code.trim().equals("SE")) {
            if (binding.edCocNumber.getEditText().getText() == null ||
                    binding.edCocNumber.getEditText().getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.activity_updateUserProfile_message_requiredCocNumber),
                        Toast.LENGTH_LONG).show();
                return false;
            }
            if (!StringUtils.isNumeric(binding.edCocNumber.getEditText().getText().toString().trim())) {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.activity_updateUserProfile_message_notvalidCocNumber),
                        Toast.LENGTH_LONG).show();
                return false;
            }
        }
        // Mobile phone and website are never checked, so they may be sent empty.
        return true;
    }
}
