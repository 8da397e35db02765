/*
 * Back-office list screen for condiment groups built on BaseListFragment. Each override hands the
 * base class one piece: result and request keys, the local and cloud model classes, both
 * repositories, the list adapter and the views from this fragment's layout. showFormDialog opens
 * CondimentGroupFormDialog with the group serialized to JSON, or null when there is no group. The
 * newInstance factories pack the return-result flag, the selection mode and the preselected ids
 * into the arguments through the inherited getBundle.
 */
package com.zalvador.pos.ui.backoffice.condimentgroup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.FragmentCondimentGroupListBinding;
import com.zalvador.pos.localdata.models.CondimentGroup;
import com.zalvador.pos.repository.backoffice.CondimentGroupRepo;
import com.zalvador.pos.repository.localdata.CondimentGroupRepository;
import com.zalvador.pos.ui.backoffice.base.BaseListFragment;
import com.zalvador.pos.ui.backoffice.base.SelectionMode;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.ViewsUtils;

import java.util.Arrays;

public class CondimentGroupListFragment extends BaseListFragment<CondimentGroup, com.zalvador.pos.dataservices.backoffice.models.CondimentGroup> {

    /**
     * Public constants, so other classes can use the same key values that setClasses copies into
     * the base fields.
     */
    public final static String CONDIMENT_GROUP_LIST_MODEL_RESULT_KEY = "CONDIMENT_GROUP_LIST_MODEL_RESULT_KEY";
    public final static String CONDIMENT_GROUP_LIST_RESULT_KEY = "CONDIMENT_GROUP_LIST_RESULT_KEY";
    /**
     * The request code is held as a String, like the other keys.
     */
    public final static String CONDIMENT_GROUP_LIST_REQUEST_CODE = "97001";
    public final static String CONDIMENT_GROUP_LIST_REQUEST_TAG = "CONDIMENT_GROUP_LIST_REQUEST_TAG";

    @Override
    protected void setClasses() {
        this.listModelResultKey = CONDIMENT_GROUP_LIST_MODEL_RESULT_KEY;
        this.listResultKey = CONDIMENT_GROUP_LIST_RESULT_KEY;
        this.listRequestCode = CONDIMENT_GROUP_LIST_REQUEST_CODE;
        this.listRequestTag = CONDIMENT_GROUP_LIST_REQUEST_TAG;
        // Two model types share the simple name CondimentGroup, so the cloud one from the
        // dataservices package is fully qualified.
        this.localClazz = CondimentGroup.class;
        this.cloudClazz = com.zalvador.pos.dataservices.backoffice.models.CondimentGroup.class;
    }

    @Override
    protected void setRepos() {
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // must run while attached. Each repository is built from the Application.
        this.localRepo = new CondimentGroupRepository(requireActivity().getApplication());
        this.cloudRepo = new CondimentGroupRepo(requireActivity().getApplication());
    }

    @Override
    protected void setAdapter() { adItems = new CondimentGroupListAdapter(); }

    /**
     * Casts the base class's generic binding field to this layout's binding type. It is only valid
     * after setBindingWithViews has assigned the field.
     */
    private FragmentCondimentGroupListBinding getBinding(){
        return (FragmentCondimentGroupListBinding) binding;
    }

    @Override
    protected void setBindingWithViews( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is assigned first, because each following line reads its views through
        // getBinding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_condiment_group_list, container, false);
        rvItems = getBinding().rvItems;
        edSearch = getBinding().edSearch;
        btAddNew = getBinding().btAddNew;
        btCancel = getBinding().btCancel;
        btSave = getBinding().btSave;
        tvViewTitle = getBinding().tvViewTitle;
    }

    @Override
    protected void showFormDialog(CondimentGroup condimentGroup) {
        // null is passed through unchanged when there is no group to edit, so the form receives no
        // serialized group.
        String serializedCondimentGroup = condimentGroup != null ?  EntityHelper.toJson(condimentGroup) : null;

        // The result listener is empty, so a group saved in the form is not handled here.
        ViewsUtils.showDialogFragment(
                getParentFragmentManager(),
                this,
                "CONDIMENT_GROUP_FORM_REQUEST_TAG",
                "97000",
                CondimentGroupFormDialog.class,
                Arrays.asList(String.class),
                Arrays.asList(serializedCondimentGroup),
                (requestKey, result) -> {
                });
    }

    /**
     * selectionMode and defaultSelectedItemsIds go into the argument bundle, where the base class
     * can read them once the fragment is created.
     */
    public static CondimentGroupListFragment newInstance(boolean shouldReturnResult, SelectionMode selectionMode, String[] defaultSelectedItemsIds) {
        CondimentGroupListFragment fragment = new CondimentGroupListFragment();
        Bundle args = getBundle(shouldReturnResult, selectionMode, defaultSelectedItemsIds);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Defaults to browsing only: no result returned, SelectionMode.NONE and no preselected ids.
     */
    public static CondimentGroupListFragment newInstance() {
        return newInstance(false, SelectionMode.NONE, null);
    }
}
