/*
 * Lists discounts by filling in the hooks of the inherited list fragment: the model classes, the
 * local and backoffice repositories, the adapter, and the views it works with. showFormDialog
 * opens DiscountFormDialog through ViewsUtils. It passes a JSON copy of an existing discount, or
 * null to add a new one.
 */
package com.zalvador.pos.ui.backoffice.discount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.FragmentDiscountListBinding;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.repository.backoffice.DiscountRepo;
import com.zalvador.pos.repository.localdata.DiscountRepository;
import com.zalvador.pos.ui.backoffice.base.BaseListFragment;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.ViewsUtils;

import java.util.Arrays;

public class DiscountListFragment extends BaseListFragment<Discount, com.zalvador.pos.dataservices.backoffice.models.Discount> {

    private FragmentDiscountListBinding getBinding() {
        return (FragmentDiscountListBinding) binding;
    }

    @Override
    protected void setClasses() {
        localClazz = Discount.class;
        cloudClazz = com.zalvador.pos.dataservices.backoffice.models.Discount.class;
    }

    @Override
    protected void setRepos() {
        // Uses the same local and backoffice repository classes as DiscountFormDialog, both
        // created from the activity's Application.
        localRepo = new DiscountRepository(requireActivity().getApplication());
        cloudRepo = new DiscountRepo(requireActivity().getApplication());
    }

    @Override
    protected void setAdapter() {
        adItems = new DiscountListAdapter();
    }

    @Override
    protected void setBindingWithViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_discount_list, container, false);

        // Gives the inherited fields the recycler, search box and add button from this layout.
        rvItems = getBinding().rvItems;
        edSearch = getBinding().edSearch;
        btAddNew = getBinding().btAddNew;
    }

    @Override
    protected void showFormDialog(Discount item) {
        // A null item leaves json as null, which is the argument the dialog receives for a new
        // discount.
        String json = null;

        if(item != null) {
            json = EntityHelper.toJson(item);
        }

        // The class and argument lists describe a single String argument, matching
        // DiscountFormDialog.newInstance(String). The result callback is empty, so no result is
        // handled here.
        ViewsUtils.showDialogFragment(getParentFragmentManager(),
                this,
                DiscountFormDialog.DISCOUNT_FORM_REQUEST_TAG,
                DiscountFormDialog.DISCOUNT_FORM_REQUEST_CODE,
                DiscountFormDialog.class,
                Arrays.asList(new Class[]{String.class}),
                Arrays.asList(new Object[]{json}),
                (requestKey, result) -> {

                });
    }

    public static DiscountListFragment newInstance() {
        return new DiscountListFragment();
    }
}
