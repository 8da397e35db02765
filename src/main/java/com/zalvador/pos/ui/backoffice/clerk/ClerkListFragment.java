/*
 * Lists clerks in a fragment built on BaseListFragment, which drives searching, adding and row
 * clicks through the views and adapter set up here. The subclass supplies the entity classes, the
 * local and cloud clerk repositories, a ClerkListAdapter and the search, list and add-new views.
 * showFormDialog opens ClerkFormDialog under the request tag and code the dialog declares, handing
 * it the chosen clerk as JSON or null for a new one.
 */
package com.zalvador.pos.ui.backoffice.clerk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.FragmentClerkListBinding;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.repository.backoffice.ClerkRepo;
import com.zalvador.pos.repository.localdata.ClerkRepository;
import com.zalvador.pos.ui.backoffice.base.BaseListFragment;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.ViewsUtils;

import java.util.Arrays;

public class ClerkListFragment extends BaseListFragment<Clerk, com.zalvador.pos.dataservices.backoffice.models.Clerk> {
    //#region *** Overrides ***
    @Override
    protected void setClasses() {
        localClazz = Clerk.class;
        cloudClazz = com.zalvador.pos.dataservices.backoffice.models.Clerk.class;
    }

    @Override
    protected void setRepos() {
        // Both repositories need the host Application, so they are created once the fragment is
        // attached to an activity.
        localRepo =  new ClerkRepository(requireActivity().getApplication());
        cloudRepo =  new ClerkRepo(requireActivity().getApplication());
    }

    @Override
    protected void setAdapter() {
        adItems = new ClerkListAdapter();
    }

    @Override
    protected void setBindingWithViews(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_clerk_list, container, false);

        // The base list reads these three views, so they must be assigned in this hook before it
        // sets up searching and adding.
        rvItems =  getBinding().rvItems;
        edSearch = getBinding().edSearch;
        btAddNew = getBinding().btAddNew;
    }

    @Override
    protected void showFormDialog(Clerk item) {
//        Form Dialog Requester and
//        Result Keys are defined in the Form Dialog Class
        String formItem = item != null ? EntityHelper.toJson(item) : null;
        // The parent fragment manager hosts the dialog, with this fragment passed alongside, and
        // the request tag and code come from ClerkFormDialog so both sides use the same keys.
        ViewsUtils.showDialogFragment(
                getParentFragmentManager(),
                this,
                ClerkFormDialog.CLERK_FORM_REQUEST_TAG,
                ClerkFormDialog.CLERK_FORM_REQUEST_CODE,
                ClerkFormDialog.class,
                Arrays.asList(String.class),
                Arrays.asList(formItem),
                (requestKey, bundle) -> {
                }
        );

    }
    //#endregion

    //#region *** Helper Functions ***
    private FragmentClerkListBinding getBinding() {
        return (FragmentClerkListBinding) binding;
    }
    //#endregion

    //#region *** Custom methods ***
    public static ClerkListFragment newInstance() {
        return new ClerkListFragment();
    }
    //#endregion
}
