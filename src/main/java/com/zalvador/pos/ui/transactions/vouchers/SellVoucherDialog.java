/*
 * Sells gift vouchers. It lists the configured default voucher types, lets the user set a quantity
 * for each through a numpad, and builds a cash-sale transaction of voucher lines with an optional
 * bonus discount. That transaction goes to the tender dialog. Setup in onViewCreated runs in
 * order: the settings and the Pora are loaded first, then the voucher grid is built from them,
 * then the buttons are wired. When tendering ends fully paid, the sale is posted to the cloud on a
 * background thread. Success posts true to the caller and closes the dialog; cancel posts false.
 */
package com.zalvador.pos.ui.transactions.vouchers;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.customcontrols.CustomToast;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.DialogSellVoucherBinding;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.onlinepos.models.PostTransactionResult;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.Pora;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.localdata.models.voucher.DefaultVoucher;
import com.zalvador.pos.localdata.models.voucher.VoucherSetting;
import com.zalvador.pos.repository.localdata.DiscountRepository;
import com.zalvador.pos.repository.localdata.PoraRepository;
import com.zalvador.pos.repository.localdata.VoucherSettingRepository;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.ui.tenders.NumpadDialog;
import com.zalvador.pos.ui.tenders.TenderDialog;
import com.zalvador.pos.ui.transactions.TransactionReceiptDialog;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class SellVoucherDialog extends BaseDialog {

    /**
     * The request key the caller listens on. The posted bundle carries one boolean under the model
     * result key.
     */
    public static final String SELL_VOUCHER_REQUEST_CODE = "44000";
    public static final String SELL_VOUCHER_REQUEST_TAG = "SELL_VOUCHER_REQUEST_TAG";
    public static final String SELL_VOUCHER_RESULT_KEY = "SELL_VOUCHER_RESULT_KEY";
    public static final String SELL_VOUCHER_MODEL_RESULT_KEY = "SELL_VOUCHER_MODEL_RESULT_KEY";

    private DialogSellVoucherBinding binding;
    TransactionViewModel transactionViewModel;
    VoucherSetting voucherSetting;
    VoucherTypeItemAdapter adVoucherTypeItem;
    /**
     * Loaded once in prepareViewModel and handed to every voucher line added on charge.
     */
    private Pora poraToApply;
    private Tender tenderToApply;

    public static SellVoucherDialog newInstance() {
        return new SellVoucherDialog();
    }

    private void prepareViewModel() {
        // The view model is scoped to this dialog, so the transaction it holds lives only as long
        // as the dialog.
        transactionViewModel = new ViewModelProvider(SellVoucherDialog.this).get(TransactionViewModel.class);

        try {
            VoucherSettingRepository voucherSettingRepository = new VoucherSettingRepository(requireActivity().getApplication());
            // Both Future.get calls block the current thread until loading ends. An exception is
            // only printed. If the first lookup fails, the second is skipped, leaving the Pora
            // null as well.
            voucherSetting = voucherSettingRepository.getSettings().get();

            PoraRepository poraRepository = new PoraRepository(requireActivity().getApplication());
            poraToApply=poraRepository.getSellVoucher().get();

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void prepareVouchersView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false) {
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                // Each cell is forced to a quarter of the grid height whenever its params are
                // checked, so four rows of two fill the view. Returning true accepts the changed
                // params.
                lp.height = getHeight() / 4;
                return true;
            }
        };
        binding.rvVoucherTypes.setLayoutManager(gridLayoutManager);
        adVoucherTypeItem = new VoucherTypeItemAdapter();
        binding.rvVoucherTypes.setAdapter(adVoucherTypeItem);
        List<SellVoucherItem> sellVoucherItems = new ArrayList<>();
        // Null or empty settings give an empty grid; otherwise every default voucher starts at
        // quantity 0.
        if (voucherSetting != null && voucherSetting.getDefaultVouchers() != null && voucherSetting.getDefaultVouchers().size() > 0) {
            for (DefaultVoucher voucher : voucherSetting.getDefaultVouchers()) {
                sellVoucherItems.add(new SellVoucherItem(voucher, 0.0F));
            }
        }
        adVoucherTypeItem.setItems(sellVoucherItems);

        adVoucherTypeItem.setOnItemClickListener(new VoucherTypeItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SellVoucherItem sellVoucherItem, boolean isSelected) {
                // A tap opens the numpad to set that voucher's quantity.
                showNumpad(sellVoucherItem);
            }
        });
    }

    private void prepareActionsView() {
        binding.btCharge.setOnClickListener((v) -> {
            // The adapter decides which vouchers count as selected, and only those are charged.
            List<SellVoucherItem> sellVoucherItems = adVoucherTypeItem.getSelectedVouchers();
            if (sellVoucherItems == null || sellVoucherItems.isEmpty()) {
                Toast.makeText(getContext(), getResources().getString(R.string.dialog_SellVoucher_msg_NoGiftTypeSelected), Toast.LENGTH_LONG).show();
                return;
            }

            Discount openDiscount=null;
            try {
                DiscountRepository discountRepository = new DiscountRepository(requireActivity().getApplication());
                List<Discount> itemDiscounts=discountRepository.getAllForItem().get();
                // The first item discount that is both open and amount-based is used to take each
                // voucher's bonus off its price. Without one, the sale stops before any
                // transaction is opened.
                openDiscount = itemDiscounts.stream().filter(discount->discount.IsOpen && discount.IsAmount).findFirst().orElse(null);
                if (openDiscount == null) {
                    CustomToast.makeText(requireContext(), getString(R.string.viewModel_TenderDialog_message_OpenAmountItemDiscountNotExist),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                Toast.makeText(getContext(),getString(R.string.viewModel_TenderDialog_message_OpenAmountItemDiscountNotExist)+"\n"+e.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }

            // A new cash sale is opened on each charge press and flagged as a voucher transaction
            // before any lines are added.
            transactionViewModel.OpenTransaction(-1, -1, null, TransactionType.CashSale, DeliveryType.DirectSell);
            transactionViewModel.currentTransaction.setVoucherTransaction(true);

            try {
                for (SellVoucherItem selVoucherItem : sellVoucherItems) {
                    // A null item or a voucher without a positive amount is skipped with a
                    // message, while the remaining vouchers are still added.
                    if (selVoucherItem == null || selVoucherItem.voucher.getAmount() <= 0) {
                        Toast.makeText(getContext(), getResources().getString(R.string.dialog_SellVoucher_msg_SelectedGiftTypeHasNoValue), Toast.LENGTH_LONG).show();
                        continue;
                    }
                    float quantity=selVoucherItem.quantity;
                    float amount=selVoucherItem.voucher.getAmount();
                    List<TransactionItemDto> addedLines=transactionViewModel.currentTransaction.addPoRaVoucherLines(poraToApply, amount,quantity, selVoucherItem.voucher.getId());

                    // The voucher amount is treated as the value including a bonus of discount
                    // percent, and intValue drops any fraction of that percent. The bonus is
                    // removed from each added line as an open amount discount.
                    if(selVoucherItem.voucher.getDiscount().intValue()>0 && openDiscount!=null && addedLines!=null && addedLines.size()>0) {
                        float discountPercentage= selVoucherItem.voucher.getDiscount().intValue()/100.0F;
                        float originalAmount=amount / (1.0F + discountPercentage);
                        // Example: amount 100.00 with discount 25 gives 0.25 and an original
                        // amount of 100 / 1.25 = 80.00. The discount is 20.00, so the customer
                        // pays 80 for 100 of value.
                        float discountAmount=amount-originalAmount;

                        for(TransactionItemDto addLine: addedLines) {
                            transactionViewModel.currentTransaction.applyDiscount(openDiscount, discountAmount, addLine);
                        }
                    }
                }
            } catch (Exception e) {
                // Returning here stops before the tender dialog and leaves the partly built
                // transaction in the view model.
                Toast.makeText(getContext(),getString(R.string.viewModel_TenderDialog_message_OpenAmountItemDiscountNotExist)+"\n"+e.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }

            showTenderDialog();
        });

        binding.btCancel.setOnClickListener((v) -> {
            sendResult(false);
        });
    }

    private void sendResult(boolean modelResult) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(SELL_VOUCHER_MODEL_RESULT_KEY, modelResult);
        getParentFragmentManager().setFragmentResult(SELL_VOUCHER_REQUEST_CODE, bundle);
        dismiss();
    }

    private void showNumpad(SellVoucherItem sellVoucherItem) {
        try {
            FragmentManager fm = getParentFragmentManager();
            if (fm.findFragmentByTag("NUMPAD_REQUEST_TAG") != null) return;
            // Only one numpad opens at a time. It starts at the current quantity, or at 1 when the
            // quantity is still 0.
            float amount = sellVoucherItem.quantity == 0 ? 1.0f: sellVoucherItem.quantity;
            NumpadDialog numpadDialog = NumpadDialog.newInstance(getResources().getString(R.string.global_ok), amount, null, true, false, true, getResources().getString(R.string.dialog_SellVoucher_msg_SelecteGiftCardQnt, sellVoucherItem.voucher.getName()));
            // Each tap registers again under this key, which replaces the previous listener. The
            // numpad result therefore goes to the voucher tapped last.
            fm.setFragmentResultListener("1000", this, new FragmentResultListener() {
                @Override
                public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                    // A missing key gives 0, which clears the voucher's quantity. The grid and the
                    // total are then refreshed.
                    float resultAmount = result.getFloat("NUMPAD_RESULT_KEY", 0);
                    try {
                        sellVoucherItem.quantity = resultAmount;
                        adVoucherTypeItem.notifyDataSetChanged();
                        calcTotal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            numpadDialog.show(fm.beginTransaction(), "NUMPAD_REQUEST_TAG");
        } catch (Exception e) {
        }
    }

    /**
     * Sums amount times quantity over the selected vouchers, skipping any without an amount. For
     * example, 2 × 50.00 plus 1 × 20.00 shows 120.00.
     */
    private float calcTotal() {
        float total=0;
        for(SellVoucherItem selVoucherItem:adVoucherTypeItem.getSelectedVouchers()) {
            if(selVoucherItem.voucher.getAmount()==null) continue;
            total+=(selVoucherItem.voucher.getAmount() * selVoucherItem.quantity);
        }
        binding.tvTransactionTotalAmount.setText(NumberUtils.ConvertAmountToString(total));
        return total;
    }

    private void showTenderDialog() {
        List<SellVoucherItem> sellVoucherItems = adVoucherTypeItem.getSelectedVouchers();
        if (sellVoucherItems == null || sellVoucherItems.isEmpty()) {
            return;
        }

        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction transaction=fm.beginTransaction();
        Fragment prevFragmentTender = fm.findFragmentByTag("TENDER_SELL_VOUCHER_REQUEST_TAG");
        if (prevFragmentTender != null) transaction.remove(prevFragmentTender);
        transaction.addToBackStack(null);

        // Nothing is shown if every line was skipped and the transaction is empty.
        if(transactionViewModel.currentTransaction==null || transactionViewModel.currentTransaction.IsEmptyTransaction()) return;

        // The amount due is the subtotal after the voucher discounts. The tender dialog receives
        // currentTransaction.clone() under request key 45000.
        float totalTobBePaid = transactionViewModel.currentTransaction.getCurrentTransactionDetail().SubTotal;
        TenderDialog tenderDialog = TenderDialog.newInstance("45000", transactionViewModel.currentTransaction.clone(), totalTobBePaid, null, Gravity.START | Gravity.CENTER_VERTICAL);
        fm.setFragmentResultListener("45000", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                boolean modelResult = result.getBoolean("TENDER_MODEL_RESULT_KEY", false);
                // A confirmed tender returns the transaction as a string, which replaces
                // currentTransaction. The sale is posted only when nothing is left to pay; a
                // partial payment leaves this dialog open.
                if (modelResult) {
                    String stringTrans = result.getString("TENDER_TRANS_RESULT_KEY");
                    transactionViewModel.currentTransaction = Transaction.toObject(stringTrans);
                    float amountToBePaid = result.getFloat("TENDER_REM_RESULT_KEY", 0);
                    if (amountToBePaid == 0) {
                        sendToCloud();
                    }
                }
            }
        });

        tenderDialog.show(fm.beginTransaction(), "TENDER_SELL_VOUCHER_REQUEST_TAG");
    }

    /**
     * Shows the receipt for a posted transaction, one at a time. Its result listener does nothing
     * with the reply.
     */
    private void transactionReceiptHandler(int orderNumber, PostTransactionResult postTransactionResult) {
        FragmentManager fm = getParentFragmentManager();
        if (fm.findFragmentByTag("TRANS_RECEIPT_REQUEST_TAG") != null) return;
        TransactionReceiptDialog transactionReceiptDialog = TransactionReceiptDialog.newInstance(postTransactionResult);
        fm.setFragmentResultListener("32000", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
            }
        });
        transactionReceiptDialog.show(fm.beginTransaction(), "TRANS_RECEIPT_REQUEST_TAG");
    }

    private void sendToCloud() {
        // A non-cancellable progress dialog blocks input while the save runs on a new thread. Both
        // callbacks dismiss it and then switch to the UI thread to finish.
        CustomProgressDialog dialog = new CustomProgressDialog(requireContext());
        dialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
        dialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        new Thread(() -> transactionViewModel.SaveTransactionToCloud(true, null, new TaskCallback<PostTransactionResult>() {
            @Override
            public void onSuccess(PostTransactionResult data) {
                dialog.dismiss();
                requireActivity().runOnUiThread(() -> {
                    // Success posts true to the caller and closes this dialog.
                    sendResult(true);
                });
            }

            @Override
            public void onFailure(Throwable error) {
                dialog.dismiss();
                requireActivity().runOnUiThread(() -> {
                    // On failure, the paid transaction is kept locally, the error is shown, and this
                    // dialog stays open.
                    Toast.makeText(requireContext(), String.valueOf(error.getMessage()), Toast.LENGTH_LONG).show();
                });
            }
        })).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_sell_voucher, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Portrait fills the screen. Landscape takes width / 2.5 docked to the start edge; for
        // example, 1920 px becomes 768 px.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireDialog().getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        } else {
            DisplayMetrics displayMetrics = requireActivity().getResources().getDisplayMetrics();
            int width = (int) (displayMetrics.widthPixels / 2.5);
            int height = MATCH_PARENT;
            requireDialog().getWindow().setLayout(width, height);
            requireDialog().getWindow().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }

        // The order matters: the grid needs the settings loaded first, and the charge button uses
        // the adapter built by prepareVouchersView.
        prepareViewModel();
        prepareVouchersView();
        prepareActionsView();

    }
}
