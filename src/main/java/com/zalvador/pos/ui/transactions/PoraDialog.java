/*
 * Collects an amount on an on-screen keypad and records it as a paid-in or paid-out cash movement
 * sent to the cloud. poraToApply sets the direction: IsRa opens an InPayment transaction,
 * otherwise an OutPayment one. The cash tender loaded in prepareViewModel is attached together
 * with the amount through addPoRa. SaveTransactionToCloud runs on a new thread while a
 * non-cancelable progress dialog is shown. On success the dialog posts true under
 * POAR_REQUEST_CODE and closes; on failure the opened transaction is cleared locally and the
 * dialog stays open.
 */
package com.zalvador.pos.ui.transactions;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.zalvador.pos.R;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.DialogPoraBinding;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.onlinepos.models.PostTransactionResult;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.localdata.models.Pora;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

import java.util.concurrent.ExecutionException;

public class PoraDialog extends BaseDialog {
    /**
     * Also the fixed fragment result key that sendResult posts under.
     */
    public final static String POAR_REQUEST_CODE = "20000";
    public final static String POAR_REQUEST_TAG = "POAR_REQUEST_TAG";
    public final static String PORA_MODEL_RESULT_KEY = "PORA_MODEL_RESULT_KEY";
    public final static String PORA_RESULT_KEY = "PORA_RESULT_KEY";
    private DialogPoraBinding binding;
    /**
     * Final and set only by a constructor, so it is null when the framework recreates the dialog
     * through the no-argument constructor.
     */
    private final Pora poraToApply;

    /**
     * Cash tender attached to the movement. It stays null if loading it throws, and btOK then
     * refuses to proceed.
     */
    private Tender tenderToApply;

    TransactionViewModel transactionViewModel;


    public PoraDialog() {
        this(null);
    }

    public PoraDialog(Pora poraToApply) {
        this.poraToApply = poraToApply;
    }

    public static PoraDialog newInstance(Pora poraToApply) {
        return new PoraDialog(poraToApply);
    }

