/*
 * Form dialog for creating or editing a department: name, limit, hidden flag, a group and a tax.
 * BaseFormDialog gets its keys, classes, repositories and save/cancel buttons through the
 * overrides. initViews builds two dropdown selectors fed by repository LiveData, and
 * loadLinkedData fetches the groups and then the taxes. fillView copies mItem into the controls,
 * so it reads the selectors' lists and needs both created and loaded first. canSave checks the
 * input and writes it back into mItem, returning false on the first problem. Each selector's
 * new-item action opens the group or tax form and passes a saved result back to that selector.
 */
package com.zalvador.pos.ui.backoffice.department;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.LiveData;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.DialogDepartmentFormBinding;
import com.zalvador.pos.localdata.models.Department;
import com.zalvador.pos.localdata.models.Group;
import com.zalvador.pos.localdata.models.Tax;
import com.zalvador.pos.repository.backoffice.DepartmentRepo;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.DepartmentRepository;
import com.zalvador.pos.repository.localdata.GroupRepository;
import com.zalvador.pos.repository.localdata.TaxRepository;
import com.zalvador.pos.ui.backoffice.base.BaseFormDialog;
import com.zalvador.pos.ui.backoffice.base.DropdownItemSelector;
import com.zalvador.pos.ui.backoffice.group.GroupFormDialog;
import com.zalvador.pos.ui.backoffice.tax.TaxFormDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.SystemDefaultHelper;
import com.zalvador.pos.utilities.ViewsUtils;

import java.util.Arrays;
import java.util.List;

public class DepartmentFormDialog extends BaseFormDialog<Department, com.zalvador.pos.dataservices.backoffice.models.Department> {

    public  static final String DEPARTMENT_FORM_MODEL_RESULT_KEY = "DEPARTMENT_FORM_MODEL_RESULT_KEY";
    public  static final String DEPARTMENT_FORM_RESULT_KEY = "DEPARTMENT_FORM_RESULT_KEY";
    public  static final String DEPARTMENT_FORM_REQUEST_CODE = "95000";
    public  static final String DEPARTMENT_FORM_REQUEST_TAG = "DEPARTMENT_FORM_REQUEST_TAG";

    /**
     * Both selectors stay null until initViews runs, so loadLinkedData, fillView and canSave rely
     * on it having run first.
     */
    DropdownItemSelector<Group> groupsSelector;
    DropdownItemSelector<Tax> taxesSelector;

    private DialogDepartmentFormBinding getBinding(){
        return (DialogDepartmentFormBinding) binding;
    }

    @Override
    protected void setClasses() {
        this.formModelResultKey = DEPARTMENT_FORM_MODEL_RESULT_KEY;
        this.formResultKey = DEPARTMENT_FORM_RESULT_KEY;
        this.formRequestCode = DEPARTMENT_FORM_REQUEST_CODE;
        this.formRequestTag = DEPARTMENT_FORM_REQUEST_TAG;
        this.localClazz = Department.class;
        this.cloudClazz = com.zalvador.pos.dataservices.backoffice.models.Department.class;
    }

    @Override
    protected void setRepos() {
        this.localRepo = new DepartmentRepository(requireActivity().getApplication());
        this.cloudRepo = new DepartmentRepo(requireActivity().getApplication());
    }

