/*
 * A dialog where the cashier types an amount on an on-screen numpad and then taps a tender to pay
 * that part of a split payment. onViewCreated sizes the window to the bottom of the screen, then
 * wires the view model, the tender grid, the numpad and the cancel button. A tender tap checks the
 * typed amount against the view model's limit and rules. If the amount passes, the tender as JSON
 * and the amount go back through the parent fragment manager.
 */
package com.zalvador.pos.ui.tenders;

import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.adapters.TenderItemAdapter;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.viewmodels.TenderSplitDialogViewModel;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public class TenderSplitNumpadDialog extends BaseDialog {

    public static final String TENDER_SPLIT_NUMPAD_REQUEST_TAG  ="TENDER_SPLIT_NUMPAD_REQUEST_TAG";
    /**
     * The request key passed to setFragmentResult, so a listener must register with this string to
     * receive the chosen tender and amount.
     */
    public static final String TENDER_SPLIT_NUMPAD_REQUEST_CODE  ="9000";
    public static final String TENDER_SPLIT_NUMPAD_RESULT_KEY  ="TENDER_SPLIT_NUMPAD_RESULT_KEY";
    public static final String TENDER_SPLIT_NUMPAD_RESULT_KEY_AMOUNT  ="TENDER_SPLIT_NUMPAD_RESULT_KEY_AMOUNT";


    TenderSplitDialogViewModel mViewModel;
    private RecyclerView rvTenderItems;
    private TenderItemAdapter adTenderItems;
    /**
     * The remaining amount to pay; it is copied into the view model and only limits EFT, voucher
     * and not-open-drawer tenders.
     */
    float paramMaxAmountAllow;
    TextInputLayout edNumber;
    /**
     * When non-empty, this list is shown instead of the view model's full tender list.
     */
    private List<Tender> allowedTenders;
    //region Declare View Components
    Button btOne;
    Button btTwo;
    Button btThree;
    Button btFour;
    Button btFive;
    Button btSix;
    Button btSeven;
    Button btEight;
    Button btNine;
    Button btZero;
    Button btCancel;
    Button btDicemalPoint;
    Button btBackSpace;
    //endregion
    public static TenderSplitNumpadDialog newInstance(float maxAllowAmount, List<Tender> allowedTenders) {
        return new TenderSplitNumpadDialog(maxAllowAmount,allowedTenders);
    }

    /**
     * The system uses this no-argument constructor when it recreates the dialog; the amount and
     * tenders then come back from the arguments in onCreate.
     */
    public TenderSplitNumpadDialog() {
    }

    /**
     * The amount and the tenders (as JSON) are also kept in the arguments, so that onCreate can
     * read them back when the system recreates the fragment.
     */
    public TenderSplitNumpadDialog(float maxAllowAmount, List<Tender> allowedTenders) {
        this.paramMaxAmountAllow = maxAllowAmount;
        this.allowedTenders = allowedTenders;
        Bundle args = new Bundle();
        args.putFloat("maxAllowAmount", maxAllowAmount);
        args.putString("allowedTenders", EntityHelper.toJson(allowedTenders));
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh instance already has its fields from the constructor, so the arguments are read
        // only on recreation; an instance built with the empty constructor and no saved state
        // keeps 0 and null.
        if (savedInstanceState != null && getArguments() != null) {
            paramMaxAmountAllow = getArguments().getFloat("maxAllowAmount");
            allowedTenders = EntityHelper.toList(Tender.class, getArguments().getString("allowedTenders"));
        }
    }

    private void prepareViewModel() {
        // The view model is scoped to this dialog, but the limit and toPay are reset each time the
        // view is created.
        mViewModel = new ViewModelProvider(this).get(TenderSplitDialogViewModel.class);
        mViewModel.maxAmountAllow = paramMaxAmountAllow;
        mViewModel.toPay = 0f;
        // The observer writes to adTenderItems, which prepareTenderItemsView creates right after
        // this call; LiveData delivers values only once the view lifecycle is started, and that
        // happens after onViewCreated returns.
        mViewModel.getAllTenders().observe(getViewLifecycleOwner(), new Observer<List<Tender>>() {
            @Override
            public void onChanged(List<Tender> tenders) {
                if(allowedTenders != null && allowedTenders.size() > 0){
                    adTenderItems.setItems(allowedTenders);
                } else {
                    adTenderItems.setItems(TenderDialog.getViewableTenders(tenders));
                }

            }
        });
    }

    private void prepareTenderItemsView() {
        rvTenderItems = getView().findViewById(R.id.rvTenderItems);
        // Two columns of tender buttons, scrolling vertically.
        GridLayoutManager flowLayout = new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false);
        rvTenderItems.setLayoutManager(flowLayout);
        rvTenderItems.setHasFixedSize(true);
        adTenderItems = new TenderItemAdapter();
        rvTenderItems.setAdapter(adTenderItems);

        adTenderItems.setOnItemClickListener(new TenderItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Tender tender) {
                if (tender != null) {
                    // A null text is treated as an empty entry.
                    String edNumberStrForm = edNumber.getEditText().getText() != null ? edNumber.getEditText().getText().toString() : "";
                    if (!edNumberStrForm.trim().equals("")) {
                        // Current Amount of Un Paid Payment
                        float fNumber;
                        try {
                            // Entries such as "." or "1.2.3" fail to parse, so they show the
                            // empty-amount message.
                            fNumber = Float.valueOf(edNumberStrForm);
                        } catch (NumberFormatException e) {
                            Toast.makeText(getActivity(),
                                    getResources().getString(R.string.dialog_TenderSplitNumpad_message_EmptyAmount), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //not allow to pay 0 or less amount
                        if (fNumber <= 0) {
                            Toast.makeText(getActivity(),
                                    getResources().getString(R.string.dialog_TenderSplitNumpad_message_priceMoreThanZero),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Example: with 50 remaining, 60 on an EFT tender is refused here, while
                        // 60 on a tender without these flags passes this check.
                        if ((tender.IsEft || tender.IsVoucher || tender.IsNotOpenDrawer) && fNumber > mViewModel.maxAmountAllow) {
                            Toast.makeText(getActivity(),
                                    getResources().getString(R.string.dialog_TenderSplitNumpad_message_YouCannotPayMoreThanRemaining),
                                    Toast.LENGTH_SHORT).show();
                            return;

                        }
                        //rules of EFT method should be at tail

                        if (!mViewModel.acceptTenderMehtod(fNumber,tender)){
                            // Shown when the view model's acceptTenderMehtod rejects this tender
                            // for this amount.
                            Toast.makeText(getContext(),
                                    getResources().getString(R.string.dialog_TenderSplitNumpad_message_EFTMethodMustBeAtLast),
                                    Toast.LENGTH_LONG).show();
                            return;
                        }

                        // These must be set before sendResult, which reads both from the view
                        // model.
                        mViewModel.toPay = fNumber;
                        mViewModel.selectedTender = tender;
                        sendResult();
                        dismiss();
                    } else {
                        //EditText Is Empty
                        Toast.makeText(getActivity(),
                                getResources().getString(R.string.dialog_TenderSplitNumpad_message_EmptyAmount), Toast.LENGTH_SHORT).show();
                    }

                }


            }
        });
    }

    private void prepareNumericView() {

        View.OnClickListener listener = (v) ->{
            // Any button tagged "number_button" appends its own label text to the field. A button
            // with neither that tag nor the backspace id does nothing here.
            if (v.getTag() != null && v.getTag().equals("number_button")){
                edNumber.getEditText().append(((Button)v).getText());
            } else if (v.getId() == R.id.btBackSpace ){
                Editable editable = edNumber.getEditText().getText();
                // Backspace removes only the last character; it does nothing on an empty field.
                int length = editable.length();
                if (length > 0) {
                    editable.delete(length-1, length);
                }
            }
        };

        // Each digit button, the decimal point and backspace share the one listener above.
        btOne = getView().findViewById(R.id.btOne);
        btOne.setOnClickListener(listener);

        btTwo = getView().findViewById(R.id.btTwo);
        btTwo.setOnClickListener(listener);

        btThree = getView().findViewById(R.id.btThree);
        btThree.setOnClickListener(listener);

        btFour = getView().findViewById(R.id.btFour);
        btFour.setOnClickListener(listener);

        btFive = getView().findViewById(R.id.btFive);
        btFive.setOnClickListener(listener);

        btSix = getView().findViewById(R.id.btSix);
        btSix.setOnClickListener(listener);

        btSeven = getView().findViewById(R.id.btSeven);
        btSeven.setOnClickListener(listener);

        btEight = getView().findViewById(R.id.btEight);
        btEight.setOnClickListener(listener);

        btNine = getView().findViewById(R.id.btNine);
        btNine.setOnClickListener(listener);

        btZero = getView().findViewById(R.id.btZero);
        btZero.setOnClickListener(listener);

        btDicemalPoint = getView().findViewById(R.id.btDicemalPoint);
        btDicemalPoint.setOnClickListener(listener);

        btBackSpace = getView().findViewById(R.id.btBackSpace);
        btBackSpace.setOnClickListener(listener);
    }


    private void prepareActionsView() {
        btCancel = getView().findViewById(R.id.btCancel);
        btCancel.setOnClickListener(v -> {
            this.dismiss();
        });
    }

    private void sendResult(){
        Bundle result = new Bundle();
        result.putString(TENDER_SPLIT_NUMPAD_RESULT_KEY, EntityHelper.toJson(mViewModel.selectedTender));
        result.putFloat(TENDER_SPLIT_NUMPAD_RESULT_KEY_AMOUNT, mViewModel.toPay);
        // The bundle holds the tender as JSON under TENDER_SPLIT_NUMPAD_RESULT_KEY and the amount
        // as a float under TENDER_SPLIT_NUMPAD_RESULT_KEY_AMOUNT.
        getParentFragmentManager().setFragmentResult(TENDER_SPLIT_NUMPAD_REQUEST_CODE, result);
        this.dismiss();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps the system keyboard hidden so that input comes only from the numpad buttons.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return inflater.inflate(R.layout.dialog_tender_split_numpad, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        int height = getActivity().getResources().getDisplayMetrics().heightPixels;
        // The root layout is at least as wide as the screen and half its height; on a 1080×1920
        // screen that gives a minimum of 1080×960.
        getView().findViewById(R.id.rootLayout).setMinimumWidth(width);
        getView().findViewById(R.id.rootLayout).setMinimumHeight(height / 2);
        getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window takes two thirds of the screen height; 1920 pixels gives (int)(1920 / 1.5) =
        // 1280.
        params.height = (int) (height / 1.5);
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        getDialog().getWindow().setAttributes(params);

        // The tender click handler reads this field, so it must be found before the tender view is
        // wired.
        edNumber = getView().findViewById(R.id.edNumber);

        // The view model must exist before prepareTenderItemsView, since the tender click handler
        // reads its limit and rules.
        prepareViewModel();
        prepareTenderItemsView();
        prepareNumericView();
        prepareActionsView();
    }

}
