/*
 * Tax list screen built on BaseListFragment. It provides the entity classes, the local and cloud
 * repositories, a TaxListAdapter and the views the base class needs (list, search box, add
 * button). The base class drives loading and searching. This class only decides how a tax is
 * opened: showFormDialog passes it as JSON to TaxFormDialog, or null for a new one.
 */
package com.zalvador.pos.ui.backoffice.tax;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.FragmentTaxListBinding;
import com.zalvador.pos.localdata.models.Tax;
import com.zalvador.pos.repository.backoffice.TaxRepo;
import com.zalvador.pos.repository.localdata.TaxRepository;
import com.zalvador.pos.ui.backoffice.base.BaseListFragment;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.ViewsUtils;

import java.util.Arrays;

public class TaxListFragment extends BaseListFragment<Tax, com.zalvador.pos.dataservices.backoffice.models.Tax> {

    private FragmentTaxListBinding getBinding() {
        return (FragmentTaxListBinding) binding;
    }
    @Override
    protected void setClasses() {
        this.localClazz = Tax.class;
        this.cloudClazz = com.zalvador.pos.dataservices.backoffice.models.Tax.class;
    }
    @Override
    protected void setRepos() {
        // Built the same way as in TaxFormDialog, so the list and the form use matching repository
        // types.
        localRepo = new TaxRepository(requireActivity().getApplication());
        cloudRepo = new TaxRepo(requireActivity().getApplication());
    }

    @Override
    protected void setAdapter() {
        adItems = new TaxListAdapter();
    }

    @Override
    protected void setBindingWithViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tax_list, container, false);
        // Passes the list, search field and add button from the layout to the base class fields.
        rvItems = getBinding().rvItems;
        edSearch = getBinding().edSearch;
        btAddNew = getBinding().btAddNew;
    }
    @Override
    protected void showFormDialog(Tax item) {
        // A null item (add new) passes a null JSON string.
        String jsonItem = item != null ? EntityHelper.toJson(item) : null;
        // Uses TaxFormDialog's own tag and code constants. The single String argument matches
        // TaxFormDialog.newInstance(String), and the empty callback ignores the dialog's result.
        ViewsUtils.showDialogFragment(getParentFragmentManager(), this, TaxFormDialog.TAX_FORM_REQUEST_TAG, TaxFormDialog.TAX_FORM_REQUEST_CODE, TaxFormDialog.class, Arrays.asList(new Class[]{String.class}), Arrays.asList(new Object[]{jsonItem}),
                (requestKey, result) -> {
                });
    }

    public static TaxListFragment newInstance() {
        // No arguments bundle is set, unlike the supplement list, which passes display and
        // selection options.
        TaxListFragment fragment = new TaxListFragment();

        return fragment;
    }

}