    @Override
    protected void setBindingWithViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_department_form, container, false);
        btSave = getBinding().btSave;
        btCancel = getBinding().btCancel;
    }

    public static DepartmentFormDialog newInstance(String serializedDepartment) {
        DepartmentFormDialog fragment = new DepartmentFormDialog();
        Bundle args = getBundle(serializedDepartment);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the group form on the parent fragment manager. The listener's literal keys must match
     * the ones the group form uses for its result bundle.
     */
    private void showGroupFormDialog(Group group) {

        String serializedGroup = group != null ?  EntityHelper.toJson(group) : null;

        ViewsUtils.showDialogFragment(
                getParentFragmentManager(),
                this,
                "GROUP_FORM_REQUEST_TAG",
                "94000",
                GroupFormDialog.class,
                Arrays.asList(String.class),
                Arrays.asList(serializedGroup),
                new FragmentResultListener() {
                    // The flag defaults to false, so a result bundle without a saved group leaves
                    // the selector untouched.
                    @Override
                    public void onFragmentResult(@NonNull String s, @NonNull Bundle bundle) {
                        //If we have a saved group
                        if(bundle.getBoolean("GROUP_FORM_MODEL_RESULT_KEY", false)){
                            String groupJson = bundle.getString("GROUP_FORM_RESULT_KEY");
                            Group group = EntityHelper.toObject(Group.class, groupJson);

                            groupsSelector.setNewItem(group);
                        }
                    }});
    }

    /**
     * Same flow as showGroupFormDialog, but for taxes and the tax result keys.
     */
    private void showTaxFormDialog(Tax tax) {

        String serializedTax = tax != null ?  EntityHelper.toJson(tax) : null;

        ViewsUtils.showDialogFragment(
                getParentFragmentManager(),
                this,
                "TAX_FORM_REQUEST_TAG",
                "90000",
                TaxFormDialog.class,
                Arrays.asList(String.class),
                Arrays.asList(serializedTax),
                new FragmentResultListener() {
                    // A bundle without the saved-tax flag set to true leaves taxesSelector
                    // unchanged.
                    @Override
                    public void onFragmentResult(@NonNull String s, @NonNull Bundle bundle) {
                        //If we have a saved tax
                        if(bundle.getBoolean("TAX_FORM_MODEL_RESULT_KEY", false)){
                            String taxJson = bundle.getString("TAX_FORM_RESULT_KEY");
                            Tax tax = EntityHelper.toObject(Tax.class, taxJson);

                            taxesSelector.setNewItem(tax);
                        }
                    }});
    }

    @Override
    protected void loadLinkedData(SingleItemOfDataCallback<Boolean> callback) {
         // The fetches are chained: taxes are requested only after groups succeed, and callback
         // gets true only after both have succeeded. Failure handlers do nothing, so the callback
         // is only called on the success path.
         this.groupsSelector.fetchData(new SingleItemOfDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean item) {
                DepartmentFormDialog.this.taxesSelector.fetchData(new SingleItemOfDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean item) {
                        callback.onSuccess(true);
                    }
                    @Override
                    public void onFailure(Throwable error){ }
                });
            }
            @Override
            public void onFailure(Throwable error){ }
        });
    }

    @Override
    protected void initViews(){
        // Each call builds a new GroupRepository and takes its LiveData list of all groups.
        LiveData<List<Group>> groupsLiveData = (new GroupRepository(requireActivity().getApplication())).getAllItems();

        // "Random" and "Name" are passed as field names. Elsewhere in this class the Random field
        // is what links a department to its group.
        groupsSelector = new DropdownItemSelector<Group>(
                Group.class,
                requireContext(),
                getViewLifecycleOwner(),
                getBinding().spGroups,
                groupsLiveData,
                "Random",
                "Name");

        groupsSelector.setNewItemListener(()-> {
            showGroupFormDialog(null);
        });

        LiveData<List<Tax>> taxesLiveData = (new TaxRepository(requireActivity().getApplication())).getAllItems();

        taxesSelector = new DropdownItemSelector<Tax>(
                Tax.class,
                requireContext(),
                getViewLifecycleOwner(),
                getBinding().spTaxes,
                taxesLiveData,
                "Random",
                "Name");

        // The group selector always gets a new-item action, but the tax selector gets one only
        // when shouldShowTaxes returns true.
        if(SystemDefaultHelper.shouldShowTaxes())
            taxesSelector.setNewItemListener(()-> {
                showTaxFormDialog(null);
            });
    }

    @Override
    protected  void fillView() {
        // Edit path: mItem already holds the department being changed.
        if (isNew == false) {

            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_DepartmentForm_tvTitle));
            getBinding().edName.getEditText().setText(mItem.Name);
            // The limit is shown as text, so a limit of 50 appears as "50".
            getBinding().edLimit.getEditText().setText(String.valueOf(mItem.Limit));
            getBinding().swIsHidden.setChecked(mItem.IsHidden);

            Group dbGroup = null;

            // A linear scan matches each group's Random value against the department's stored
            // Group value. If nothing matches, dbGroup stays null and null is passed to
            // setSelectedItem. getValue must already be non-null here, or the loop throws.
            for (Group group : groupsSelector.getItems().getValue())
                if (group.Random.equals(mItem.Group)) {
                    dbGroup = group;
                    break;
                }

            groupsSelector.setSelectedItem(dbGroup);

            // The returned value is used as a position in the tax adapter. -1, or a position at or
            // beyond the adapter count, leaves the tax selection as it is; with three taxes, for
            // example, 3 is skipped.
            int taxId = Department.loadTax(mItem, taxesSelector.getItems().getValue());

            if(taxId != -1 && taxId < taxesSelector.getItemsArrayAdapter().getCount()) {
                Tax appTax = taxesSelector.getItemsArrayAdapter().getItem(taxId);
                taxesSelector.setSelectedItem(appTax);
            }

        } else {
            // New department: no fields are filled, and focus goes to the name field with the
            // keyboard shown.
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_DepartmentForm_tvTitleNew));
            Misctool.requestFocusAndShowKeyboard(requireContext(), getBinding().edName.getEditText());
        }
    }

    @Override
    protected boolean canSave() {

        // Each failed check throws an Exception carrying a localized message. The catch below
        // shows it as a toast and returns false.
        try {
            String name = getBinding().edName.getEditText().getText().toString();

            // Blank or all-space names are rejected, but a valid name is stored as typed,
            // untrimmed.
            if (name == null || name.trim().equals(""))
                throw new Exception(getResources().getString(R.string.dialog_DepartmentForm_message_EmptyName));

            if (groupsSelector.getSelectedItem() == null)
                throw new Exception(getResources().getString(R.string.dialog_DepartmentForm_message_EmptyGroup));

            if (taxesSelector.getSelectedItem() == null)
                throw new Exception(getResources().getString(R.string.dialog_DepartmentForm_message_EmptyTax));

            String limits = getBinding().edLimit.getEditText().getText().toString();
            // An empty or blank limit is saved as 0. Non-numeric text makes Integer.valueOf throw,
            // which also ends in the catch and returns false.
            limits = limits == null || limits.trim().equals("") ? "0" : limits;

            mItem.Name = name;
            mItem.Group = groupsSelector.getSelectedItem().Random;
            // The tax is stored as its position in the dropdown adapter, the same index that
            // fillView reads back through loadTax.
            int chosenTax = taxesSelector.getItemsArrayAdapter().getPosition(taxesSelector.getSelectedItem());
            Department.setTax(mItem, chosenTax);
            mItem.Limit = Integer.valueOf(limits);
            mItem.IsHidden = getBinding().swIsHidden.isChecked();

        }
        catch (Exception e){
            // The message shown is the one set by the failed check, or the exception's own message
            // for other errors such as a bad number.
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG)
                    .show();
            return false;
        }

        return true;
    }
}
