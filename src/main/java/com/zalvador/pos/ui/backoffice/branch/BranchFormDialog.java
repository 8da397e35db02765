/*
 * Creates or edits a branch through a form dialog built on BaseFormDialog. fillCountries builds a
 * sorted country list from the platform locales and attaches it to the country dropdown. In edit
 * mode, fillView copies the existing branch into the fields. canSave checks the input and writes
 * it back into mItem. afterSave asks the seeds service to seed the saved branch when it is new or
 * has no registers. selectedCountry is shared state: the dropdown click listener and fillView set
 * it, and canSave reads it, so typing in the country box without picking an entry does not change
 * it.
 */
package com.zalvador.pos.ui.backoffice.branch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.DialogBranchFormBinding;
import com.zalvador.pos.dataservices.backoffice.models.Register;
import com.zalvador.pos.localdata.models.Branch;
import com.zalvador.pos.repository.backoffice.BranchRepo;
import com.zalvador.pos.repository.backoffice.RegisterRepo;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.BranchRepository;
import com.zalvador.pos.repository.onlinepos.SeedsRepo;
import com.zalvador.pos.ui.backoffice.base.BaseFormDialog;
import com.zalvador.pos.ui.registration.CountryInfo;
import com.zalvador.pos.utilities.StringUtils;

import java.util.List;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;

public class BranchFormDialog extends BaseFormDialog<Branch, com.zalvador.pos.dataservices.backoffice.models.Branch> {
    public static final String BRANCH_FORM_REQUEST_CODE = "91000";
    public static final String BRANCH_FORM_RESULT_KEY = "BRANCH_FORM_RESULT_KEY";
    public static final String BRANCH_FORM_MODEL_RESULT_KEY = "BRANCH_FORM_MODEL_RESULT_KEY";
    public static final String BRANCH_FORM_REQUEST_TAG = "BRANCH_FORM_REQUEST_TAG";
    private ArrayAdapter<CountryInfo> countriesAdapter;
    private CountryInfo[] countryInfoArray;
    private CountryInfo selectedCountry = null;
    private SeedsRepo seedsRepo;
    private RegisterRepo registerRepo;

    private void fillCountries(){
        // TreeSet sorts by CountryInfo's natural ordering and keeps entries it judges equal only
        // once, so locales sharing a country can collapse into one entry.
        SortedSet<CountryInfo> ret = new TreeSet<CountryInfo>();
        for (Locale loc : Locale.getAvailableLocales()) {
            // Language-only locales have an empty display country and are skipped, so every entry
            // has a visible name.
            if(!TextUtils.isEmpty(loc.getDisplayCountry()))
            ret.add(new CountryInfo(loc.getDisplayCountry(), loc.getCountry()));
        }

        // The array is kept in a field so fillView can search it by country code after the adapter
        // is built.
        countryInfoArray = ret.toArray(new CountryInfo[ret.size()]);
        countriesAdapter = new ArrayAdapter<CountryInfo>(requireContext(), R.layout.global_dropdown_item, countryInfoArray);
        countriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    ((AutoCompleteTextView) getBinding().spCountry.getEditText()).setAdapter(countriesAdapter);
    }

    /**
     * BranchListFragment passes null here when adding a branch and the branch's JSON when editing
     * one.
     */
    public static BranchFormDialog newInstance(final String modelJsonAsParameter) {
        BranchFormDialog ret = new BranchFormDialog();
        ret.setArguments(BaseFormDialog.getBundle(modelJsonAsParameter));
        return ret;
    }

    private DialogBranchFormBinding getBinding() {
        return (DialogBranchFormBinding) binding;
    }

    @Override
    protected void setClasses(){
        // These keys, the request code and the tag are handed to the base class;
        // BranchListFragment opens the dialog with the same tag and code.
        formModelResultKey= BRANCH_FORM_MODEL_RESULT_KEY;
        formResultKey = BRANCH_FORM_RESULT_KEY;
        formRequestCode = BRANCH_FORM_REQUEST_CODE;
        formRequestTag = BRANCH_FORM_REQUEST_TAG;

        localClazz = Branch.class;
        cloudClazz = com.zalvador.pos.dataservices.backoffice.models.Branch.class;
    }
    @Override
    protected void setRepos(){
        localRepo = new BranchRepository(requireActivity().getApplication());
        cloudRepo = new BranchRepo(requireActivity().getApplication());
        // The seeds and register repositories are used only in afterSave.
        seedsRepo= new SeedsRepo(requireActivity().getApplication());
        registerRepo = new RegisterRepo(requireActivity().getApplication());
    }

