/*
 * Back-office screen listing groups, built on BaseListFragment. This subclass supplies the local
 * and cloud entity classes, both repositories, a GroupListAdapter and the layout. From the layout
 * it hands the base class the recycler view, the search field and the add button. When a group
 * form is needed, it serializes the selected group to JSON, or passes null for a new one, and
 * opens GroupFormDialog with the dialog's own tag and request code.
 */
package com.zalvador.pos.ui.backoffice.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.FragmentGroupListBinding;
import com.zalvador.pos.localdata.models.Group;
import com.zalvador.pos.repository.backoffice.GroupRepo;
import com.zalvador.pos.repository.localdata.GroupRepository;
import com.zalvador.pos.ui.backoffice.base.BaseListFragment;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.ViewsUtils;

import java.util.Arrays;

public class GroupListFragment extends BaseListFragment<Group, com.zalvador.pos.dataservices.backoffice.models.Group> {
    private FragmentGroupListBinding getBinding() {
        return (FragmentGroupListBinding) binding;
    }

    @Override
    protected void setClasses() {
        this.localClazz = Group.class;
        this.cloudClazz = com.zalvador.pos.dataservices.backoffice.models.Group.class;
    }

    @Override
    protected void setRepos() {
        // Same repository pair as GroupFormDialog, both built from the application.
        this.localRepo = new GroupRepository(requireActivity().getApplication());
        this.cloudRepo = new GroupRepo(requireActivity().getApplication());
    }

    @Override
    protected void setAdapter() {
        adItems = new GroupListAdapter();
    }

    @Override
    protected void setBindingWithViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views taken from the layout are stored in inherited fields for the base class to
        // use.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_group_list, container,false);
        rvItems = getBinding().rvItems;
        edSearch = getBinding().edSearch;
        btAddNew = getBinding().btAddNew;
    }

    @Override
    protected void showFormDialog(Group selectedItem) {
        // A null selectedItem leaves itemJson null, which GroupFormDialog.newInstance(String)
        // receives for a new group.
        String itemJson = null;

        if (selectedItem != null)
            itemJson = EntityHelper.toJson(selectedItem);

        // The type list and value list describe one String argument, matching the single parameter
        // of GroupFormDialog.newInstance, so the two lists must stay the same length and order.
        ViewsUtils.showDialogFragment(
                getParentFragmentManager(),
                GroupListFragment.this,
                GroupFormDialog.GROUP_FORM_REQUEST_TAG,
                GroupFormDialog.GROUP_FORM_REQUEST_CODE,
                GroupFormDialog.class,
                Arrays.asList(String.class),
                Arrays.asList(itemJson),
                (requestCode, data) -> {

                }
        );
    }

    /**
     * No arguments are set, since the fragment needs none.
     */
    public static GroupListFragment newInstance() {
        GroupListFragment frag = new GroupListFragment();
        return frag;
    }
}
