/*
 * Lists supplements by reusing the PLU list screen. It adds a supplement flag to the list
 * arguments and opens the supplement form instead of the PLU form when an item is added or edited.
 */
package com.zalvador.pos.ui.backoffice.supplement;

import android.os.Bundle;

import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.ui.backoffice.base.SelectionMode;
import com.zalvador.pos.ui.backoffice.plu.PluListFragment;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.ViewsUtils;

import java.util.Arrays;

public class SupplementListFragment extends PluListFragment {


    public static SupplementListFragment newInstance(boolean showAsDialog, SelectionMode selectionMode, String[] defaultSelectedIds) {
        SupplementListFragment fragment = new SupplementListFragment();
        Bundle args = getBundle(showAsDialog, selectionMode, defaultSelectedIds);
        // Adds this flag on top of the arguments that the inherited getBundle builds.
        args.putBoolean("ARG_FOR_SUPPLEMENTS", true);
        fragment.setArguments(args);
        return fragment;
    }
    public static SupplementListFragment newInstance() {
        // Plain embedded list: not shown as a dialog, no selection mode and no preselected ids.
        return newInstance(false, SelectionMode.NONE, null);
    }

    @Override
    protected void showFormDialog(Plu item) {
        // A null item passes a null JSON string on to the dialog.
        String jsonItem = item != null ? EntityHelper.toJson(item) : null;
        // The single String class and the single jsonItem value match
        // SupplementFromDialog.newInstance(String). The empty result callback means this fragment
        // does nothing with the dialog's result.
        ViewsUtils.showDialogFragment(getParentFragmentManager(), this, "PLU_FORM_REQUEST_TAG", "99000", SupplementFromDialog.class, Arrays.asList(new Class[]{String.class}), Arrays.asList(new Object[]{jsonItem}),
                (requestKey, result) -> {
                });
    }
}
