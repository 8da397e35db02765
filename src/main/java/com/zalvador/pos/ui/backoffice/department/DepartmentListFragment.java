/*
 * Back-office list of departments built on BaseListFragment. The overrides give the base class the
 * local and cloud model classes, the repositories, the adapter and the list, search and add-new
 * views. showFormDialog opens DepartmentFormDialog with the department as JSON, or null when there
 * is none.
 */
package com.zalvador.pos.ui.backoffice.department;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.FragmentDepartmentListBinding;
import com.zalvador.pos.localdata.models.Department;
import com.zalvador.pos.repository.backoffice.DepartmentRepo;
import com.zalvador.pos.repository.localdata.DepartmentRepository;
import com.zalvador.pos.ui.backoffice.base.BaseListFragment;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.ViewsUtils;

import java.util.Arrays;

public class DepartmentListFragment extends BaseListFragment<Department, com.zalvador.pos.dataservices.backoffice.models.Department> {

    @Override
    protected void setClasses() {
        // Only the model classes are set here; unlike the condiment group list, no result or
        // request keys are assigned.
        this.localClazz = Department.class;
        this.cloudClazz = com.zalvador.pos.dataservices.backoffice.models.Department.class;
    }

    @Override
    protected void setRepos() {
        // requireActivity needs the fragment to be attached, so this runs only while it is
        // attached.
        this.localRepo = new DepartmentRepository(requireActivity().getApplication());
        this.cloudRepo = new DepartmentRepo(requireActivity().getApplication());
    }

    @Override
    protected void setAdapter() { adItems = new DepartmentListAdapter(); }

    private FragmentDepartmentListBinding getBinding(){
        return (FragmentDepartmentListBinding) binding;
    }

    @Override
    protected void setBindingWithViews( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the list, the search field and the add button are handed to the base class from
        // this layout.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_department_list, container, false);
        rvItems = getBinding().rvItems;
        edSearch = getBinding().edSearch;
        btAddNew = getBinding().btAddNew;
    }

    @Override
    protected void showFormDialog(Department department) {
        String serializedDepartment = department != null ?  EntityHelper.toJson(department) : null;

        // Uses the dialog's own tag and request code constants, so both sides share one set of
        // values. The empty listener ignores the form's result.
        ViewsUtils.showDialogFragment(
                getParentFragmentManager(),
                this,
                DepartmentFormDialog.DEPARTMENT_FORM_REQUEST_TAG,
                DepartmentFormDialog.DEPARTMENT_FORM_REQUEST_CODE,
                DepartmentFormDialog.class,
                Arrays.asList(String.class),
                Arrays.asList(serializedDepartment),
                (requestKey, result) -> {
                });
    }

    /**
     * No argument bundle is set, unlike the condiment group list's factory.
     */
    public static DepartmentListFragment newInstance() {
        return new DepartmentListFragment();
    }
}
