/*
 * Edits one modifier in a dialog form: a required name, and a required department picked from a
 * dropdown fed by the local department list. The setup overrides give the inherited form its
 * result keys, the local and cloud Modifier classes, both repositories and the save and cancel
 * buttons. initViews builds departmentsSelector, which loadLinkedData fetches and fillView reads,
 * so initViews has to run before both. The dropdown can open a department form, and a department
 * saved there is added to it. canSave copies the fields into mItem only when both checks pass.
 */
package com.zalvador.pos.ui.backoffice.modifier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.LiveData;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.DialogModifierFormBinding;
import com.zalvador.pos.localdata.models.Department;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.repository.backoffice.ModifierRepo;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.DepartmentRepository;
import com.zalvador.pos.repository.localdata.ModifierRepository;
import com.zalvador.pos.ui.backoffice.base.BaseFormDialog;
import com.zalvador.pos.ui.backoffice.base.DropdownItemSelector;
import com.zalvador.pos.ui.backoffice.department.DepartmentFormDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.ViewsUtils;

import java.util.Arrays;

public class ModifierFormDialog extends BaseFormDialog<com.zalvador.pos.localdata.models.Modifier, com.zalvador.pos.dataservices.backoffice.models.Modifier> {
    public static final String MODIFIER_FORM_MODEL_RESULT_KEY = "MODIFIER_FORM_MODEL_RESULT_KEY";
    public static final String MODIFIER_FORM_RESULT_KEY = "MODIFIER_FORM_RESULT_KEY";
    public static final String MODIFIER_FORM_REQUEST_CODE = "96000";
    public static final String MODIFIER_FORM_REQUEST_TAG = "MODIFIER_FORM_REQUEST_TAG";

    DropdownItemSelector<Department> departmentsSelector;

    /**
     * item is a modifier as JSON, as ModifierListFragment builds it, or null for a new one; it
     * travels in the fragment arguments so it survives recreation.
     */
    public static ModifierFormDialog newInstance(String item) {
        ModifierFormDialog dialog = new ModifierFormDialog();
        dialog.setArguments(getBundle(item));
        return dialog;
    }

    private DialogModifierFormBinding getBinding() {
        return (DialogModifierFormBinding) this.binding;
    }

    @Override
    protected void setClasses() {
        this.formModelResultKey = MODIFIER_FORM_MODEL_RESULT_KEY;
        this.formResultKey = MODIFIER_FORM_RESULT_KEY;
        this.formRequestCode = MODIFIER_FORM_REQUEST_CODE;
        this.formRequestTag = MODIFIER_FORM_REQUEST_TAG;
        this.localClazz = Modifier.class;
        this.cloudClazz = com.zalvador.pos.dataservices.backoffice.models.Modifier.class;
    }

    @Override
    protected void setRepos() {
        this.localRepo = new ModifierRepository(requireActivity().getApplication());
        this.cloudRepo = new ModifierRepo(requireActivity().getApplication());
    }

    @Override
    protected void setBindingWithViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false, so the root is not added to container here; the two buttons are
        // then copied into the inherited fields.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.dialog_modifier_form, container, false);
        this.btSave = getBinding().btSave;
        this.btCancel = getBinding().btCancel;
    }

    /**
     * Opens the department form with item as JSON to edit it, or null to create one; in this class
     * it is only called with null, from the dropdown's new-item action.
     */
    private void showDepartmentFormDialog(Department item) {
        String editedItem = null;

        if (item != null)
            editedItem = EntityHelper.toJson(item);

        ViewsUtils.showDialogFragment(getParentFragmentManager(), this, "DEPARTMENT_FORM_REQUEST_TAG",
                "95000",
                DepartmentFormDialog.class,
                Arrays.asList(String.class), Arrays.asList(editedItem), new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                        // The keys are literal strings, so they must match what the department
                        // form writes; if the flag is absent, getBoolean returns false and nothing
                        // is added.
                        if (result.getBoolean("DEPARTMENT_FORM_MODEL_RESULT_KEY", false)) {
                            String newModel = result.getString("DEPARTMENT_FORM_RESULT_KEY");
                            departmentsSelector.setNewItem(EntityHelper.toObject(Department.class, newModel));
                        }
                    }
                });
    }

    @Override
    protected void loadLinkedData(SingleItemOfDataCallback<Boolean> callback) {
        // The caller is told true whatever Boolean the fetch delivers.
        departmentsSelector.fetchData(new SingleItemOfDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean item) {
                callback.onSuccess(true);
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    @Override
    protected void initViews() {
        Class<Department> departmentClass = Department.class;
        DepartmentRepository departmentRepository = new DepartmentRepository(requireActivity().getApplication());
        LiveData departments = departmentRepository.getAllItems();
        // The last two arguments name Department fields: Random is the key stored in
        // mItem.Department and matched in fillView, and Name is what ModifierListAdapter shows for
        // a department.
        departmentsSelector = new DropdownItemSelector<>(departmentClass, requireContext(), getViewLifecycleOwner(),
                getBinding().spDepartments,
                departments,
                "Random",
                "Name");
        departmentsSelector.setNewItemListener(() -> showDepartmentFormDialog(null));
    }

    @Override
    protected void fillView() {
        // An existing modifier gets the edit title, its name and its department, found by
        // comparing the stored key with each loaded department's Random.
        if (!isNew) {
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_ModifierForm_tvTitle));
            getBinding().edName.getEditText().setText(mItem.Name);
            Department selectedDepartment = null;
            // This reads the selector's loaded list, so the fetch started in loadLinkedData must
            // already have delivered it.
            for (Department department : departmentsSelector.getItems().getValue()) {
                if (department.Random.equals(mItem.Department)) {
                    selectedDepartment = department;
                    break;
                }
            }
            // If no department matches, selectedDepartment stays null, the dropdown has no
            // selection, and canSave rejects the form until one is picked.
            departmentsSelector.setSelectedItem(selectedDepartment);
        } else {
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_ModifierForm_tvTitleNew));
            Misctool.requestFocusAndShowKeyboard(requireContext(), getBinding().edName.getEditText());
        }
    }

    @Override
    protected boolean canSave() {
        // Each check throws with a localized message, so only the first failure is shown, as a
        // long toast, and false is returned before mItem is touched.
        try {
            String name = getBinding().edName.getEditText().getText().toString();

            if (name == null || name.trim().equals("")) {
                throw new Exception(getResources().getString(R.string.dialog_ModifierForm_message_EmptyName));
            }

            if (departmentsSelector.getSelectedItem() == null) {
                throw new Exception(getResources().getString(R.string.dialog_ModifierForm_message_EmptyDepartment));
            }

            // The name is stored untrimmed: "  Tea " passes the blank check and keeps its spaces,
            // while "   " is rejected.
            mItem.Name = name;
            // Only the department's Random key is kept, not the Department object.
            mItem.Department = departmentsSelector.getSelectedItem().Random;
        } catch (Exception e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

}
