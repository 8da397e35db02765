/*
 * Shows the tenders from the view model as a two-column grid, after
 * TenderDialog.getViewableTenders filters them and vouchers are removed. Tapping a tender posts it
 * as JSON under SINGLE_TENDER_REQUEST_CODE and closes the dialog. Cancel only dismisses, so in
 * that case listeners receive no result.
 */
package com.zalvador.pos.ui.tenders;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.adapters.TenderItemAdapter;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.viewmodels.SingleTenderDialogViewModel;

import java.util.List;
import java.util.stream.Collectors;

public class SingleTenderDialog extends BaseDialog {

    /**
     * The returned request object
     */
    public static final String SINGLE_TENDER_REQUEST_CODE = "22000";
    public static final String SINGLE_TENDER_REQUEST_TAG = "SINGLE_TENDER_REQUEST_TAG";
    /**
     * The fragment result object
     */
    public static final String SINGLE_TENDER_MODEL_RESULT_KEY = "SINGLE_TENDER_MODEL_RESULT_KEY";
    /**
     * Holds the picked tender as a JSON string from EntityHelper.toJson; the receiver has to parse
     * it back.
     */
    public static final String SINGLE_TENDER_RESULT_KEY = "SINGLE_TENDER_RESULT_KEY";
    Button btCancel;
    private SingleTenderDialogViewModel mViewModel;
    private RecyclerView rvTenderItems;
    private TenderItemAdapter adTenderItems;


    /**
     * Takes no arguments; all the data comes from the view model.
     */
    public static SingleTenderDialog newInstance() {
        SingleTenderDialog fragment = new SingleTenderDialog();
        return fragment;
    }

    private void prepareViewModel() {
        mViewModel = new ViewModelProvider(this).get(SingleTenderDialogViewModel.class);
        // The observer is tied to the view lifecycle and fills the adapter that
        // prepareTenderItemsView creates right after this call.
        mViewModel.getAllTenders().observe(getViewLifecycleOwner(), all -> {
            // Vouchers are dropped after the viewable filter, so they never appear in this list.
            List<Tender> some = TenderDialog.getViewableTenders(all).stream().filter(x -> !x.IsVoucher).collect(Collectors.toList());
            adTenderItems.setItems(some);
        });
    }

    private void prepareTenderItemsView() {
        rvTenderItems = getView().findViewById(R.id.rvTenderItems);
        rvTenderItems.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        rvTenderItems.setHasFixedSize(true);

        adTenderItems = new TenderItemAdapter();
        rvTenderItems.setAdapter(adTenderItems);

        adTenderItems.setOnItemClickListener(tender -> {
            // A null click is ignored and the dialog stays open.
            if (tender != null) {
                //We have picked a Tender
                sendResult(true, tender);
            }
        });
    }

    private void sendResult(boolean modelResult, Tender tender) {
        Bundle result = new Bundle();
        result.putBoolean(SINGLE_TENDER_MODEL_RESULT_KEY, modelResult);
        result.putString(SINGLE_TENDER_RESULT_KEY, EntityHelper.toJson(tender));

        // The result is posted before dismiss, so it is delivered even though the dialog closes.
        getParentFragmentManager().setFragmentResult(SINGLE_TENDER_REQUEST_CODE, result);
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window animations come from a style, so the enter and exit motion is set outside this
        // class.
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_single_tender, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Stretch the root layout to the screen size
        int iScreenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        int iScreenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;

        // The minimum size is set to the screen's pixel size so the root layout fills the screen.
        getView().findViewById(R.id.rootLayout).setMinimumWidth(iScreenWidth);
        getView().findViewById(R.id.rootLayout).setMinimumHeight(iScreenHeight);

        btCancel = getView().findViewById(R.id.btCancel);

        prepareViewModel();
        prepareTenderItemsView();

        // Closes without a fragment result, so listeners have to treat no reply as a cancel.
        btCancel.setOnClickListener(v -> this.dismiss());
    }
}
