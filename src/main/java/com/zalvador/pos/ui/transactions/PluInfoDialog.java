/*
 * A read-only dialog that shows a PLU's name in its title, plus the PLU's description and note,
 * and posts false under PLU_INFO_REQUEST_CODE when closed. newInstance keeps the Plu in a field
 * and also stores it as JSON in the arguments. onCreate restores it from the arguments when the
 * field is empty, as it is after recreation. onViewCreated reads the plu's fields directly, so plu
 * must be set by then.
 */
package com.zalvador.pos.ui.transactions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.DialogPluInfoBinding;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.EntityHelper;

public class PluInfoDialog extends BaseDialog {
    public final static String PLU_INFO_REQUEST_CODE = "50000";
    public final static String PLU_INFO_REQUEST_TAG = "PLU_INFO_REQUEST_TAG";
    public final static String PLU_INFO_MODEL_RESULT_KEY = "PLU_INFO_MODEL_RESULT_KEY";
    public static final String PLU_INFO_RESULT_KEY = "PLU_INFO_RESULT_KEY";
    private Plu plu;

    DialogPluInfoBinding binding;

    /**
     * plu is also kept in the arguments as JSON, so that onCreate can read it back when the system
     * recreates the dialog.
     */
    public static PluInfoDialog newInstance(Plu plu) {

        PluInfoDialog dialog = new PluInfoDialog();
        dialog.plu = plu;
        Bundle args = new Bundle();
        args.putString("plu", EntityHelper.toJson(plu));
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is empty after recreation, because the framework rebuilds the dialog through
        // the implicit no-argument constructor.
        if (plu == null && getArguments() != null) {
            plu = EntityHelper.toObject(Plu.class, getArguments().getString("plu"));
        }
    }

    /**
     * Only ever called with false here, and the result key is fixed rather than supplied by the
     * caller.
     */
    private void sendResult(boolean modelResult) {

        Bundle result = new Bundle();

        result.putBoolean(PLU_INFO_MODEL_RESULT_KEY, modelResult);


        getParentFragmentManager().setFragmentResult(PluInfoDialog.PLU_INFO_REQUEST_CODE, result);
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_plu_info, container, false);


        return binding.getRoot();

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Name1 is inserted into the title string resource as a format argument.
        binding.tvTitle.setText(getResources().getString(R.string.dialog_PluInfo_tvTitle, plu.Name1));
        binding.tvDescription.setText(plu.Description);
        binding.tvNote.setText(plu.Note);
        binding.btClose.setOnClickListener(view1 -> {
            sendResult(false);
        });
    }

}