    @Override
    protected void setBindingWithViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_branch_form, container, false);
        // The base class drives saving and cancelling through these two buttons, so they must be
        // assigned right after inflation.
        btSave = getBinding().btSave;
        btCancel = getBinding().btCancel;
    }

    @Override
    protected void initViews(){
        // fillCountries runs after the base setup, and fillView depends on the countryInfoArray it
        // builds.
        super.initViews();
        fillCountries();
        ((AutoCompleteTextView) getBinding().spCountry.getEditText()).setOnItemClickListener((adapterView, view, i, l)->{
            // The position refers to the adapter's current, possibly filtered, list, so getItem
            // returns the entry the user actually tapped.
            selectedCountry = countriesAdapter.getItem(i);
        });
    }
    @Override
    protected void fillView(){
        // Only edit mode fills the fields; a new branch starts blank with the "new" title.
        if(!isNew){
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_BranchForm_tvTitle));
            getBinding().edName.getEditText().setText(mItem.Name);
            getBinding().edCompanyName.getEditText().setText(mItem.CompanyName);
            getBinding().edContactName.getEditText().setText(mItem.ContactName);
            getBinding().edAddress.getEditText().setText(mItem.Address);
            getBinding().edCity.getEditText().setText(mItem.City);
            getBinding().edPostalCode.getEditText().setText(mItem.PostalCode);
            CountryInfo selected = null;
            for(CountryInfo countryInfo: countryInfoArray){
                // The match compares the trimmed entry code with the stored code exactly. For
                // example, a stored "SE" selects the entry whose Code is "SE", and an unknown or
                // null code matches nothing.
                if(countryInfo.Code.trim().equals(mItem.Country)){
                    selected = countryInfo;
                    break;
                }
            }
            // The boolean overload of setText is called with filter set to false, so setting the
            // text does not start filtering or open the dropdown.
            if(selected!=null ){
                ((AutoCompleteTextView) getBinding().spCountry.getEditText()).setText(selected.toString(), false);
                selectedCountry = selected;
            }
            else{
                ((AutoCompleteTextView) getBinding().spCountry.getEditText()).setText("", false);
                // Clearing the selection means canSave rejects the form until the user picks a
                // country.
                selectedCountry = null;
            }
            getBinding().edPhone.getEditText().setText(mItem.Phone);
            getBinding().edMobilePhone.getEditText().setText(mItem.MobilePhone);
            getBinding().edWebsiteUrl.getEditText().setText(mItem.WebSiteUrl);
            getBinding().edCocNumber.getEditText().setText(mItem.CocNumber);
            getBinding().edEmail.getEditText().setText(mItem.Email);
        }
        else
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_BranchForm_tvTitleNew));

    }

    @Override
    protected boolean canSave(){
        // Each check throws with a localized message, and the catch shows that message as a toast.
        // Only the first failing field is reported, and mItem stays untouched unless every check
        // passes.
        try{
            String name = getBinding().edName.getEditText().getText().toString();
        if(name==null || name.trim().equals("")){
            throw new Exception(getResources().getString(R.string.dialog_BranchForm_message_EmptyName));
        }
        String companyName = getBinding().edCompanyName.getEditText().getText().toString();
            if(companyName==null || companyName.trim().equals("")){
                throw new Exception(getResources().getString(R.string.dialog_BranchForm_message_requiredCompanyName));
        }
        String contactName = getBinding().edContactName.getEditText().getText().toString();
        if(contactName==null || contactName.trim().equals("")){
            throw new Exception(getResources().getString(R.string.dialog_BranchForm_message_requiredContactName));
        }
        String address = getBinding().edAddress.getEditText().getText().toString();
        if(address==null || address.trim().equals("")){
            throw new Exception(getResources().getString(R.string.dialog_BranchForm_message_requiredAddress));
        }
        String city = getBinding().edCity.getEditText().getText().toString();
        if(city==null || city.trim().equals("")){
            throw new Exception(getResources().getString(R.string.dialog_BranchForm_message_requiredCity));
        }
        String postalCode = getBinding().edPostalCode.getEditText().getText().toString();
            if(postalCode==null || postalCode.trim().equals("")){
                throw new Exception(getResources().getString(R.string.dialog_BranchForm_message_requiredPostalCode));
        }
         // The country must come from a dropdown pick or from a match in fillView. Text typed into
         // the box alone does not count.
         if(selectedCountry == null || selectedCountry.Code.trim().equals(""))
            throw new Exception(getResources().getString(R.string.dialog_BranchForm_message_requiredCountry));
         String phone = getBinding().edPhone.getEditText().getText().toString();
            if(phone==null || phone.trim().equals("")){
                throw new Exception(getResources().getString(R.string.dialog_BranchForm_message_requiredPhone));
            }
         String email = getBinding().edEmail.getEditText().getText().toString();
            if(email==null || email.trim().equals("")){
                throw new Exception(getResources().getString(R.string.dialog_BranchForm_message_requiredEmail));
            }
        // Swedish branches need a numeric CoC number
        if(selectedCountry != null  && selectedCountry.Code.trim().equals("SE")){
            // Mobile phone, website and CoC number are optional, except that a branch in country
            // "SE" must supply a CoC number.
            if(getBinding().edCocNumber.getEditText().getText()==null || getBinding().edCocNumber.getEditText().getText().toString().trim().equals(""))
                throw new Exception(getResources().getString(R.string.dialog_BranchForm_message_requiredCocNumber));
            // The numeric test runs on the trimmed text, but the untrimmed text is what gets
            // stored below.
            if (!StringUtils.isNumeric(getBinding().edCocNumber.getEditText().getText().toString().trim())){
                throw new Exception(getResources().getString(R.string.activity_updateUserProfile_message_notvalidCocNumber));
            }
        }
            // Values are stored as typed, untrimmed. Only the name was already read above, and all
            // text fields are read again here.
            mItem.Name = name;
            mItem.CompanyName = getBinding().edCompanyName.getEditText().getText().toString();
            mItem.ContactName = getBinding().edContactName.getEditText().getText().toString();
            mItem.Address = getBinding().edAddress.getEditText().getText().toString();
            mItem.City = getBinding().edCity.getEditText().getText().toString();
            mItem.PostalCode = getBinding().edPostalCode.getEditText().getText().toString();
            // Dereferencing is safe here because the country check above has already rejected a
            // null selection.
            mItem.Country = selectedCountry.Code.trim();
            mItem.Phone = getBinding().edPhone.getEditText().getText().toString();
            mItem.MobilePhone = getBinding().edMobilePhone.getEditText().getText().toString();
            mItem.WebSiteUrl = getBinding().edWebsiteUrl.getEditText().getText().toString();
            mItem.CocNumber = getBinding().edCocNumber.getEditText().getText().toString();
            mItem.Email = getBinding().edEmail.getEditText().getText().toString();
            return true;
        }
        catch(Exception ex){
            // Returning false keeps the dialog open with the user's input intact.
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }


    @Override
    protected void afterSave(Branch model){
        super.afterSave(model);

        List<Register> registers = null;
        try{
            // This waits for the register list of the saved branch. If the call fails, registers
            // stays null, which counts as having no registers, so seeding still runs.
            registers = registerRepo.getAll(model.Id).get();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        // Seed data for new branches or branches that have no registers yet
        if(isNew || registers==null || registers.size()==0)
        seedsRepo.post(model.Id, new SingleItemOfDataCallback<Boolean>() {
            // Both callbacks are empty, so the dialog does not react to the seeding outcome.
            @Override
            public void onFailure(Throwable error) {
            }

            @Override
            public void onSuccess(Boolean item) {
            }
        });

    }
}
