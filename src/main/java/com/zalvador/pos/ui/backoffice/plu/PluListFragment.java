/*
 * Shows a paged, searchable list of PLU records narrowed by a department dropdown, by filling the
 * hooks of BaseListFragment with PLU classes, repositories, views and an adapter. loadLinkedData
 * observes the local departments, rebuilds the dropdown on every change and reports success
 * through its callback. The forSupplements argument, read in onCreate, decides whether both
 * data-source factories query supplements or regular items. Both factories pass the selected
 * department's id, or null when none is chosen. Picking a department stores it and re-sets
 * filterList with the current search text.
 */
package com.zalvador.pos.ui.backoffice.plu;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.paging.DataSource;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.FragmentPluListBinding;
import com.zalvador.pos.localdata.models.Department;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.repository.backoffice.PluRepo;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.DepartmentRepository;
import com.zalvador.pos.repository.localdata.PluRepository;
import com.zalvador.pos.ui.backoffice.base.BaseListFragment;
import com.zalvador.pos.ui.backoffice.base.SelectionMode;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.ViewsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PluListFragment extends BaseListFragment<Plu, com.zalvador.pos.dataservices.backoffice.models.Plu> {

    private FragmentPluListBinding getBinding() {
        return (FragmentPluListBinding) binding;
    }

    /**
     * Argument key for the supplements flag, written by newInstance and read back in onCreate.
     */
    protected static final String ARG_FOR_SUPPLEMENTS = "ARG_FOR_SUPPLEMENTS";

    public static final String PLU_LIST_MODEL_RESULT_KEY = "PLU_LIST_MODEL_RESULT_KEY";
    public static final String PLU_LIST_RESULT_KEY = "PLU_LIST_RESULT_KEY";
    public static final String PLU_LIST_REQUEST_CODE = "99001";
    public static final String PLU_LIST_REQUEST_TAG = "PLU_LIST_REQUEST_TAG";

    @Override
    protected void setClasses() {

        listModelResultKey = PLU_LIST_MODEL_RESULT_KEY;
        listResultKey = PLU_LIST_RESULT_KEY;
        listRequestCode = PLU_LIST_REQUEST_CODE;
        listRequestTag = PLU_LIST_REQUEST_TAG;
        localClazz = com.zalvador.pos.localdata.models.Plu.class;
        cloudClazz = com.zalvador.pos.dataservices.backoffice.models.Plu.class;
    }

    @Override
    protected void setRepos() {
        // The local repository is cast to PluRepository below for the paged department queries.
        localRepo = new PluRepository(this.requireActivity().getApplication());
        cloudRepo = new PluRepo(this.requireActivity().getApplication());
    }

    @Override
    protected void setAdapter() {
        // Hands the adapter the list object that departments refers to right now. A later
        // reassignment of departments in loadLinkedData does not reach the adapter through this
        // call.
        adItems = new PluListAdapter();
        ((PluListAdapter) adItems).setDepartments(departments);
    }

    @Override
    protected void setBindingWithViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_plu_list, container, false);
        rvItems = getBinding().rvItems;
        edSearch = getBinding().edSearch;
        btAddNew = getBinding().btAddNew;

        btCancel = getBinding().btCancel;
        btSave = getBinding().btSave;

        tvViewTitle = getBinding().tvViewTitle;
    }


    @Override
    protected void showFormDialog(Plu item) {

        // The PLU is sent to the form as JSON because the dialog takes string arguments. null
        // stands for a new record.
        String itemAsString = item != null ? EntityHelper.toJson(item) : null;

        // The result callback is empty, so nothing is done here when the form returns.
        ViewsUtils.showDialogFragment(
                getParentFragmentManager(),
                this, "PLU_FORM_REQUEST_TAG",
                "99000",
                PluFormDialog.class,
                Arrays.asList(String.class),
                Arrays.asList(itemAsString)
                , (requestKey, result) -> {
                }
        );
    }

    //region Load Department

    ArrayAdapter<Department> spinnerDepartmentListAdapter;
    /**
     * Set from the fragment arguments in onCreate, and false when no arguments exist.
     */
    private boolean forSupplements = false;
    List<Department> departments = new ArrayList<>();
    /**
     * null means no department filter, and the queries receive a null department id.
     */
    Department selectedDepartment = null;

    @Override
    protected void loadLinkedData(SingleItemOfDataCallback<Boolean> callback) {
        DepartmentRepository departmentRepository = new DepartmentRepository(this.requireActivity().getApplication());
        // The observer is tied to the view lifecycle and runs on every change to the department
        // table. Each run rebuilds the dropdown and calls callback.onSuccess(true) again.
        departmentRepository.getAllItems().observe(getViewLifecycleOwner(),
                new Observer<List<Department>>() {
                    @Override
                    public void onChanged(List<Department> result) {
                        departments = result;
                        initDepartmentsFilter(departments);
                        callback.onSuccess(true);
                    }
                });
    }

    @Override
    protected void afterCloudDelete(Plu item) {
        // After a successful cloud delete the local row is flagged IsDeleted and updated instead
        // of being removed.
        item.IsDeleted = true;
        localRepo.updateItem(item);
    }

    //endregion

    public static PluListFragment newInstance(boolean showAsDialog, SelectionMode selectionMode, String[] defaultSelectedIds, boolean forSupplements) {
        PluListFragment fragment = new PluListFragment();
        Bundle args = getBundle(showAsDialog,selectionMode, defaultSelectedIds);
        args.putBoolean(ARG_FOR_SUPPLEMENTS, forSupplements);
        fragment.setArguments(args);
        return fragment;
    }

    public static PluListFragment newInstance() {
        // Defaults are a plain screen with no selection, no preselected ids and regular items
        // rather than supplements.
        return newInstance(false, SelectionMode.NONE, null, false);
    }

    private void initDepartmentsFilter(List<Department> data) {
        try {

            spinnerDepartmentListAdapter = new ArrayAdapter<Department>(requireContext(), R.layout.global_dropdown_item, data);
            spinnerDepartmentListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ((AutoCompleteTextView) getBinding().spDepartments.getEditText()).setAdapter(spinnerDepartmentListAdapter);

            // A fresh department list re-finds the current selection by id. For example, if "D2"
            // was selected and the new list still holds it, the new "D2" instance is kept. If it
            // is gone, the first department is chosen. With no prior selection the filter stays
            // empty.
            if (data != null && data.size() > 0) {
                if (selectedDepartment != null) {
                    // Keep the previous selection if it is still present, else fall back to the first department
                    boolean found = false;
                    for (Department department : data) {
                        if (department.Random.equals(selectedDepartment.Random)) {
                            selectedDepartment = department;
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        selectedDepartment = data.get(0);
                    }
                } else {
                    selectedDepartment = null;
                }
                if (selectedDepartment != null) {
                    ((AutoCompleteTextView) getBinding().spDepartments.getEditText()).setText(selectedDepartment.Name, false);
                }
            }
        } catch (Exception ex) {
            // Any failure while building the dropdown is reported with a toast rather than thrown.
            Toast.makeText(requireContext(), getResources().getString(R.string.fragment_PluList_message_errorOnSetFilter), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected DataSource.Factory<Integer, Plu> getDataSourceFactory() {

        // The unfiltered factory passes a null search filter. A null department leaves department
        // filtering to the repository.
        String department = null;
        if (selectedDepartment != null) {
            department = selectedDepartment.Random;
        }
        // The same department id drives both queries, and only the forSupplements flag selects
        // supplements or regular items.
        if (forSupplements) {
            return ((PluRepository) localRepo).getPagedSupplementsByDepartmentByFilter(department, null);
        } else {
            return ((PluRepository) localRepo).getPagedItemsByDepartmentByFilter(department, null);
        }
    }

    @Override
    protected DataSource.Factory<Integer, Plu> getFilterDataSourceFactory(String filter) {
        String department = null;
        if (selectedDepartment != null) {
            department = selectedDepartment.Random;
        }

        if (forSupplements) {
            return ((PluRepository) localRepo).getPagedSupplementsByDepartmentByFilter(department, filter);
        } else {
            return ((PluRepository) localRepo).getPagedItemsByDepartmentByFilter(department, filter);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // define params passed to the fragment
        Bundle args = getArguments();
        if (args != null) {

            // Missing arguments or a missing key keep forSupplements false.
            forSupplements = args.getBoolean(ARG_FOR_SUPPLEMENTS, false);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        ((AutoCompleteTextView) getBinding().spDepartments.getEditText()).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored before filterList is set, so getFilterDataSourceFactory
                // reads the new department.
                selectedDepartment = spinnerDepartmentListAdapter.getItem(position);
                Editable edString = getBinding().edSearch.getEditText().getText();
                // An absent search text is sent as an empty string, not null.
                String filter = "";
                if (edString != null) {
                    filter = edString.toString();
                }

                // The search text is unchanged. Only the department differs, and it reaches the
                // query through selectedDepartment.
                filterList.setValue(filter);
            }
        });
    }


}