    private void prepareViewModel() {
        transactionViewModel =
                new ViewModelProvider(this).get(TransactionViewModel.class);

        try {
            // get() blocks the calling thread, here the main thread during onViewCreated, until
            // the repository future completes.
            tenderToApply = new TenderRepository(requireActivity().getApplication()).getCashTender().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


    }

    private void prepareNumericView() {

        // One listener serves every key: views tagged number_button append their label, the
        // backspace button drops the last character, and anything else is ignored.
        View.OnClickListener onClickListener = view -> {

            if (view.getTag() != null && view.getTag().equals("number_button")) {
                binding.edNumber.getEditText().append(((Button) view).getText());


            } else if (view.getId() == R.id.btBackSpace) {
                Editable ts = binding.edNumber.getEditText().getText();

                int length = ts.length();
                // The guard skips empty input; otherwise one character is removed, so "12."
                // becomes "12".
                if (length > 0)

                    ts.delete(length - 1, length);
            }


        };

        binding.btOne.setOnClickListener(onClickListener);
        binding.btTwo.setOnClickListener(onClickListener);
        binding.btThree.setOnClickListener(onClickListener);
        binding.btFour.setOnClickListener(onClickListener);
        binding.btFive.setOnClickListener(onClickListener);
        binding.btSix.setOnClickListener(onClickListener);
        binding.btSeven.setOnClickListener(onClickListener);
        binding.btEight.setOnClickListener(onClickListener);
        binding.btNine.setOnClickListener(onClickListener);
        binding.btZero.setOnClickListener(onClickListener);
        binding.btDicemalPoint.setOnClickListener(onClickListener);
        binding.btBackSpace.setOnClickListener(onClickListener);

    }

    private void prepareActionsView() {
        binding.btOK.setOnClickListener(view -> {

            // Without a cash tender no movement is recorded and the dialog stays open.
            if (tenderToApply == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.dialog_Pora_message_NoCashMethod), Toast.LENGTH_LONG).show();
                return;
            }


            // Any exception in this block, such as a NumberFormatException from an empty entry, is
            // only printed, and the dialog stays open with no message.
            try {

                //Read the Amount..
                float amount = Float.valueOf(binding.edNumber.getEditText().getText().toString());

                //Prepare The Transaction
                if (poraToApply.IsRa) {
                    // The two branches differ only in transaction type; both use DirectSell.
                    transactionViewModel.OpenTransaction(-1, -1, null, TransactionType.InPayment, DeliveryType.DirectSell);
                } else {
                    transactionViewModel.OpenTransaction(-1, -1, null, TransactionType.OutPayment, DeliveryType.DirectSell);
                }


                //Add the PoRa to the current transaction
                transactionViewModel.currentTransaction.addPoRa(poraToApply, tenderToApply, amount);

                // Non-cancelable, so the user cannot act again while the send runs; both callbacks
                // dismiss it.
                CustomProgressDialog progress = new CustomProgressDialog(requireContext());
                progress.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
                progress.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
                progress.setIndeterminate(true);
                progress.setCancelable(false);
                progress.show();


                // The cloud save runs off the main thread, and UI work in the callbacks is posted
                // back with runOnUiThread.
                new Thread(() -> {
                    transactionViewModel.SaveTransactionToCloud(true, null, new TaskCallback<PostTransactionResult>() {
                        @Override
                        public void onSuccess(PostTransactionResult item) {
                            progress.dismiss();
                            requireActivity().runOnUiThread(() -> {
                                // Reports success to the parent and closes, then confirms with the
                                // PoRa's name.
                                sendResult(true);
                                Toast.makeText(getContext(), getResources().getString(R.string.dialog_Pora_message_poraDoneSuccessfully, poraToApply.Name), Toast.LENGTH_LONG).show();
                            });
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            progress.dismiss();
                            requireActivity().runOnUiThread(() -> {
                                // On failure the opened transaction is cleared and closed using
                                // its own transaction and register numbers. No result is sent, so
                                // the user can try again or cancel.
                                if (transactionViewModel.currentTransaction != null) {
                                    transactionViewModel.ClearTransactionFormLocalAndCloseIt(
                                            transactionViewModel.currentTransaction.getCurrentTransactionNumber(),
                                            transactionViewModel.currentTransaction.getCurrentRegisterNumber(),
                                            null);
                                }
                            });
                        }
                    });
                }).start();

            } catch (Exception ex) {
                ex.printStackTrace();

            }


        });
        binding.btCancel.setOnClickListener(view -> {
            sendResult(false);
        });


    }


    /**
     * true is posted only after a successful cloud save, and false from Cancel.
     */
    private void sendResult(boolean modelResult) {
        Bundle result = new Bundle();

        result.putBoolean(PoraDialog.PORA_MODEL_RESULT_KEY, modelResult);


        getParentFragmentManager().setFragmentResult(PoraDialog.POAR_REQUEST_CODE, result);
        dismiss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden so the on-screen keypad is the only input.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_pora, container, false);

        return binding.getRoot();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // In portrait the window is about 91% of the screen each way; for example, 1080 px / 1.1
        // gives 981 px. In landscape it is centered, half the screen wide and full height.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int width = (int) (requireActivity().getResources().getDisplayMetrics().widthPixels / 1.1);
            int height = (int) (requireActivity().getResources().getDisplayMetrics().heightPixels / 1.1);
            requireDialog().getWindow().setLayout(width, height);

            WindowManager.LayoutParams params = requireDialog().getWindow().getAttributes();
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
            requireDialog().getWindow().setAttributes(params);

        } else {
            int width = requireActivity().getResources().getDisplayMetrics().widthPixels;
            int height = requireActivity().getResources().getDisplayMetrics().heightPixels;

            requireView().findViewById(R.id.rootLayout).setMinimumWidth(width / 2);
            requireView().findViewById(R.id.rootLayout).setMinimumHeight(height);

            requireDialog().getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = requireDialog().getWindow().getAttributes();

            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.width = width / 2;
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;

            requireDialog().getWindow().setAttributes(params);
        }
        // Runs after the window is sized. prepareActionsView's OK listener reads
        // transactionViewModel and tenderToApply, which prepareViewModel sets first.
        prepareViewModel();
        prepareNumericView();
        prepareActionsView();

    }
}
