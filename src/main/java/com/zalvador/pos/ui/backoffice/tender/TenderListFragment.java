package com.zalvador.pos.ui.backoffice.tender;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.FragmentTenderListBinding;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.repository.backoffice.TenderRepo;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.ui.backoffice.base.BaseListFragment;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.ViewsUtils;

import java.util.Arrays;

/**
 * Fragment displaying a list of Tender objects.
 * Supports adding, editing, and fetching tenders from local and cloud repositories.
 *
 * @see BaseListFragment Base fragment handling common list display logic.
 */
public class TenderListFragment extends BaseListFragment<Tender, com.zalvador.pos.dataservices.backoffice.models.Tender> {

    /**
     * Gets the fragment-specific binding object.
     *
     * @return The FragmentTenderListBinding instance.
     */
    private FragmentTenderListBinding getBinding() {
        // Valid only after setBindingWithViews has inflated fragment_tender_list; before that the
        // cast yields null and any field access on it throws.
        return ((FragmentTenderListBinding) binding);
    }

    /**
     * Sets the local and cloud model classes.
     */
    @Override
    protected void setClasses() {
        localClazz = Tender.class;
        // The cloud model shares the simple name Tender with the local model imported above, so it
        // must stay fully qualified.
        cloudClazz = com.zalvador.pos.dataservices.backoffice.models.Tender.class;
    }

    /**
     * Initializes repository instances for CRUD operations.
     */
    @Override
    protected void setRepos() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so repos
        // can only be set up while attached.
        localRepo = new TenderRepository(requireActivity().getApplication());
        cloudRepo = new TenderRepo(requireActivity().getApplication());
    }

    /**
     * Sets the adapter for the RecyclerView displaying tender items.
     */
    @Override
    protected void setAdapter() {
        // A new adapter instance is created on each call.
        adItems = new TenderListAdapter();
    }

    /**
     * Inflates the layout and sets view bindings.
     * Data Bindings: inflates binding with fragment_tender_list layout.
     *
     * @param inflater  LayoutInflater to inflate views.
     * @param container Parent view group.
     * @param savedInstanceState Bundle containing saved state (if any).
     */
    @Override
    protected void setBindingWithViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tender_list, container, false);
        // These reads depend on the binding inflated on the line above, so they must come after
        // it.
        rvItems = getBinding().rvItems;
        edSearch = getBinding().edSearch;
        btAddNew = getBinding().btAddNew;
    }

    /**
     * Shows a dialog fragment for adding or editing a tender.
     * Helpers: EntityHelper.toJson() for serialization; ViewsUtils.showDialogFragment() for dialog handling.
     *
     * @param tag The tender object to edit, or null for creating a new one.
     */
    @Override
    protected void showFormDialog(Tender tag) {
        // A null tender sends null JSON, which the dialog receives as its single argument for the
        // create case.
        String json = tag != null ? EntityHelper.toJson(tag) : null;

        // The class list and value list are parallel: one String parameter matches one value,
        // which may be null. The result listener is empty, so this fragment does nothing with the
        // dialog's result.
        ViewsUtils.showDialogFragment(
                getParentFragmentManager(),
                this,
                "TENDER_FORM_REQUEST_TAG",
                "93000",
                TenderFormDialog.class,
                Arrays.asList(new Class[]{String.class}),
                Arrays.asList(new Object[]{json}),
                (requestKey, result) -> { });
    }

    /**
     * Creates a new instance of TenderListFragment.
     *
     * @return A new fragment instance.
     */
    public static TenderListFragment newInstance() {
        return new TenderListFragment();
    }
}
