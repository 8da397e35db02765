/*
 * Shows the branch list screen by supplying BaseListFragment with the branch entity classes, the
 * local and cloud repositories, a BranchListAdapter and the search field, list and add button from
 * the inflated layout. Opening a row or adding a new one goes through showFormDialog, which
 * launches BranchFormDialog.
 */
package com.zalvador.pos.ui.backoffice.branch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.FragmentBranchListBinding;
import com.zalvador.pos.localdata.models.Branch;
import com.zalvador.pos.repository.backoffice.BranchRepo;
import com.zalvador.pos.repository.localdata.BranchRepository;
import com.zalvador.pos.ui.backoffice.base.BaseListFragment;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.ViewsUtils;

import java.util.Arrays;

public class BranchListFragment extends BaseListFragment<Branch, com.zalvador.pos.dataservices.backoffice.models.Branch> {

    private FragmentBranchListBinding getBinding() {
        return (FragmentBranchListBinding) binding;
    }

    @Override
    protected void setClasses(){
        localClazz = Branch.class;
        cloudClazz = com.zalvador.pos.dataservices.backoffice.models.Branch.class;
    }

    @Override
    protected void setRepos(){
        // Both repositories are built from the application rather than the activity.
        localRepo = new BranchRepository(requireActivity().getApplication());
        cloudRepo = new BranchRepo(requireActivity().getApplication());

    }

    @Override
    protected void setAdapter(){
        adItems = new BranchListAdapter();
    }

    @Override
    protected void setBindingWithViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_branch_list, container, false);
        // The base class works only through these view references, so they must be set before it
        // uses them.
        rvItems = getBinding().rvItems;
        edSearch = getBinding().edSearch;
        btAddNew = getBinding().btAddNew;
    }

    @Override
    protected void showFormDialog(Branch clickedItem){
        // A null item means adding a new branch, and null JSON is then passed to the dialog.
        String currentSelectedJson = clickedItem != null
                ? EntityHelper.toJson(clickedItem)
                : null;

        // The one-element type and value lists match the single String parameter of
        // BranchFormDialog.newInstance. The tag and code are the same ones the dialog sets in
        // setClasses, and the result listener is empty, so this fragment takes no action on the
        // dialog's result.
        ViewsUtils.showDialogFragment(
                getParentFragmentManager(),
                this,
                BranchFormDialog.BRANCH_FORM_REQUEST_TAG,
                BranchFormDialog.BRANCH_FORM_REQUEST_CODE,
                BranchFormDialog.class,
                Arrays.asList(new Class<?>[]{
                        String.class
                }),
                Arrays.asList(new Object[]{
                        currentSelectedJson
                }),
                (requestKey, bundle) -> {
                }
        );
    }

    public static BranchListFragment newInstance() {
        return new BranchListFragment();
    }
}
