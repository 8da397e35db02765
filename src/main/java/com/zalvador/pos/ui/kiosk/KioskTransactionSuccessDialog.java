/*
 * Shows the kiosk's post-payment screen: the receipt subtotal, the order number, and a QR code
 * that points to the receipt online. It also offers to send the receipt by e-mail. The
 * PostTransactionResult comes from the constructor, or after recreation from the JSON argument
 * decoded in onCreate. onViewCreated reads it, so it must be set by then. The e-mail button opens
 * a second prompt, and a non-blank address is passed with the receipt number to
 * TransactionDetailRepo.SendReceiptByEmail. The QR image is drawn pixel by pixel from a ZXing bit
 * matrix.
 */
package com.zalvador.pos.ui.kiosk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.databinding.DialogKioskTransactionSuccessBinding;
import com.zalvador.pos.dataservices.onlinepos.models.PostTransactionResult;
import com.zalvador.pos.networking.RetrofitSeldatecOnlineClientInstance;
import com.zalvador.pos.repository.onlinepos.TransactionDetailRepo;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class KioskTransactionSuccessDialog extends BaseDialog {
    /**
     * Public request tag, code and result keys for callers that exchange results with this dialog;
     * no code in this class reads them.
     */
    public static final String KIOSK_TRANS_SUCCESS_REQUEST_TAG = "KIOSK_TRANS_SUCCESS_REQUEST_TAG";
    public static final String KIOSK_TRANS_SUCCESS_REQUEST_CODE = "44000";
    public static final String KIOSK_TRANS_SUCCESS_RESULT_KEY = "KIOSK_TRANS_SUCCESS_RESULT_KEY";
    public static final String KIOSK_TRANS_SUCCESS_MODEL_RESULT_KEY = "KIOSK_TRANS_SUCCESS_MODEL_RESULT_KEY";
    /**
     * Inflated in onCreateView and read by onViewCreated and generateAndDisplayQRCode, so neither
     * may run before the view exists.
     */
    DialogKioskTransactionSuccessBinding binding;
    TransactionViewModel transactionViewModel;
    /**
     * Must be non-null by onViewCreated, which dereferences Receipt and its BranchOfficeDetails
     * without checks.
     */
    private PostTransactionResult postTransactionResult;

    /**
     * Public no-argument constructor the framework calls when it recreates the fragment; the
     * result is then known only through the arguments bundle.
     */
    public KioskTransactionSuccessDialog() {
    }

    /**
     * The result is also kept in the arguments as JSON, so that onCreate can read it back when
     * the system recreates the fragment.
     */
    public KioskTransactionSuccessDialog(PostTransactionResult postTransactionResult) {
        this.postTransactionResult = postTransactionResult;
        Bundle args = new Bundle();
        args.putString("postTransactionResult", EntityHelper.toJson(postTransactionResult));
        setArguments(args);
    }
    /**
     * Same as the one-argument constructor, so the arguments bundle is filled too.
     */
    public static KioskTransactionSuccessDialog newInstance(PostTransactionResult postTransactionResult) {
        return new KioskTransactionSuccessDialog(postTransactionResult);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment applies the style when the dialog is built, so setStyle has to run here,
        // before onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.RoundedCornerDialog);
        // Decodes only when the constructor did not set the field. The key must match the one
        // written in the constructor.
        if (postTransactionResult == null && getArguments() != null) {
            postTransactionResult = EntityHelper.toObject(PostTransactionResult.class, getArguments().getString("postTransactionResult"));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A dim amount of 1.0 darkens everything behind the dialog completely.
        if (dialog.getWindow() != null) { dialog.getWindow().setDimAmount(1.0f); }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_kiosk_transaction_success, container, false);
        // requireDialog throws if the fragment is not shown as a dialog; ADJUST_RESIZE lets the
        // dialog window shrink when a keyboard opens.
        this.requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The width is the screen width divided by 2.5, e.g. 1920 px wide gives 768 px.
        int dialogWidth = (int) (requireActivity().getResources().getDisplayMetrics().widthPixels/2.5);
        int dialogHeight = requireActivity().getResources().getDisplayMetrics().heightPixels/3;
        // Only the width is fixed; the height follows the content.
        this.requireDialog().getWindow().setLayout(dialogWidth,WindowManager.LayoutParams.WRAP_CONTENT);
        // Keeps the activity's keyboard hidden while this screen is up.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        transactionViewModel = new ViewModelProvider(this).get(TransactionViewModel.class);
        // The subtotal is converted to float before formatting, so it is shown with float
        // precision.
        binding.tvTotalAmount.setText(NumberUtils.ConvertAmountToString(postTransactionResult.Receipt.SubTotal.floatValue()));
        binding.tvOrderNumber.setText(String.valueOf(postTransactionResult.Receipt.FastfoodNumber));

        String branchofficeId = String.valueOf(postTransactionResult.Receipt.BranchOfficeDetails.BranchofficeId);
        String register = String.valueOf(postTransactionResult.Receipt.Register);
        String receiptId = String.valueOf(postTransactionResult.Receipt.ReceiptNumber);
        String receiptmarking = String.valueOf(postTransactionResult.Receipt.ReceiptMarking);

        // For branch office 12, register 3, receipt 456 and marking 7, the QR content is the base
        // URL followed by "/Receipt/12/3/456/7".
        generateAndDisplayQRCode(RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineBaseUrl() +
                "/Receipt/"+ branchofficeId +
                "/" + register +
                "/" + receiptId +
                "/" + receiptmarking);
        binding.btSendByEmail.setOnClickListener(ev -> sendReceiptByMail());

    }

    /**
     * Builds an AlertDialog around a fresh EditText and shows it. After the first layout it
     * focuses the field and forces the keyboard open, then sets the prompt's width to half the
     * screen.
     */
    private void sendReceiptByMail() {
        // Set up the input
        final EditText input = new EditText(requireContext());
        AlertDialog sendReceiptDialog = new AlertDialog.Builder(requireContext(),R.style.RoundedCornerDialog)
                .setTitle(getResources().getString(R.string.activity_main_sendReceiptDialog_title))
                .setMessage(getResources().getString(R.string.activity_main_sendReceiptDialog_message))
                .setView(input)
                .setPositiveButton(getResources().getString(R.string.activity_main_sendReceiptDialog_positive),
                        (dialog, which) -> {
                            Editable email = input.getText();
                            // A blank or whitespace-only address sends nothing. The positive
                            // button still closes the prompt, as AlertDialog buttons do by
                            // default.
                            if (email != null && !email.toString().trim().equals("")) {
                                // The prompt outlives this dialog (the idle kiosk may close the
                                // dialog while the address is typed), so the application is used.
                                TransactionDetailRepo dataservice = new TransactionDetailRepo(PosApplication.appInstance);
                                // The trimmed address is sent together with the same receipt
                                // number this dialog describes.
                                Future<Void> result = dataservice.SendReceiptByEmail(postTransactionResult.Receipt.ReceiptNumber, email.toString().trim());
                                // The send is awaited on its own thread, not the UI thread. The
                                // returned flag is not checked, so the user is never told
                                // whether the mail went out.
                                new Thread(() -> {
                                    try {
                                        // get() blocks this worker thread until the send ends; a
                                        // failure is only printed to the log.
                                        Void completed = result.get();
                                    } catch (ExecutionException | InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }).start();
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.activity_main_sendReceiptDialog_negative),
                        (dialog, which) -> {
                            // The keyboard is hidden using the EditText's window token, which is
                            // valid only while the prompt is attached.
                            InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                        })
                .show();

        // Waits for the first layout pass, so the focus and keyboard requests act on a view that
        // is already attached to the shown prompt.
        input.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove the listener to avoid multiple calls
                input.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Set focus on the EditText and show the keyboard
                input.requestFocus();
                InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                imm.showSoftInput(input, InputMethodManager.SHOW_FORCED);
            }
        });
        // Set the width of the dialog to the resized width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The width is read in pixels from the default display.
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;

        //set based on percentile
        int resizedWidth = (int) (screenWidth * 0.5);
        // Runs after show(), on a copy of the current attributes, so only the width changes; a
        // 1080 px wide screen gives 540 px.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(sendReceiptDialog.getWindow().getAttributes());
        layoutParams.width = resizedWidth;
        sendReceiptDialog.getWindow().setAttributes(layoutParams);
        // Fully darkens what lies behind the prompt, as this dialog does for itself.
        sendReceiptDialog.getWindow().setDimAmount(1.0f);
    }

    /**
     * Encodes the content as a 300 by 300 QR matrix and copies it into a bitmap shown in
     * qrCodeScanner. On a WriterException the image view keeps whatever it showed before.
     */
    private void generateAndDisplayQRCode(String content) {
        // Generate a QR code using the BarcodeEncoder library
        BarcodeEncoder barcodeEncoder = new BarcodeEncoder();

        try {
            // Generate the QR code bitmap
            BitMatrix bitMatrix = barcodeEncoder.encode(content, BarcodeFormat.QR_CODE, 300, 300);
            // RGB_565 has no alpha channel, which is enough for a two-colour image.
            Bitmap bitmap = Bitmap.createBitmap(bitMatrix.getWidth(), bitMatrix.getHeight(), Bitmap.Config.RGB_565);

            // Set the QR code pixels
            for (int x = 0; x < bitMatrix.getWidth(); x++) {
                for (int y = 0; y < bitMatrix.getHeight(); y++) {
                    // Set modules become black and all others R.color.white, so each of the 300 by
                    // 300 pixels is written once.
                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? getResources().getColor(android.R.color.black) : getResources().getColor(R.color.white));
                }
            }

            // Display the QR code in your layout
            ImageView qrCodeImageView = binding.qrCodeScanner;
            // Clears the view's background so only the bitmap's own pixels are visible.
            qrCodeImageView.setBackgroundResource(android.R.color.transparent);
            qrCodeImageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
