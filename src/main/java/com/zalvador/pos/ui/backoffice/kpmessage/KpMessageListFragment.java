/*
 * Back-office screen listing KpMessage records on the BaseListFragment flow. This subclass
 * supplies the entity classes, the local and cloud repositories, a KpMessageListAdapter and the
 * layout's list, search and add views. To edit or add, it serializes the selected message to JSON,
 * or passes null for a new one, and opens KpMessageFormDialog with that dialog's tag and request
 * code.
 */
package com.zalvador.pos.ui.backoffice.kpmessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.FragmentKpmessageListBinding;
import com.zalvador.pos.localdata.models.KpMessage;
import com.zalvador.pos.repository.backoffice.KpMessageRepo;
import com.zalvador.pos.repository.localdata.KpMessageRepository;
import com.zalvador.pos.ui.backoffice.base.BaseListFragment;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.ViewsUtils;

import java.util.Arrays;

public class KpMessageListFragment extends BaseListFragment<KpMessage, com.zalvador.pos.dataservices.backoffice.models.KpMessage> {
    private FragmentKpmessageListBinding getBinding() {
        return (FragmentKpmessageListBinding) binding;
    }

    @Override
    protected void setClasses() {
        this.localClazz = KpMessage.class;
        this.cloudClazz = com.zalvador.pos.dataservices.backoffice.models.KpMessage.class;
    }

    @Override
    protected void setRepos() {
        // The same repository pair as KpMessageFormDialog, built from the application.
        this.localRepo = new KpMessageRepository(requireActivity().getApplication());
        this.cloudRepo = new KpMessageRepo(requireActivity().getApplication());
    }

    @Override
    protected void setAdapter() {
        adItems = new KpMessageListAdapter();
    }

    @Override
    protected void setBindingWithViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list, search field and add button go into inherited fields for the base class.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_kpmessage_list, container,false);
        rvItems = getBinding().rvItems;
        edSearch = getBinding().edSearch;
        btAddNew = getBinding().btAddNew;
    }

    @Override
    protected void showFormDialog(KpMessage selectedItem) {
        // itemJson stays null for a new message, which the dialog receives as its single String
        // argument.
        String itemJson = null;

        if (selectedItem != null)
            itemJson = EntityHelper.toJson(selectedItem);

        // The argument types and values are parallel lists matching
        // KpMessageFormDialog.newInstance(String), one String each, so they must change together.
        ViewsUtils.showDialogFragment(
                getParentFragmentManager(),
                KpMessageListFragment.this,
                KpMessageFormDialog.KPMESSAGE_FORM_REQUEST_TAG,
                KpMessageFormDialog.KPMESSAGE_FORM_REQUEST_CODE,
                KpMessageFormDialog.class,
                Arrays.asList(String.class),
                Arrays.asList(itemJson),
                (requestCode, data) -> {

                }
        );
    }

    /**
     * Created without arguments; all set-up happens in the overridden hooks.
     */
    public static KpMessageListFragment newInstance() {
        KpMessageListFragment frag = new KpMessageListFragment();
        return frag;
    }
}
