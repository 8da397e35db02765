/*
 * Dialog form for creating or editing a KpMessage, which holds a message text and eight IsKp
 * flags, on the same BaseFormDialog flow as the other back-office forms. fillView copies the text
 * and flags into the views, and canSave checks the text and writes everything back into mItem.
 * After the view is created, hideUseLessKPView reads ConfigurationManager. When no kitchen
 * displays are configured, it removes each child of the glPKS grid whose tag matches no configured
 * printer kind. If no children remain, it shows a notice.
 */
package com.zalvador.pos.ui.backoffice.kpmessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPrinter;
import com.zalvador.pos.databinding.DialogKpmessageFormBinding;
import com.zalvador.pos.localdata.models.KpMessage;
import com.zalvador.pos.repository.backoffice.KpMessageRepo;
import com.zalvador.pos.repository.localdata.KpMessageRepository;
import com.zalvador.pos.ui.backoffice.base.BaseFormDialog;
import com.zalvador.pos.utilities.Misctool;

import java.util.ArrayList;
import java.util.List;

public class KpMessageFormDialog extends BaseFormDialog<KpMessage, com.zalvador.pos.dataservices.backoffice.models.KpMessage> {
    public static final String KPMESSAGE_FORM_MODEL_RESULT_KEY = "KPMESSAGE_FORM_MODEL_RESULT_KEY";
    public static final String KPMESSAGE_FORM_RESULT_KEY = "KPMESSAGE_FORM_RESULT_KEY";
    /**
     * Request code string, the constant KpMessageListFragment passes when it opens this dialog.
     */
    public static final String KPMESSAGE_FORM_REQUEST_CODE = "98000";
    public static final String KPMESSAGE_FORM_REQUEST_TAG = "KPMESSAGE_FORM_REQUEST_TAG";

    private DialogKpmessageFormBinding getBinding() {
        return (DialogKpmessageFormBinding) binding;
    }

    @Override
    protected void setClasses() {
        this.formModelResultKey = KPMESSAGE_FORM_MODEL_RESULT_KEY;
        this.formResultKey = KPMESSAGE_FORM_RESULT_KEY;
        this.formRequestCode = KPMESSAGE_FORM_REQUEST_CODE;
        this.formRequestTag = KPMESSAGE_FORM_REQUEST_TAG;
        this.localClazz = KpMessage.class;
        this.cloudClazz = com.zalvador.pos.dataservices.backoffice.models.KpMessage.class;
    }

    @Override
    protected void setRepos() {
        this.localRepo = new KpMessageRepository(requireActivity().getApplication());
        this.cloudRepo = new KpMessageRepo(requireActivity().getApplication());
    }

    @Override
    protected void setBindingWithViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_kpmessage_form, container, false);
        btSave = getBinding().btSave;
        btCancel = getBinding().btCancel;
    }

    public static KpMessageFormDialog newInstance(String item) {
        KpMessageFormDialog frag = new KpMessageFormDialog();
        frag.setArguments(getBundle(item));
        return frag;
    }

    @Override
    protected void fillView() {
        if (isNew) {
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_KpMessageForm_tvTitleNew));
            Misctool.requestFocusAndShowKeyboard(requireContext(), getBinding().edMessage.getEditText());
        } else {
            getBinding().tvTitle.setText(getResources().getString(R.string.dialog_KpMessageForm_tvTitle));

            // The message text lives in the model's Name field.
            getBinding().edMessage.getEditText().setText(mItem.Name);

            // The switches map one to one onto the flags, swIsKP1 to IsKp1 through swIsKP8 to
            // IsKp8.
            getBinding().swIsKP1.setChecked(mItem.IsKp1);
            getBinding().swIsKP2.setChecked(mItem.IsKp2);
            getBinding().swIsKP3.setChecked(mItem.IsKp3);
            getBinding().swIsKP4.setChecked(mItem.IsKp4);
            getBinding().swIsKP5.setChecked(mItem.IsKp5);
            getBinding().swIsKP6.setChecked(mItem.IsKp6);
            getBinding().swIsKP7.setChecked(mItem.IsKp7);
            getBinding().swIsKP8.setChecked(mItem.IsKp8);
        }
    }

    @Override
    protected boolean canSave() {
        try {
            String msg = getBinding().edMessage.getEditText().getText().toString();

            // Text of only spaces is rejected by the trim check, but accepted text is stored
            // untrimmed.
            if (msg == null || msg.trim().equals(""))
                throw new Exception(getResources().getString(R.string.dialog_KpMessageForm_message_EmptyName));

            // mItem is written only after the text passes, so a failed save leaves it unchanged.
            mItem.Name = msg;
            // A switch removed from glPKS by hideUseLessKPView is still held by the binding, so
            // its isChecked state is still read and stored here.
            mItem.IsKp1 = getBinding().swIsKP1.isChecked();
            mItem.IsKp2 = getBinding().swIsKP2.isChecked();
            mItem.IsKp3 = getBinding().swIsKP3.isChecked();
            mItem.IsKp4 = getBinding().swIsKP4.isChecked();
            mItem.IsKp5 = getBinding().swIsKP5.isChecked();
            mItem.IsKp6 = getBinding().swIsKP6.isChecked();
            mItem.IsKp7 = getBinding().swIsKP7.isChecked();
            mItem.IsKp8 = getBinding().swIsKP8.isChecked();

            return true;
        } catch (Exception ex) {
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    private void hideUseLessKPView() {
        // Views are only trimmed when no kitchen displays are configured
        if(ConfigurationManager.getConfig().getKitchenDisplays().size() != 0)
            return;

        // Matches are collected first and removed in a second loop, because removing inside the
        // index loop shifts the children. With three children, removing index 1 moves the old
        // index 2 into slot 1 while i moves on to 2, so that child would be skipped.
        List<View> itemsToRemove = new ArrayList<>();

        for (int i = 0; i < getBinding().glPKS.getChildCount(); i++) {
            // Each child's tag must be a String naming a printer kind, or the cast fails; a child
            // with a null tag matches no printer and is removed.
            String kpName = (String)getBinding().glPKS.getChildAt(i).getTag();

            // The tag is compared with each printer's kind enum name, and the first match is kept;
            // orElse(null) marks a child with no matching printer.
            ConfigurationPrinter kp = ConfigurationManager.getConfig().getPrinters().stream()
                    .filter(printer -> printer.getPrinterKind().name().equals(kpName))
                    .findFirst()
                    .orElse(null);

            if(kp == null)
                itemsToRemove.add(getBinding().glPKS.getChildAt(i));
        }

        for (View view : itemsToRemove)
            getBinding().glPKS.removeView(view);

        // The notice shows only when every child was removed or the grid was empty to begin with.
        if(getBinding().glPKS.getChildCount() == 0)
            getBinding().tvNoKitchenPrinters.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Trimming runs after the base class's view setup, each time the dialog's view is created.
        super.onViewCreated(view, savedInstanceState);
        hideUseLessKPView();
    }
}
