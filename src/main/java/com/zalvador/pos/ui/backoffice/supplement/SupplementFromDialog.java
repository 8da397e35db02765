/*
 * Reuses the PLU edit form for supplements. After the base class builds and fills the form, it
 * puts in supplement titles, ticks the modifier switch on new entries and hides the sections and
 * switches that do not apply. initViews and fillView make the same changes, each right after its
 * super call, so the supplement settings are the last ones applied whichever of the two runs
 * later.
 */
package com.zalvador.pos.ui.backoffice.supplement;

import android.view.View;

import com.zalvador.pos.R;
import com.zalvador.pos.ui.backoffice.plu.PluFormDialog;

public class SupplementFromDialog extends PluFormDialog {

    /**
     * Mirrors the base factory so the dialog created is this subclass, with its arguments packed
     * by the inherited getBundle from the JSON string.
     */
    public static PluFormDialog newInstance(String jsonItem) {
        SupplementFromDialog dialog = new SupplementFromDialog();
        dialog.setArguments(getBundle(jsonItem));
        return dialog;
    }
    @Override
    protected void initViews() {
        // Calling super first lets the base set up every view, and the lines below then overwrite
        // its title and visibility.
        super.initViews();
        if (isNew) {
            // The switch is checked here and hidden further down, so a new entry starts as a
            // modifier and the user has no visible control to clear it.
            getBinding().swIsModifier.setChecked(true);
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_SupplementForm_tvTitleNew));
        } else {
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_SupplementForm_tvTitle));
        }
        // GONE views take no space but still exist with whatever state the base gave them.
        getBinding().tlSections.setVisibility(View.GONE);
        getBinding().swIsRunner.setVisibility(View.GONE);
        getBinding().swIsOpenPlu.setVisibility(View.GONE);
        getBinding().swIsModifier.setVisibility(View.GONE);
        getBinding().seldatecOrderGroup1.setVisibility(View.GONE);
        getBinding().seldatecOrderGroup2.setVisibility(View.GONE);
        getBinding().seldatecOrderGroup3.setVisibility(View.GONE);
        getBinding().printersSection.setVisibility(View.GONE);
        getBinding().eanSection.setVisibility(View.GONE);
        getBinding().condimentsSection.setVisibility(View.GONE);
    }

    @Override
    protected void fillView() {
        // Makes the same changes as initViews after the base fills the form, so the title and
        // hidden views end up in their supplement state.
        super.fillView();
        if (isNew) {
            getBinding().swIsModifier.setChecked(true);
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_SupplementForm_tvTitleNew));
        } else {
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_SupplementForm_tvTitle));
        }
        getBinding().tlSections.setVisibility(View.GONE);
        getBinding().swIsRunner.setVisibility(View.GONE);
        getBinding().swIsOpenPlu.setVisibility(View.GONE);
        getBinding().swIsModifier.setVisibility(View.GONE);
        getBinding().seldatecOrderGroup1.setVisibility(View.GONE);
        getBinding().seldatecOrderGroup2.setVisibility(View.GONE);
        getBinding().seldatecOrderGroup3.setVisibility(View.GONE);
        getBinding().printersSection.setVisibility(View.GONE);
        getBinding().eanSection.setVisibility(View.GONE);
        getBinding().condimentsSection.setVisibility(View.GONE);
    }

}
