package com.zalvador.pos;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.zalvador.pos.adapters.FunctionKeysAdapter;
import com.zalvador.pos.adapters.transaction.ViewerTransactionItemAdapter;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.databinding.ActivityMainBinding;
import com.zalvador.pos.dataservices.backoffice.models.weborder.OrderStatus;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.networking.RetrofitSeldatecOnlineClientInstance;
import com.zalvador.pos.networking.signalr.SignalRService;
import com.zalvador.pos.themes.ThemeUtil;
import com.zalvador.pos.ui.base.BaseActivity;
import com.zalvador.pos.ui.shared.PluKeysFragment;
import com.zalvador.pos.ui.transactions.vouchers.VoucherInputDialog;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.utilities.StringUtils;
import com.zalvador.pos.viewmodels.MainViewModel;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;
import com.zalvador.pos.viewmodels.orders.MainKitchenViewModel;
import com.google.android.material.navigation.NavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.seldatec.scalelib.ScaleLib;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.microsoft.signalr.HubConnection;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseActivity {
    private ActivityMainBinding binding;
    private ActionBar actionBar;
    private ImageButton ibDeleteTransaction;
    private ImageButton ibAddNewTransaction;
    private TextView tvTransactionTitle;
    private TextView tvTempTrans;
    private ImageView ivTempTrans;
    private TextView tvActionBarWarning;
    private ActionBarDrawerToggle actionBarDrawerToggle;

    private FunctionKeysAdapter adFunctions;
    private ItemTouchHelper itemTouchHelperFunction;
    private ViewerTransactionItemAdapter adTransaction;
    private NavigationView nav_view;
    PluKeysFragment keysFragment;
    Animation newOrderAnimation;

    private boolean editFunctionsMode = false;

    private boolean sideNumMode = false;

    private TransactionViewModel transactionViewModel;
    private MainViewModel mainViewModel;
    private MainKitchenViewModel mainKitchenViewModel;

    private boolean isScannerActive = false;

    long lastScan=0;

    private SignalRService signalRService;
    HubConnection hubConnection;
    HubConnection hubConnectionPushPayment;

    private boolean isServiceBound = false;

    /**
     * Does nothing when the mode is unchanged, so the touch helper is never attached or detached
     * twice. In edit mode the add-key button is shown and items can be dragged; outside it the
     * button stays laid out but invisible.
     */
    private void setEditFunctionsMode(boolean val) {
        if (editFunctionsMode == val) {
            return;
        }

        editFunctionsMode = val;
        adFunctions.setEditMode(val);

        if (val) {
            attachItemsTouchHelper();
            binding.fbAddKey.setVisibility(View.VISIBLE);
        } else {
            detachItemsTouchHelper();
            binding.fbAddKey.setVisibility(View.INVISIBLE);
        }

        binding.fbAddKey.setOnClickListener(view -> {
            showKeysSelectionDialog(mainViewModel.funcPanel.number);
        });
    }

    /**
     * Every call clears the entered number, including a switch to the mode already active.
     */
    public void setSideNumMode(boolean num) {
        sideNumMode = num;

        binding.edSideNum.setText("");

        if (sideNumMode) {
            binding.llNumSide.setVisibility(View.VISIBLE);
        } else {
            binding.llNumSide.setVisibility(View.GONE);
        }

        binding.rvTransaction.requestLayout();
        binding.llNumSide.requestLayout();
    }

    private void prepareSideNumView() {
        binding.btSideNum1.setOnClickListener(view -> {
            sideNumOnClick(view);
        });

        binding.btSideNum2.setOnClickListener(view -> {
            sideNumOnClick(view);
        });

        binding.btSideNum3.setOnClickListener(view -> {
            sideNumOnClick(view);
        });

        binding.btSideNum4.setOnClickListener(view -> {
            sideNumOnClick(view);
        });
        binding.btSideNum5.setOnClickListener(view -> {
            sideNumOnClick(view);
        });
        binding.btSideNum6.setOnClickListener(view -> {
            sideNumOnClick(view);
        });
        binding.btSideNum7.setOnClickListener(view -> {
            sideNumOnClick(view);
        });
        binding.btSideNum8.setOnClickListener(view -> {
            sideNumOnClick(view);
        });
        binding.btSideNum9.setOnClickListener(view -> {
            sideNumOnClick(view);
        });
        binding.btSideNum0.setOnClickListener(view -> {
            sideNumOnClick(view);
        });
        binding.btSideNumDecimalPoint.setOnClickListener(view -> {
            sideNumOnClick(view);
        });
        binding.btSideNumClear.setOnClickListener(view -> {
            sideNumOnClick(view);
        });

        if (ConfigurationManager.getConfig().getIsTransactionNightMode()) {
            binding.edSideNum.setTextColor(Misctool.getColorFromAttr(this, R.attr.posOnPrimaryColor));
        } else {
            binding.edSideNum.setTextColor(Misctool.getColorFromAttr(this, R.attr.posPrimaryDarkColor));
        }
    }

    /**
     * Any side numpad key turns the numpad on. Tag "-1" deletes the last character and switches
     * the numpad off once the field is empty; "." is accepted once only and becomes "0." when the
     * field is blank; other tags are appended as they are.
     */
    public void sideNumOnClick(View view) {
        Button bt = (Button) view;
        if (sideNumMode == false) {
            binding.edSideNum.setText("");
            setSideNumMode(true);
        }

        if (bt.getTag().toString().equals("-1")) {
            Editable editSideNumText = binding.edSideNum.getEditableText();
            int length = editSideNumText == null ? 0 : editSideNumText.length();
            if (length > 0) {
                editSideNumText.delete(length - 1, length);
            }

            if (binding.edSideNum.getText().toString().trim().length() == 0) {
                setSideNumMode(false);
            }
        } else if (bt.getTag().toString().equals(".")) {

            if (binding.edSideNum.getText() != null && binding.edSideNum.getText().toString().trim().contains(".")) {
                return;
            }

            if (binding.edSideNum.getText().toString().trim().equals("")) {
                binding.edSideNum.append("0");
            }

            binding.edSideNum.append(bt.getTag().toString());
        } else {
            binding.edSideNum.append(bt.getTag().toString());
        }
    }

    /**
     * With Save shown, Charge takes weight 1 and the total is pinned under the Charge text by a
     * start constraint; without Save, Charge takes weight 2 and the constraint is cleared so the
     * total centres again.
     */
    private void setSaveButtonVisibility(boolean result) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.btChargeLayout.getLayoutParams();

        if (result) {
            binding.btSave.setVisibility(View.VISIBLE);
            params.weight = 1.0f;

            binding.btCharge.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            binding.btCharge.setTextAlignment(Button.TEXT_ALIGNMENT_GRAVITY);
            binding.btCharge.setPadding(0, 0, 0, 0);

            binding.tvTransactionTotalAmount.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            binding.tvTransactionTotalAmount.setTextAlignment(Button.TEXT_ALIGNMENT_GRAVITY);
            ConstraintSet set = new ConstraintSet();
            set.clone(binding.btChargeLayout);
            set.connect(R.id.tvTransactionTotalAmount, ConstraintSet.START, R.id.btCharge, ConstraintSet.START, 0);
            set.applyTo(binding.btChargeLayout);
        } else {
            binding.btSave.setVisibility(View.GONE);
            params.weight = 2.0f;

            binding.btCharge.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            binding.btCharge.setTextAlignment(Button.TEXT_ALIGNMENT_GRAVITY);
            binding.btCharge.setPadding(20, 0, 0, 0);

            binding.tvTransactionTotalAmount.setGravity(Gravity.CENTER);
            binding.tvTransactionTotalAmount.setTextAlignment(Button.TEXT_ALIGNMENT_GRAVITY);
            ConstraintSet set = new ConstraintSet();
            set.clone(binding.btChargeLayout);
            set.clear(R.id.tvTransactionTotalAmount, ConstraintSet.START);
            set.applyTo(binding.btChargeLayout);
        }
    }

    /**
     * Tints are changed only in the black and white theme, and only when the transaction panel's
     * night setting differs from the app's night mode, so the reversed text colour stays readable
     * on the panel background.
     */
    private void setChargeButtonEnable(boolean result) {
        binding.btCharge.setEnabled(result);
        if (result) {
            binding.tvTransactionTotalAmount.setTextColor(Misctool.getColorFromAttr(this, R.attr.posButtonNormalColor));
        } else {
            binding.tvTransactionTotalAmount.setTextColor(Misctool.getColorFromAttr(this, R.attr.posButtonDisabledColor));
        }

        if (ThemeUtil.IsBlackAndWhiteTheme()) {
            if (ThemeUtil.IsNightMode()) {
                if (!ConfigurationManager.getConfig().getIsTransactionNightMode()) {
                    binding.btTables.getDrawable().setTint(Misctool.getColorFromAttr(this, R.attr.posBackgroundColor));
                    binding.btTransferTable.setTextColor(Misctool.getColorFromAttr(this, R.attr.posReversedTextColor));
                    binding.btCombineTable.setTextColor(Misctool.getColorFromAttr(this, R.attr.posReversedTextColor));
                    binding.btSplitTable.setTextColor(Misctool.getColorFromAttr(this, R.attr.posReversedTextColor));
                    binding.btSave.setTextColor(Misctool.getColorFromAttr(this, R.attr.posReversedTextColor));
                    binding.btCharge.setTextColor(Misctool.getColorFromAttr(this, R.attr.posReversedTextColor));
                    binding.tvTransactionTotalAmount.setTextColor(Misctool.getColorFromAttr(this, R.attr.posReversedTextColor));

                    binding.btSideNum.getDrawable().setTint(Misctool.getColorFromAttr(this, R.attr.posBackgroundColor));
                }
            } else {
                if (ConfigurationManager.getConfig().getIsTransactionNightMode()) {
                    binding.btTables.getDrawable().setTint(Misctool.getColorFromAttr(this, R.attr.posBackgroundColor));
                    binding.btTransferTable.setTextColor(Misctool.getColorFromAttr(this, R.attr.posReversedTextColor));
                    binding.btCombineTable.setTextColor(Misctool.getColorFromAttr(this, R.attr.posReversedTextColor));
                    binding.btSplitTable.setTextColor(Misctool.getColorFromAttr(this, R.attr.posReversedTextColor));
                    binding.btSave.setTextColor(Misctool.getColorFromAttr(this, R.attr.posReversedTextColor));
                    binding.btCharge.setTextColor(Misctool.getColorFromAttr(this, R.attr.posReversedTextColor));
                    binding.tvTransactionTotalAmount.setTextColor(Misctool.getColorFromAttr(this, R.attr.posReversedTextColor));

                    binding.btSideNum.getDrawable().setTint(Misctool.getColorFromAttr(this, R.attr.posBackgroundColor));
                }
            }
        }
    }

    /**
     * Vibrates for 500 ms and plays the default notification sound. Failures such as a missing
     * vibrator service or ringtone are only logged, so a scan never fails because of feedback.
     */
    private void playNotificationSound(Context context) {
        try {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(500);
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, sound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (result.getText() == null) {
                return;
            }

            // The camera decodes continuously and reports the same code on every frame it stays in
            // view, so results within 2000 ms of the last accepted one are dropped. Example: scans
            // at 0 ms and 1500 ms give one item, at 0 ms and 2100 ms give two.
            if (System.currentTimeMillis() - lastScan < 2000) // only one scan in 2s are accepted
            {
                return;
            }
            lastScan = System.currentTimeMillis();
            binding.barcodeView.setStatusText(result.getText());
            // A scanned receipt link opens the kitchen ticket status dialog; every other text is
            // looked up as a PLU.
            if (StringUtils.isMatchRegexPattern(result.getText(), RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineReceiptLinkPattern())) {
                showKitchenTicketStatusDialog(result.getText());
            } else {
                addPluAfterScan(result.getText());
            }
            playNotificationSound(getApplicationContext());
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    /**
     * Sets the camera decoder to every listed 1D and 2D format and starts continuous decoding with
     * the callback above; the status text is reset so no earlier result stays on screen.
     */
    private void prepareScanner() {
        List<BarcodeFormat> formats = Arrays.asList(
                BarcodeFormat.AZTEC,
                BarcodeFormat.CODABAR,
                BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93,
                BarcodeFormat.CODE_128,
                BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.EAN_8,
                BarcodeFormat.EAN_13,
                BarcodeFormat.ITF,
                BarcodeFormat.MAXICODE,
                BarcodeFormat.PDF_417,
                BarcodeFormat.QR_CODE,
                BarcodeFormat.RSS_14,
                BarcodeFormat.RSS_EXPANDED,
                BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E,
                BarcodeFormat.UPC_EAN_EXTENSION
        );
        binding.barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
        binding.barcodeView.initializeFromIntent(getIntent());
        binding.barcodeView.decodeContinuous(callback);
        binding.barcodeView.setStatusText("");
    }

    /**
     * Looks up a scanned code and adds the PLU to the current transaction, opening a cash sale
     * first when none is open. Null or deleted PLUs are ignored without any message.
     */
    private void addPluAfterScan(String scanResult) {
        transactionViewModel.FetchItemByScanner(scanResult, new TaskCallback<Plu>() {
            @Override
            public void onSuccess(Plu result) {
                if (result == null) {
                    return;
                }
                if (result.IsDeleted) { // ignore deleted plu
                    return;
                }

                // When condiments will pop up, the last argument to addPlu is false and the
                // condiments dialog follows, but only if the item was actually added.
                boolean handleCondiments = result.hasCondiments()
                        && ConfigurationManager.getConfig().getPopupCondimentsOnNewItem();

                // Quantity defaults to 1 and is taken from the side numpad only while it is active
                // and not blank. If parsing fails the error is shown and 1 is still used.
                float quantity = 1.0f;

                if (sideNumMode && binding.edSideNum.getText().toString().trim().length() != 0) {
                    try {
                        quantity = NumberUtils.ConvertStringToFloat(binding.edSideNum.getText().toString().trim());
                    } catch (Exception ex) {
                        Toast.makeText(MainActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                // The side numpad is cleared before the zero check, so an entered quantity is
                // spent by one scan even when that scan adds nothing.
                setSideNumMode(false);

                // A quantity of 0, such as typed "0" or "0.", adds nothing.
                if (quantity == 0.0f) {
                    return;
                }

                // An open-price PLU asks for a price first; the transaction is opened only after
                // the price is confirmed, so cancelling the numpad leaves no empty transaction.
                if (result.IsOpenPlu) { // the plu is with open price, show numpad to select price
                    float finalQuantity = quantity;
                    showNumpad(null, new TaskCallback<Float>() {
                        @Override
                        public void onSuccess(Float newPrice) {

                            if (transactionViewModel.IsTransactionOpen() == false) {
                                transactionViewModel.OpenTransaction(
                                        -1,
                                        -1,
                                        null,
                                        TransactionType.CashSale,
                                        mainViewModel.selectedDeliveryType
                                );
                            }

                            TransactionItemDto addedItem = null;
                            try {
                                addedItem = transactionViewModel.currentTransaction.addPlu(result, finalQuantity, newPrice, !handleCondiments);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            transactionViewModel.setTransactionViewer();
                            updateActionsState();

                            if (handleCondiments && addedItem != null) {
                                showCondimentsDialog(addedItem);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorAddItemToTransaction) + "\n" + t.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    if (transactionViewModel.IsTransactionOpen() == false) {
                        transactionViewModel.OpenTransaction(
                                -1,
                                -1,
                                null,
                                TransactionType.CashSale,
                                mainViewModel.selectedDeliveryType
                        );
                    }

                    TransactionItemDto addedItem = null;
                    try {
                        addedItem = transactionViewModel.currentTransaction.addPlu(result, quantity, !handleCondiments);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    transactionViewModel.setTransactionViewer();
                    updateActionsState();
                    if (handleCondiments && addedItem != null) {
                        showCondimentsDialog(addedItem);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorAddItemToTransaction) + "\n" + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    boolean updatingFunctionKeys = false;

    /**
     * The hub connection is handed to the kitchen view model only once the SignalR service is
     * bound. On disconnect the reference is dropped, but the view model keeps whatever connection
     * it was given.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            SignalRService.LocalBinder binder = (SignalRService.LocalBinder) service;
            signalRService = binder.getService();
            isServiceBound = true;

            mainKitchenViewModel.listenToServer(signalRService.getHubConnection());
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            signalRService = null;
            isServiceBound = false;
        }
    };

    ScaleLib scaleLib = null;
    String barcode = "";
    long barcodeLastScan = 0;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            char unicodeChar = (char) event.getUnicodeChar();

            // A gap of more than 1000 ms since the previous key-down starts a new barcode, so
            // stray typing left from earlier does not prefix the next scan. Example: keys at 0 ms
            // and 1500 ms are never joined.
            if (System.currentTimeMillis() - barcodeLastScan > 1000) {
                barcode = "";
            }
            barcodeLastScan = System.currentTimeMillis();

            if (Character.isLetterOrDigit(unicodeChar)) {
                barcode += unicodeChar;
            }

            // Enter completes the scan. Routing order matters: the receipt link pattern is tested
            // first, then the voucher link pattern, and anything else is treated as a PLU code.
            // Returning true consumes the Enter so focused views never receive it.
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                try {
                    if (StringUtils.isMatchRegexPattern(barcode.trim(), RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineReceiptLinkPattern()))
                        showKitchenTicketStatusDialog(barcode.trim());
                    else if (StringUtils.isMatchRegexPattern(barcode.trim(), RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineVoucherLinkPattern())) {
                        // A voucher link is used only while the dialog tagged
                        // "INPUT_VALUE_REQUEST_TAG" is showing; with no dialog the scan is dropped
                        // without feedback, though the sound still plays. The cast assumes that
                        // tag always belongs to a VoucherInputDialog.
                        Fragment fragment = getSupportFragmentManager().findFragmentByTag("INPUT_VALUE_REQUEST_TAG");
                        if (fragment != null) {
                            String voucherCode = ((VoucherInputDialog) fragment).getVoucherCodeFromURL(barcode.trim());
                            if (voucherCode != null) {
                                ((VoucherInputDialog) fragment).liveDataScannerResult.postValue(voucherCode);
                            }
                        }
                    } else
                        addPluAfterScan(barcode.trim());

                    playNotificationSound(getApplicationContext());
                } finally {
                    barcode = "";
                }

                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * These Handlers are created without a Looper, so they attach to the thread building the
     * activity, the main thread, and every periodic task below runs on the UI thread.
     */
    private final Handler autoFetchOrdersHandler = new Handler();
    /**
     * Reposts itself every minute. The order list is refreshed only when auto fetch is enabled,
     * but the loop keeps running either way so turning the setting on takes effect within a
     * minute. Errors are swallowed so the loop never stops.
     */
    private final Runnable autoFetchOrdersTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (ConfigurationManager.getConfig().getAutoFetchOrders()) {
                    mainKitchenViewModel.setFullOrdersList(mainKitchenViewModel.newFullOrders, OrderStatus.PendingOnPOS);
                    mainKitchenViewModel.setOrdersCounts();
                }
            } catch (Exception e) {
            }

            autoFetchOrdersHandler.postDelayed(this, 60000); // 60000 milliseconds = 1 minute
        }
    };

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final Handler signalRHandler = new Handler();
    /**
     * Every 10 seconds tries to reconnect SignalR and then the automatic end-of-day EFT step. An
     * exception from the EFT step is ignored so the reconnect loop keeps going.
     */
    private final Runnable signalRTask = new Runnable() {
        @Override
        public void run() {

            attemptReconnect();

            try {
                mainViewModel.sendAutoEndOfDayEFT(MainActivity.this);
            } catch (Exception ignored) {
            }

            signalRHandler.postDelayed(this, 10000); // 10000 milliseconds = 10 seconds
        }
    };

    private final Handler licenseCheckHandler = new Handler();
    /**
     * Hourly license check. The result and failure callbacks are left empty, so this loop reacts
     * to nothing itself.
     */
    private final Runnable licenseCheckTask = new Runnable() {
        @Override
        public void run() {
            try {
                mainViewModel.licenseCheck(MainActivity.this, new TaskCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {

                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
            } catch (Exception ignored) {
            }

            licenseCheckHandler.postDelayed(this, 3600000); // 3600000 milliseconds = 1 hour
        }
    };

    private final CompositeDisposable compositeDisposablePushPayment = new CompositeDisposable();
    private final Handler signalRPushPaymentHandler = new Handler();
    /**
     * Same 10-second reconnect loop as above for the push payment hub connection.
     */
    private final Runnable signalRPushPaymentTask = new Runnable() {
        @Override
        public void run() {
            attemptReconnectPushPayment();
            signalRPushPaymentHandler.postDelayed(this, 10000); // 10000 milliseconds = 10 second
        }
    };
}
