/*
 * Lists modifiers as a screen or a dialog, with search, add-new, save and cancel controls handed
 * to the inherited list fragment. The setup overrides give it result keys, the local and cloud
 * Modifier classes, both repositories and a ModifierListAdapter. Department names for the rows
 * come from a separate observation of all local departments, and the adapter rebinds its rows
 * whenever that list changes. Adding or editing a modifier opens ModifierFormDialog with the
 * modifier passed as JSON.
 */
package com.zalvador.pos.ui.backoffice.modifier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.FragmentModifierListBinding;
import com.zalvador.pos.localdata.models.Department;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.repository.backoffice.ModifierRepo;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.DepartmentRepository;
import com.zalvador.pos.repository.localdata.ModifierRepository;
import com.zalvador.pos.ui.backoffice.base.BaseListFragment;
import com.zalvador.pos.ui.backoffice.base.SelectionMode;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.ViewsUtils;

import java.util.Arrays;
import java.util.List;

public class ModifierListFragment extends BaseListFragment<Modifier, com.zalvador.pos.dataservices.backoffice.models.Modifier> {

    public static final String MODIFIER_LIST_MODEL_RESULT_KEY = "MODIFIER_LIST_MODEL_RESULT_KEY";
    public static final String MODIFIER_LIST_RESULT_KEY = "MODIFIER_LIST_RESULT_KEY";
    public static final String MODIFIER_LIST_REQUEST_CODE = "96001";
    public static final String MODIFIER_LIST_REQUEST_TAG = "MODIFIER_LIST_REQUEST_TAG";

    private FragmentModifierListBinding getBinding() {
        return (FragmentModifierListBinding) this.binding;
    }

    @Override
    protected void setClasses() {
        this.listModelResultKey = MODIFIER_LIST_MODEL_RESULT_KEY;
        this.listResultKey = MODIFIER_LIST_RESULT_KEY;
        this.listRequestCode = MODIFIER_LIST_REQUEST_CODE;
        this.listRequestTag = MODIFIER_LIST_REQUEST_TAG;
        this.localClazz = Modifier.class;
        this.cloudClazz = com.zalvador.pos.dataservices.backoffice.models.Modifier.class;
    }

    @Override
    protected void setRepos() {
        this.localRepo = new ModifierRepository(requireActivity().getApplication());
        this.cloudRepo = new ModifierRepo(requireActivity().getApplication());
    }

    @Override
    protected void setAdapter() {
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed, and
        // each call to setAdapter adds a new one; getViewLifecycleOwner throws if the view does
        // not exist yet.
        this.adItems = new ModifierListAdapter();
        DepartmentRepository departmentRepository = new DepartmentRepository(requireActivity().getApplication());
        departmentRepository.getAllItems().observe(getViewLifecycleOwner(), new Observer<List<Department>>() {
            @Override
            public void onChanged(List<Department> departmentList) {
                ((ModifierListAdapter) adItems).setDepartments(departmentList);
            }
        });
    }

    @Override
    protected void setBindingWithViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_modifier_list, container, false);
        // Each view from fragment_modifier_list is copied into the matching inherited field, so
        // the layout must define all six of these ids.
        this.rvItems = getBinding().rvItems;
        this.edSearch = getBinding().edSearch;
        this.btAddNew = getBinding().btAddNew;
        this.btCancel = getBinding().btCancel;
        this.btSave = getBinding().btSave;
        this.tvViewTitle = getBinding().tvViewTitle;
    }

    /**
     * defaultSelectedIds may be null, as the no-argument factory passes.
     */
    public static ModifierListFragment newInstance(boolean showAsDialog, SelectionMode selectionMode, String[] defaultSelectedIds) {
        ModifierListFragment fragment = new ModifierListFragment();
        fragment.setArguments(getBundle(showAsDialog, selectionMode, defaultSelectedIds));
        return fragment;
    }

    /**
     * A plain list: not shown as a dialog, with no selection and nothing preselected.
     */
    public static ModifierListFragment newInstance() {
        return newInstance(false, SelectionMode.NONE, null);
    }

    @Override
    protected void showFormDialog(com.zalvador.pos.localdata.models.Modifier item) {
        // A null item opens the form for a new modifier; otherwise the modifier goes as JSON,
        // matching the single String parameter of ModifierFormDialog.newInstance.
        String editedItem = null;

        if (item != null)
            editedItem = EntityHelper.toJson(item);

        ViewsUtils.showDialogFragment(getParentFragmentManager(), this, ModifierFormDialog.MODIFIER_FORM_REQUEST_TAG,
                ModifierFormDialog.MODIFIER_FORM_REQUEST_CODE,
                ModifierFormDialog.class,
                Arrays.asList(String.class), Arrays.asList(editedItem), new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {

                    }
                });
    }

    @Override
    protected void loadLinkedData(SingleItemOfDataCallback<Boolean> callback) {
        super.loadLinkedData(callback);
    }
}
