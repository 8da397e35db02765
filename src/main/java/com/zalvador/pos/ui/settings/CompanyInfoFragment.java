/*
 * Shows the signed-in user's company profile in read-only form, with a country dropdown built from
 * the platform's available locales. onViewCreated sets the title, fills the country list, and then
 * requests the profile from the registration repository. The success callback hands the profile to
 * fillView, which matches its country code against the list and copies the text fields into the
 * form. The country list must be built first, because fillView loops over countryInfoArray.
 */
package com.zalvador.pos.ui.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.databinding.FragmentCompanyInfoBinding;
import com.zalvador.pos.dataservices.registration.models.UserProfile;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.registration.RegistrationRepo;
import com.zalvador.pos.ui.base.BaseFragment;
import com.zalvador.pos.ui.registration.CountryInfo;

import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;

public class CompanyInfoFragment extends BaseFragment {

    FragmentCompanyInfoBinding binding;
    RegistrationRepo cloudRepo;
    private ArrayAdapter<CountryInfo> countriesAdapter;
    private CountryInfo selectedCountry = null;
    /**
     * Filled by fillCountries. fillView loops over it, so it must be set before any profile
     * arrives.
     */
    private CountryInfo[] countryInfoArray;

    public CompanyInfoFragment() {

    }

    public static CompanyInfoFragment newInstance() {
        return new CompanyInfoFragment();
    }

    private void fillCountries(){
        Locale[] locales = Locale.getAvailableLocales();
        // The TreeSet sorts the entries and drops any that CountryInfo's own comparison treats as
        // equal. Several locales can share one country, such as two languages spoken in the same
        // country.
        SortedSet<CountryInfo> countryInfos = new TreeSet<CountryInfo>();
        for (Locale locale : locales) {
            // Language-only locales, such as one with just "en", have no country and an empty
            // display country, so they are skipped.
            if (!TextUtils.isEmpty(locale.getDisplayCountry())) {
                countryInfos.add(new CountryInfo(locale.getDisplayCountry(), locale.getCountry()));
            }
        }
        // A zero-length array is enough for toArray to return a correctly sized CountryInfo array.
        countryInfoArray = countryInfos.toArray(new CountryInfo[0]);
        countriesAdapter = new ArrayAdapter<>(requireContext(), R.layout.global_dropdown_item, countryInfoArray);

        countriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        AutoCompleteTextView autoCompleteTxt = (AutoCompleteTextView) binding.spCountry.getEditText();
        autoCompleteTxt.setAdapter(countriesAdapter);
    }
    
    /**
     * A null profile leaves the form untouched.
     */
    protected void fillView(UserProfile item) {
        if (item == null) {
            return;
        }

        // Shadows the field of the same name. The field is only assigned after the search.
        CountryInfo selectedCountry = null;
        for (CountryInfo countryInfo : countryInfoArray) {
            // Only the list entry's code is trimmed. The comparison is exact and case-sensitive,
            // so a profile code with different case or spaces matches nothing and clears the
            // field.
            if (countryInfo.Code.trim().equals(item.Country)) {
                selectedCountry = countryInfo;
                break;
            }
        }

        if (selectedCountry != null) {
            ((AutoCompleteTextView) binding.spCountry.getEditText()).setText(selectedCountry.toString(), false);
            this.selectedCountry = selectedCountry;
        } else {
            ((AutoCompleteTextView) binding.spCountry.getEditText()).setText("", false);
            this.selectedCountry = null;
        }
        // The country is display-only here. It is disabled after being filled, whether or not a
        // match was found.
        binding.spCountry.setEnabled(false);
        binding.edCompanyName.getEditText().setText(item.CompanyName);
        binding.edContactName.getEditText().setText(item.ContactName);
        binding.edAddress.getEditText().setText(item.Address);
        binding.edCity.getEditText().setText(item.City);
        binding.edPostalCode.getEditText().setText(item.PostalCode);
        binding.edPhone.getEditText().setText(item.Phone);
        binding.edMobilePhone.getEditText().setText(item.MobilePhone);
        binding.edWebsiteUrl.getEditText().setText(item.WebsiteUrl);
        binding.edCocNumber.getEditText().setText(item.CocNumber);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_company_info, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title appends the configured user name, for example "Company info - jdoe".
        binding.tvTitle.setText(getResources().getString(R.string.fragment_CompanyInfo_tvTitle) + " - " + ConfigurationManager.getConfig().getUserName());

        // Runs before the profile request so countryInfoArray is ready when fillView is called.
        fillCountries();
        cloudRepo = new RegistrationRepo(requireActivity().getApplication());
        // The catch covers only exceptions thrown while starting the request. Errors reported
        // later through onFailure are ignored and show no message.
        try {
            cloudRepo.GetUserProfile(new SingleItemOfDataCallback<UserProfile>() {
                @Override
                public void onSuccess(UserProfile item) {
                    fillView(item);
                }

                @Override
                public void onFailure(Throwable t) {

                }
            });

        } catch (Exception e) {
            // The toast uses requireContext, which needs the fragment to still be attached.
            Toast.makeText(requireContext(), getResources().getString(R.string.fragment_CompanyInfo_message_UnableToLoadCompanyInfo), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
