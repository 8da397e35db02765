/*
 * Runs the register's selling screen. PLUs come from the key grid, the camera scanner or a
 * keyboard-wedge scanner and are added to TransactionViewModel.currentTransaction. Each change
 * ends in setTransactionViewer, whose LiveData observer redraws the lines, totals, title, key page
 * and customer display. Function keys, drawer items and action-bar buttons open dialogs that
 * answer through FragmentManager result listeners keyed by fixed request-key strings. Server posts
 * run on worker threads behind a non-cancelable progress dialog, UI work returns through
 * runOnUiThread, and failures go to a retry dialog. Push-payment registers swap the selling view
 * for a status panel and take payment requests from a register-state hub.
 */
package com.zalvador.pos;
import android.animation.Animator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.Editable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zalvador.pos.adapters.FunctionKeysAdapter;
import com.zalvador.pos.adapters.transaction.ViewerTransactionItemAdapter;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPaymentDevice;
import com.zalvador.pos.configuration.models.PaymentDeviceType;
import com.zalvador.pos.configuration.GeneralInfo;
import com.zalvador.pos.customcontrols.CustomToast;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.ActivityMainBinding;
import com.zalvador.pos.dataservices.backoffice.models.CorrectionType;
import com.zalvador.pos.dataservices.backoffice.models.reports.ZReport;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.backoffice.models.weborder.Order;
import com.zalvador.pos.dataservices.backoffice.models.weborder.OrderStatus;
import com.zalvador.pos.dataservices.onlinepos.models.EFTDetail;
import com.zalvador.pos.dataservices.onlinepos.models.PostTransactionResult;
import com.zalvador.pos.dataservices.onlinepos.models.PushPaymentStatus;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.localdata.models.AccountingCustomer;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.localdata.models.Correction;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.KeyExtended;
import com.zalvador.pos.localdata.models.KpMessage;
import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.Pora;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.localdata.models.TransactionDetail;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.networking.RetrofitOnlinePOSClientInstance;
import com.zalvador.pos.networking.RetrofitSeldatecOnlineClientInstance;
import com.zalvador.pos.networking.json.RegisterStateJsonCustomizer;
import com.zalvador.pos.networking.json.TimeJsonCustomizer;
import com.zalvador.pos.networking.signalr.SignalRService;
import com.zalvador.pos.peripherals.castleeft.CastlesInternalTransactionResponse;
import com.zalvador.pos.peripherals.cds.CustomerDisplayManager;
import com.zalvador.pos.peripherals.renbeza.RenbeZaTerminal;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.PbDetailRepository;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.repository.localdata.syncer.SyncLocalDatabase;
import com.zalvador.pos.repository.localdata.syncer.SyncLocalDatabaseCallback;
import com.zalvador.pos.repository.onlinepos.PbDetailRepo;
import com.zalvador.pos.repository.onlinepos.RegisterStateRepo;
import com.zalvador.pos.repository.onlinepos.TransactionDetailRepo;
import com.zalvador.pos.themes.ThemeUtil;
import com.zalvador.pos.ui.auth.ClerkLoginActivity;
import com.zalvador.pos.ui.auth.ClerkLoginPadDialog;
import com.zalvador.pos.ui.base.BaseActivity;
import com.zalvador.pos.ui.general.FeedbackDialog;
import com.zalvador.pos.ui.orders.OrderMainDialog;
import com.zalvador.pos.ui.registration.FirstTimeDialog;
import com.zalvador.pos.ui.reports.ejreport.EjreportViewerDialog;
import com.zalvador.pos.ui.reports.zreport.ZreportListDialog;
import com.zalvador.pos.ui.reports.zreport.ZreportViewerDialog;
import com.zalvador.pos.ui.settings.ConfigActivity;
import com.zalvador.pos.ui.settings.SettingsListType;
import com.zalvador.pos.ui.shared.EditKeyDialog;
import com.zalvador.pos.ui.shared.KitchenTicketStatusDialog;
import com.zalvador.pos.ui.shared.PluKeysFragment;
import com.zalvador.pos.ui.shared.ScannerDialog;
import com.zalvador.pos.ui.tables.FloorplanDialog;
import com.zalvador.pos.ui.tables.PbPadDialog;
import com.zalvador.pos.ui.tables.SelectTableDialog;
import com.zalvador.pos.ui.tables.SplitTableDialog;
import com.zalvador.pos.ui.tables.TablesDialog;
import com.zalvador.pos.ui.tenders.NumpadDialog;
import com.zalvador.pos.ui.tenders.PushPaymentRegistersDialog;
import com.zalvador.pos.ui.tenders.SelectTipDialog;
import com.zalvador.pos.ui.tenders.TenderDialog;
import com.zalvador.pos.ui.transactions.CondimentsDialog;
import com.zalvador.pos.ui.transactions.DiscountDialog;
import com.zalvador.pos.ui.transactions.EditPluLineDialog;
import com.zalvador.pos.ui.transactions.FastfoodLandingDialog;
import com.zalvador.pos.ui.transactions.FindCloudTransactionDialog;
import com.zalvador.pos.ui.transactions.PoraDialog;
import com.zalvador.pos.ui.transactions.TempTransactionDialog;
import com.zalvador.pos.ui.transactions.TransactionReceiptDialog;
import com.zalvador.pos.ui.transactions.accountingcustomer.SelectAccountingCustomerDialog;
import com.zalvador.pos.ui.transactions.kpmessage.SelectKPMessageDialog;
import com.zalvador.pos.ui.transactions.vouchers.SellVoucherDialog;
import com.zalvador.pos.ui.transactions.vouchers.VoucherInputDialog;
import com.zalvador.pos.utilities.CircleAnimationUtil;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.LocalManager;
import com.zalvador.pos.utilities.Mapper;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NotificationHelper;
import com.zalvador.pos.utilities.NotificationUtils;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.utilities.StringUtils;
import com.zalvador.pos.utilities.ViewsUtils;
import com.zalvador.pos.viewmodels.DiscountType;
import com.zalvador.pos.viewmodels.MainViewModel;
import com.zalvador.pos.viewmodels.TenderDialogViewModel;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;
import com.zalvador.pos.viewmodels.orders.MainKitchenViewModel;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionBuilder;
import com.microsoft.signalr.HubConnectionState;
import com.microsoft.signalr.OnClosedCallback;
import com.microsoft.signalr.TransportEnum;
import com.seldatec.scalelib.ScaleLib;
import com.seldatec.scalelib.WeightData;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import java.lang.ref.WeakReference;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Main point-of-sale screen. It wires the function-key list to the current transaction held by
 * TransactionViewModel and to the report, scanner, table and payment dialogs.
 *
 * Hosts two SignalR hub connections (table changes, and push payment for this register) plus
 * polling loops on main-thread Handlers. Every loop is posted in onResume and removed in
 * onPause/onDestroy, so a resumed activity keeps exactly one copy of each running.
 */
public class MainActivity extends BaseActivity {
    /**
     * Data-binding object for activity_main, assigned in onCreate by
     * DataBindingUtil.setContentView. Nearly every view access in this class goes through it, so
     * any method that touches binding has to run after that assignment; the prepare steps in
     * onCreate are called after it for that reason of order.
     */
    private ActivityMainBinding binding;
    /**
     * Support action bar whose custom view (custom_actionbar) holds the clerk name, transaction
     * buttons, online-order counter, new-key buttons and warning text. prepareTransactionView,
     * initKeysFragment and the order observers search getCustomView() for their views, so onCreate
     * sets the custom layout before calling them.
     */
    private ActionBar actionBar;
    /**
     * Found in the action bar's custom view by prepareTransactionView. Delete cancels the open
     * transaction, or offers new-items versus whole-table cancellation when a table is open; add
     * parks the open transaction on a worker thread.
     */
    private ImageButton ibDeleteTransaction;
    private ImageButton ibAddNewTransaction;
    /**
     * Shows either the selected delivery type or the current transaction's title, set from the
     * viewer observer. On a fast-food register with an empty transaction a tap flips between EatIn
     * and Takeaway.
     */
    private TextView tvTransactionTitle;
    /**
     * Badge with the number of parked transactions from getTempTransactionsCount; a null or zero
     * count leaves it empty and INVISIBLE so the icon beside it keeps its place.
     */
    private TextView tvTempTrans;
    private ImageView ivTempTrans;
    /**
     * Flashing warning text for push-payment problems. It is set from the registers dialog result
     * and from PushPaymentBackToOwner hub messages, and cleared when the dialog returns an empty
     * failed-register list.
     */
    private TextView tvActionBarWarning;
    /**
     * Connects the drawer to the home button. onOptionsItemSelected gives it the first chance at
     * every menu click, and prepareDrawer turns its indicator off on push-payment registers where
     * the drawer is locked.
     */
    private ActionBarDrawerToggle actionBarDrawerToggle;

    /**
     * Adapter for the vertical function-key list. The drag callback reorders its item list in
     * place, and the functionKeys observer replaces the whole list when new keys arrive.
     */
    private FunctionKeysAdapter adFunctions;
    /**
     * Drag helper built once by initFunctionsItemTouchHelperCallback; it is attached to
     * rvFunctions only while editFunctionsMode is true.
     */
    private ItemTouchHelper itemTouchHelperFunction;
    /**
     * Adapter for the transaction lines. Its selected line is the target of Min corrections and
     * item discounts from the function keys, and the viewer observer clears the selection on every
     * redraw, so a line has to be picked again after any change.
     */
    private ViewerTransactionItemAdapter adTransaction;
    private NavigationView nav_view;
    /**
     * PLU key grid fragment committed under the tag "KEYS". initKeysFragment and
     * updateDeliveryType both read it back from the FragmentManager, so this field follows the
     * fragment that is currently attached.
     */
    PluKeysFragment keysFragment;
    /**
     * Endless fade used to draw attention to new online orders. It is started on the online-orders
     * button by the newFullOrders observer and cancelled when the orders counter or button is
     * tapped.
     */
    Animation newOrderAnimation;

    /**
     * While true, function-key taps do nothing, the add-key button is visible and keys can be
     * dragged. It is switched by the edit-mode menu item together with the key grid's own edit
     * mode.
     */
    private boolean editFunctionsMode = false;

    /**
     * True while the side numeric pad is visible. The digits typed there serve as the quantity for
     * the next scanned or keyed item, or as the table number for the tables button and
     * processTable.
     */
    private boolean sideNumMode = false;

    /**
     * Owns currentTransaction and the transactionViewer LiveData. Actions here change
     * currentTransaction and then call setTransactionViewer, and the observer in
     * SubscribeObserveData turns the new viewer value into the screen.
     */
    private TransactionViewModel transactionViewModel;
    /**
     * Supplies function keys, PORA types, the selected delivery type, register state, reports,
     * license checks and the end-of-day EFT calls.
     */
    private MainViewModel mainViewModel;
    /**
     * Created through an AndroidViewModelFactory on this activity. It holds the online order lists
     * and counts, and it starts listening to the SignalR service's hub once that service binds.
     */
    private MainKitchenViewModel mainKitchenViewModel;

    /**
     * Whether the camera scanner panel is open. onResume and onPause resume or pause the barcode
     * view only when this is true, so the camera is not started for a hidden panel.
     */
    private boolean isScannerActive = false;

    /**
     * Time in milliseconds of the last accepted camera scan, used to drop repeats of the same code
     * inside a two-second window.
     */
    long lastScan=0;

    /**
     * Set when the bound SignalRService connects and cleared on disconnect. It is separate from
     * the two hub connections below, which this activity builds and closes itself.
     */
    private SignalRService signalRService;
    /**
     * Table-change hub. initializeSignalR builds it when it is null and finalizeSignalR closes it
     * and sets it back to null, so a new connection is made on each resume.
     */
    HubConnection hubConnection;
    /**
     * Push-payment hub for this branch and register, with the same build-on-resume and
     * null-on-pause cycle as hubConnection but handled by the PushPayment methods.
     */
    HubConnection hubConnectionPushPayment;

    /**
     * Guards unbindService in onStop; it turns true in onServiceConnected and false in
     * onServiceDisconnected.
     */
    private boolean isServiceBound = false;

    /**
     * Switches function-key edit mode. The early return on an unchanged value skips the adapter,
     * touch-helper and button updates when nothing changes.
     */
    private void setEditFunctionsMode(boolean val) {
        if (editFunctionsMode == val) {
            return;
        }

        editFunctionsMode = val;
        // The adapter receives the same flag so its rows can reflect edit mode.
        adFunctions.setEditMode(val);

        // Entering edit mode attaches the drag helper and shows the add-key button; leaving it
        // detaches the helper with a null recycler view.
        if (val) {
            attachItemsTouchHelper();
            binding.fbAddKey.setVisibility(View.VISIBLE);
        } else {
            detachItemsTouchHelper();
            // INVISIBLE keeps the button's layout space, so the surrounding views do not move each
            // time edit mode is toggled.
            binding.fbAddKey.setVisibility(View.INVISIBLE);
        }

        // The click listener is set again on each real mode change; it opens the key picker on the
        // panel number taken from mainViewModel.funcPanel at click time.
        binding.fbAddKey.setOnClickListener(view -> {
            showKeysSelectionDialog(mainViewModel.funcPanel.number);
        });
    }

    /**
     * Shows or hides the side pad and empties its field in both cases, so any switch of the mode
     * discards digits typed so far.
     */
    public void setSideNumMode(boolean num) {
        sideNumMode = num;

        binding.edSideNum.setText("");

        // GONE, not INVISIBLE, lets the transaction list take back the pad's space; the
        // requestLayout calls below make both views measure again with the new visibility.
        if (sideNumMode) {
            binding.llNumSide.setVisibility(View.VISIBLE);
        } else {
            binding.llNumSide.setVisibility(View.GONE);
        }

        binding.rvTransaction.requestLayout();
        binding.llNumSide.requestLayout();
    }

    /**
     * Routes the twelve pad buttons (0 to 9, decimal point, clear) to sideNumOnClick, which
     * decides what to do from the pressed button's tag, and then sets the field's text color.
     */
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

        // In transaction night mode the digits use the on-primary color so they stay readable on
        // the dark transaction card chosen in onCreate; otherwise the primary dark color is used.
        if (ConfigurationManager.getConfig().getIsTransactionNightMode()) {
            binding.edSideNum.setTextColor(Misctool.getColorFromAttr(this, R.attr.posOnPrimaryColor));
        } else {
            binding.edSideNum.setTextColor(Misctool.getColorFromAttr(this, R.attr.posPrimaryDarkColor));
        }
    }

    /**
     * Edits the side-pad field from the pressed button's tag: "-1" deletes the last character, "."
     * adds a decimal point, any other tag is appended as it is. Pressing a key while the pad is
     * hidden opens it with an empty field first.
     */
    public void sideNumOnClick(View view) {
        Button bt = (Button) view;
        if (sideNumMode == false) {
            binding.edSideNum.setText("");
            setSideNumMode(true);
        }

        // Backspace removes one character and closes the pad once the trimmed text is empty; for
        // example "12" becomes "1", and a second press leaves "" and hides the pad.
        if (bt.getTag().toString().equals("-1")) {
            Editable editSideNumText = binding.edSideNum.getEditableText();
            // getEditableText can return null, so a null editable counts as length zero and
            // nothing is deleted.
            int length = editSideNumText == null ? 0 : editSideNumText.length();
            if (length > 0) {
                editSideNumText.delete(length - 1, length);
            }

            if (binding.edSideNum.getText().toString().trim().length() == 0) {
                setSideNumMode(false);
            }
        } else if (bt.getTag().toString().equals(".")) {

            // A second decimal point is ignored, so "1.5" stays "1.5" when "." is pressed again.
            if (binding.edSideNum.getText() != null && binding.edSideNum.getText().toString().trim().contains(".")) {
                return;
            }

            // A point typed into an empty field is written as "0.", so "." then "5" gives "0.5"
            // rather than ".5".
            if (binding.edSideNum.getText().toString().trim().equals("")) {
                binding.edSideNum.append("0");
            }

            binding.edSideNum.append(bt.getTag().toString());
        } else {
            binding.edSideNum.append(bt.getTag().toString());
        }
    }

    /**
     * Lays out the charge area in two ways. With Save visible, the charge area gets weight 1, its
     * label sits at the top and the total is pinned under it along the same start edge. Without
     * Save it gets weight 2, a start-aligned label with 20 px padding, and a centered total.
     */
    private void setSaveButtonVisibility(boolean result) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.btChargeLayout.getLayoutParams();

        if (result) {
            binding.btSave.setVisibility(View.VISIBLE);
            // The weight is shared with the other children of the row, so moving from 1 to 2 lets
            // the charge area fill the room Save leaves when it is gone.
            params.weight = 1.0f;

            binding.btCharge.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            binding.btCharge.setTextAlignment(Button.TEXT_ALIGNMENT_GRAVITY);
            binding.btCharge.setPadding(0, 0, 0, 0);

            binding.tvTransactionTotalAmount.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            binding.tvTransactionTotalAmount.setTextAlignment(Button.TEXT_ALIGNMENT_GRAVITY);
            // The ConstraintSet is cloned from the current layout so only the total's start link
            // changes; applyTo writes the result back to btChargeLayout.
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
            // Clearing the start link frees the total from the charge label, so its CENTER gravity
            // positions it on its own.
            set.clear(R.id.tvTransactionTotalAmount, ConstraintSet.START);
            set.applyTo(binding.btChargeLayout);
        }
    }

    /**
     * Enables Charge and colors the total to match. In the black-and-white theme it also recolors
     * the table, save, charge and side-pad controls whenever the app's night mode and the
     * transaction card's night mode disagree.
     */
    private void setChargeButtonEnable(boolean result) {
        binding.btCharge.setEnabled(result);
        if (result) {
            binding.tvTransactionTotalAmount.setTextColor(Misctool.getColorFromAttr(this, R.attr.posButtonNormalColor));
        } else {
            binding.tvTransactionTotalAmount.setTextColor(Misctool.getColorFromAttr(this, R.attr.posButtonDisabledColor));
        }

        // The two inner checks fire in the mismatched cases only: app in night mode with a light
        // transaction card, or app in day mode with a dark card. In those the reversed text color
        // and background tint are applied; when the modes agree nothing is recolored here.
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
     * Vibrates for 500 ms and plays the default notification ringtone as scan feedback. Callers
     * invoke it after the scan was handled, and any exception is printed and swallowed, so a sound
     * failure does not undo the scan.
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

    /**
     * Continuous camera decode handler. Null text and results inside two seconds of the last
     * accepted one are dropped; a match of the receipt-link pattern opens the kitchen ticket
     * status dialog, and anything else is looked up as a PLU.
     */
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (result.getText() == null) {
                return;
            }

            if (System.currentTimeMillis() - lastScan < 2000) // only one scan in 2s are accepted
            {
                return;
            }
            // The timestamp is taken when a scan is accepted, so the window counts from
            // acceptance: scans at 0 ms and 1500 ms give one action, and a third at 2100 ms is
            // accepted.
            lastScan = System.currentTimeMillis();
            // Shows the raw decoded text under the camera preview as feedback.
            binding.barcodeView.setStatusText(result.getText());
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
     * Restricts decoding to the listed 1D and 2D formats, reads scanner options from the launching
     * intent and starts continuous decoding into callback. The camera itself is started and
     * stopped by the resume and pause calls made when the scanner panel opens or closes and around
     * onResume and onPause.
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
     * Looks the scanned code up through FetchItemByScanner and adds the PLU to the current
     * transaction, opening a cash-sale transaction first when none is open. A null or deleted
     * result is dropped without a message; a lookup failure shows a toast.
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

                // Condiments are prompted only when the item has condiments and the config asks
                // for a popup on new items; in that case addPlu receives false as its last
                // argument and the condiments dialog opens on the added line.
                boolean handleCondiments = result.hasCondiments()
                        && ConfigurationManager.getConfig().getPopupCondimentsOnNewItem();

                float quantity = 1.0f;

                // A side-pad value replaces the default quantity of 1; for example "2.5" adds 2.5
                // units. A value that fails to parse shows a toast and keeps 1.
                if (sideNumMode && binding.edSideNum.getText().toString().trim().length() != 0) {
                    try {
                        quantity = NumberUtils.ConvertStringToFloat(binding.edSideNum.getText().toString().trim());
                    } catch (Exception ex) {
                        Toast.makeText(MainActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                // The pad is closed and cleared before the add, so the typed quantity applies to
                // this item only.
                setSideNumMode(false);

                // A pad value of "0" or "0." parses to zero and stops here, after the pad was
                // already cleared, so nothing is added and no transaction is opened.
                if (quantity == 0.0f) {
                    return;
                }

                // Open-price item: the numpad asks for the price, and the transaction is opened
                // and the line added only when a value comes back from it.
                if (result.IsOpenPlu) { // the plu is with open price, show numpad to select price
                    // Copied into an effectively final local so the anonymous numpad callback can
                    // capture it.
                    float finalQuantity = quantity;
                    showNumpad(null, new TaskCallback<Float>() {
                        @Override
                        public void onSuccess(Float newPrice) {

                            if (transactionViewModel.IsTransactionOpen() == false) {
                                // Opening here, after the lookup and quantity checks, means a
                                // failed lookup or a zero quantity leaves no empty transaction
                                // behind; the new sale takes the currently selected delivery type.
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
                                // An exception from addPlu is printed and leaves addedItem null,
                                // which skips the condiments dialog while the viewer is still
                                // refreshed.
                                addedItem = transactionViewModel.currentTransaction.addPlu(result, finalQuantity, newPrice, !handleCondiments);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // setTransactionViewer republishes the transaction so the viewer
                            // observer redraws lines and total, and updateActionsState then
                            // enables Charge now that a transaction is open.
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
                    // Same opening rule as the open-price branch, used directly for items with a
                    // stored price.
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

    /**
     * Set while a local database sync reports progress and cleared on its success or failure. The
     * functionKeys observer skips adapter updates during that time, so the list is not redrawn for
     * each intermediate emission.
     */
    boolean updatingFunctionKeys = false;

    /**
     * Receives the SignalRService binder after onStart's bindService and keeps the service
     * reference.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            SignalRService.LocalBinder binder = (SignalRService.LocalBinder) service;
            signalRService = binder.getService();
            isServiceBound = true;

            // Hands the service's hub connection to mainKitchenViewModel so kitchen order updates
            // reach it; this runs again on each new binding after onStop and onStart.
            mainKitchenViewModel.listenToServer(signalRService.getHubConnection());
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            signalRService = null;
            isServiceBound = false;
        }
    };

    /**
     * Created and connected on the first scale item keyed, then kept for later weight reads.
     */
    ScaleLib scaleLib = null;
    /**
     * Characters collected from a keyboard-wedge scanner by dispatchKeyEvent until Enter arrives.
     */
    String barcode = "";
    /**
     * Time of the last key press, used to separate one scanned code from the next.
     */
    long barcodeLastScan = 0;
    /**
     * Treats hardware key presses as a keyboard-wedge scanner. Letters and digits typed within one
     * second of each other build up barcode, and Enter dispatches it; a gap over 1000 ms starts a
     * new code, so typing "12", waiting two seconds and typing "3" leaves "3".
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            char unicodeChar = (char) event.getUnicodeChar();

            if (System.currentTimeMillis() - barcodeLastScan > 1000) {
                barcode = "";
            }
            barcodeLastScan = System.currentTimeMillis();

            // Only letters and digits are kept, so symbols and separators a scanner sends are left
            // out; keys with no character mapping give 0 and are skipped the same way.
            if (Character.isLetterOrDigit(unicodeChar)) {
                barcode += unicodeChar;
            }

            // Enter routes the collected code: a receipt link opens the ticket status dialog, a
            // voucher link goes to an open voucher input dialog, anything else is added as a PLU.
            // Returning true stops Enter from reaching the focused view.
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                try {
                    if (StringUtils.isMatchRegexPattern(barcode.trim(), RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineReceiptLinkPattern()))
                        showKitchenTicketStatusDialog(barcode.trim());
                    else if (StringUtils.isMatchRegexPattern(barcode.trim(), RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineVoucherLinkPattern())) {
                        // The voucher dialog is found by the tag showVoucherInputDialog uses. With
                        // no voucher dialog open, a scanned voucher link is dropped; a code
                        // extracted from it is posted through the dialog's LiveData.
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
        // Other keys, including the letters and digits just buffered, still go through normal
        // dispatch to the focused view.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Handler created with the no-argument constructor during field initialisation, so it posts to
     * the thread building the activity, the main thread.
     */
    private final Handler autoFetchOrdersHandler = new Handler();
    /**
     * Refreshes pending-on-POS orders and their counts once a minute while the auto-fetch setting
     * is on. It reschedules itself even when the setting is off or the refresh throws, so
     * switching the setting on later takes effect within a minute.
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

    /**
     * Holds the subscription of the latest table-hub start attempt; attemptReconnect clears it
     * before each new attempt and finalizeSignalR clears it on pause.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final Handler signalRHandler = new Handler();
    /**
     * Every 10 seconds it retries the table hub if it is not connected and asks mainViewModel to
     * send an automatic end-of-day EFT; exceptions from the EFT call are swallowed so the loop
     * keeps running.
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
     * Hourly license check through mainViewModel; both callbacks are empty, so the result is
     * handled inside the view model, and exceptions are swallowed so the next hour still runs.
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

    /**
     * Same role as compositeDisposable, for the push-payment hub's start attempts.
     */
    private final CompositeDisposable compositeDisposablePushPayment = new CompositeDisposable();
    private final Handler signalRPushPaymentHandler = new Handler();
    /**
     * Every 10 seconds it retries the push-payment hub; a successful reconnect reads the
     * register's current state in case a request is waiting.
     */
    private final Runnable signalRPushPaymentTask = new Runnable() {
        @Override
        public void run() {
            attemptReconnectPushPayment();
            signalRPushPaymentHandler.postDelayed(this, 10000); // 10000 milliseconds = 10 second
        }
    };

    /**
     * Creates the three view models and registers their observers. onCreate calls it before the
     * other prepare steps because those read mainViewModel and transactionViewModel.
     */
    private void prepareViewModel() {
        mainViewModel = new ViewModelProvider(MainActivity.this).get(MainViewModel.class);
        // LiveData delivers to an observer only once the activity is started, after onCreate has
        // built adFunctions in prepareFunctionsView, so registering before the adapter exists is
        // fine. During a sync emissions are skipped.
        mainViewModel.functionKeys.observe(MainActivity.this, list -> {
            if (updatingFunctionKeys) return;
            adFunctions.setItems(list);});

        mainViewModel.poras.observe(MainActivity.this, list -> {
            // PORAS updates are currently ignored
        });

        // Both view models come from the activity's ViewModelProvider, so they survive
        // configuration changes together with the activity's other users of that provider.
        transactionViewModel = new ViewModelProvider(MainActivity.this).get(TransactionViewModel.class);


        mainKitchenViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(MainKitchenViewModel.class);

        try {
            // Fade from full to zero opacity over 500 ms, repeated without end, used as the blink
            // on the online-orders button.
            newOrderAnimation = new AlphaAnimation(1.0f, 0.0f);
            newOrderAnimation.setDuration(500);
            newOrderAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            newOrderAnimation.setRepeatCount(Animation.INFINITE);
            newOrderAnimation.setRepeatMode(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


            // A non-empty list plays the notification sound, looping when configured, and starts
            // the blink. A null or empty list changes nothing, so a running blink continues until
            // the counter or button is tapped.
            mainKitchenViewModel.newFullOrders.observe(this, new Observer<List<Order>>() {
                @Override
                public void onChanged(List<Order> orderHeaders) {

                    // Looked up in the action bar's custom view on each emission rather than kept
                    // in a field.
                    ImageButton ibOnlineOrders = (ImageButton) actionBar.getCustomView().findViewById(R.id.ibOnlineOrders);

                    if (orderHeaders != null && orderHeaders.size() > 0) {
                        NotificationUtils.playNotificationSound(MainActivity.this, ConfigurationManager.getConfig().getInfiniteLoopNotificationSoundForNewOrders());
                        try {
                            if (newOrderAnimation != null) {
                                ibOnlineOrders.startAnimation(newOrderAnimation);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });

            // The badge shows new plus in-production orders, so 3 new and 2 in production read
            // "5"; a null counts object reads "0".
            mainKitchenViewModel.ordersCounts.observe(MainActivity.this, counts -> {
                TextView tvOnlineOrders = (TextView) actionBar.getCustomView().findViewById(R.id.tvOnlineOrders);
                if (counts!=null) {
                    tvOnlineOrders.setText(String.valueOf(counts.newCount + counts.inProductionCount));
                } else {
                    tvOnlineOrders.setText("0");
                }
            });

        // First load of pending orders; autoFetchOrdersTask repeats it every minute while the
        // setting is on.
        mainKitchenViewModel.setFullOrdersList(mainKitchenViewModel.newFullOrders, OrderStatus.PendingOnPOS);

    }

    /**
     * Opens the key picker on the given panel unless one is already open under its tag; the picker
     * reports back on request key "21000".
     */
    private void showKeysSelectionDialog(final int defaultToPanel) {
        final FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager.findFragmentByTag("KEYS_SELECTION_REQUEST_TAG") != null)
            return;

        final KeysSelectionDialog keysSelectionDialog =
                KeysSelectionDialog.newInstance(defaultToPanel, true);

        fragmentManager.setFragmentResultListener(
                "21000",
                MainActivity.this,
                (requestKey, result) -> {
                    boolean isModified = result.getBoolean("KEYS_SELECTION_MODEL_RESULT_KEY", false);
                }
        );
        keysSelectionDialog.show(fragmentManager.beginTransaction(), "KEYS_SELECTION_REQUEST_TAG");
    }


    /**
     * Builds the drag-only callback for the function list: drag in four directions, no swipe,
     * moves applied to the adapter's list as they happen, and the final order handed to
     * keysFragment when the drag ends.
     */
    private void initFunctionsItemTouchHelperCallback() {

        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Four directions are allowed because the list uses a GridLayoutManager; swipe
                // flags are zero so no swipe gesture is recognised.
                int dragFlags = ItemTouchHelper.START | ItemTouchHelper.END | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                int swipeFlags = 0;
                // makeFlag packs the drag directions for the drag state, which has the same effect
                // here as makeMovementFlags with no swipe directions.
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags | swipeFlags);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Reorder the function keys to follow the drag
                    if (viewHolder.getBindingAdapterPosition() < target.getBindingAdapterPosition()) {
                        // Moving down shifts the item one place at a time: from 1 to 3 swaps (1,2)
                        // then (2,3), so the keys in between slide up by one and keep their order.
                        int to = target.getBindingAdapterPosition();
                        for (int i = viewHolder.getBindingAdapterPosition(); i < to; i++) {
                            Collections.swap(((FunctionKeysAdapter) recyclerView.getAdapter()).getItems(), i, i + 1);
                        }
                    } else {
                        // Moving up mirrors it: from 3 to 1 swaps (3,2) then (2,1), sliding the
                        // keys in between down by one.
                        int to = target.getBindingAdapterPosition();
                        for (int i = viewHolder.getBindingAdapterPosition(); i > to; i--) {
                            Collections.swap(((FunctionKeysAdapter) recyclerView.getAdapter()).getItems(), i, i - 1);
                        }
                    }
                // Positions are read before the adapter hears of the move, so notifyItemMoved gets
                // the original from and to positions matching the swaps above.
                recyclerView.getAdapter().notifyItemMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // Swiping is disabled
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Called when dropped
                if (keysFragment!=null) {
                    // clearView runs once the item is dropped; only then is the reordered list
                    // passed to updateKeysPosition, so the intermediate steps of a drag are not
                    // passed on one by one.
                    keysFragment.updateKeysPosition(((FunctionKeysAdapter) recyclerView.getAdapter()).getItems());
                }

                super.clearView(recyclerView, viewHolder);
            }
        };

        // The helper is built here but attached only when edit mode starts.
        itemTouchHelperFunction = new ItemTouchHelper(callback);
    }

    private void attachItemsTouchHelper() {
        itemTouchHelperFunction.attachToRecyclerView(binding.rvFunctions);
    }

    /**
     * Passing null detaches the helper and removes its touch handling from the list.
     */
    private void detachItemsTouchHelper() {
        itemTouchHelperFunction.attachToRecyclerView(null);
    }

    /**
     * Sets up the function list as a one-column grid and handles taps by the key's link type:
     * Tender pays, Correction voids a line or opens refunds, Static runs named actions, Discount
     * discounts a line or the transaction. Any exception in the tap handler becomes a toast with
     * its message.
     */
    private void prepareFunctionsView() {
        binding.rvFunctions.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        adFunctions = new FunctionKeysAdapter();
        binding.rvFunctions.setAdapter(adFunctions);
        initFunctionsItemTouchHelperCallback();
        adFunctions.setOnItemClickListener(new FunctionKeysAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(KeyExtended item, View view) {
                // In edit mode a tap does nothing, so keys can be rearranged without running their
                // action.
                if (editFunctionsMode) return;
                if (item == null || item.key == null) return;
                try {
                    switch (item.key.linkType) {
                        case Tender:
                            // Tender keys need an open transaction. A transaction whose number is
                            // not -1 is saved locally first, and the amount to pay is the viewer's
                            // current Total.
                            if (transactionViewModel.currentTransaction == null) return;
                            if (!transactionViewModel.IsTransactionOpen()) return;
                            if (transactionViewModel.currentTransaction.getCurrentTransactionNumber() != -1) {
                                transactionViewModel.saveTransactionLocal();
                            }
                            float totalAmount = transactionViewModel.transactionViewer.getValue().Total;
                            // Invoice tenders are refused while a transaction discount exists,
                            // then ask for the accounting customer; a null customer from the
                            // dialog cancels the payment.
                            if (item.tender.IsInvoice) {
                                Discount transactionDiscount = transactionViewModel.currentTransaction.getTransactionDiscount(true);
                                if (transactionDiscount != null) {
                                    Toast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.activity_main_message_paymentMethodNotAllowed, item.tender.Name), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                showSelectAccountingCustomerDialog(new TaskCallback<AccountingCustomer>() {
                                    @Override
                                    public void onSuccess(AccountingCustomer result) {
                                        if (result != null) {
                                            PayAmount(item.tender, totalAmount, 0, result, null, null);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                    }
                                });
                            } else if (item.tender.IsVoucher) {
                                // Voucher tenders ask for the code first; showVoucherInputDialog
                                // upper-cases it and calls back only with a non-null code.
                                showVoucherInputDialog(new TaskCallback<String>() {
                                    @Override
                                    public void onSuccess(String voucherCode) {
                                        if (voucherCode != null) {
                                            PayAmount(item.tender, totalAmount, 0, null, voucherCode, null);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                    }
                                });
                            } else {
                                // Other tenders pay the full total at once with no tip, customer
                                // or voucher.
                                PayAmount(item.tender, totalAmount, 0, null, null, null);
                            }
                            break;
                        case Correction:
                            // A correction key with no linked correction is ignored. Min voids
                            // part of the selected line; Refund opens the electronic journal when
                            // the clerk has IsRefund.
                            if (item.correction == null) return;
                            switch (item.correction.Function) {
                                case Min:
                                    if (transactionViewModel.currentTransaction == null) return;
                                    if (!transactionViewModel.IsTransactionOpen()) return;
                                    if (transactionViewModel.currentTransaction.getCurrentTransactionNumber() != -1) {
                                        transactionViewModel.saveTransactionLocal();
                                    }

                                    // The line to correct is the one selected in the transaction
                                    // list; nothing selected gives a toast and no change.
                                    TransactionItemDto currentTransactionItem = adTransaction.getSelectedItem();
                                    if (currentTransactionItem == null) {
                                        Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_selectArticleBeforeCorrectionOnItem), Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    // A line whose TransactionNumber differs from the current
                                    // transaction number can only be corrected by a clerk with
                                    // IsTransactionVoid.
                                    if (currentTransactionItem.TransactionNumber != transactionViewModel.currentTransaction.getCurrentTransactionNumber() && !ConfigurationManager.getConfig().getCurrentClerk().IsTransactionVoid) {
                                        CustomToast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.activity_main_message_noPermissionForCorrection), Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    // Top-level PLU lines (LineLink 0) are reduced by at most one
                                    // unit: a quantity of 3 loses 1, a quantity of 0.4 loses 0.4.
                                    if (currentTransactionItem.DataType == TransactionLineType.plu.getValue() && currentTransactionItem.LineLink == 0) {
                                        float correctionAmount = (currentTransactionItem.Quantity > 1 ? 1.0f : currentTransactionItem.Quantity);
                                        // Lines with TransactionNumber 0 go through
                                        // applyCorrectionOnPlu with the correction; other lines
                                        // get a negative quantity change on their line number.
                                        if (currentTransactionItem.TransactionNumber == 0) {
                                            transactionViewModel.currentTransaction.applyCorrectionOnPlu(item.correction, correctionAmount, currentTransactionItem);
                                        } else {
                                            transactionViewModel.currentTransaction.changePluQuantity(currentTransactionItem.LineNumber, null, (-correctionAmount));
                                        }
                                    } else {
                                        // Top-level kitchen-message lines are deleted when their
                                        // TransactionNumber is non-zero; with 0 nothing changes
                                        // but the viewer still refreshes. Other line types get the
                                        // cannot-correct toast.
                                        if (currentTransactionItem.DataType == TransactionLineType.KPMessage.getValue() && currentTransactionItem.LineLink == 0) {
                                            if (currentTransactionItem.TransactionNumber != 0) {
                                                transactionViewModel.currentTransaction.deleteKpMessage(currentTransactionItem.LineNumber);
                                            }
                                        } else {
                                            Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_cannotAppliedCorrect), Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }
                                    transactionViewModel.setTransactionViewer();
                                    break;
                                case Refund:
                                    if (ConfigurationManager.getConfig().getCurrentClerk().IsRefund) {
                                        showEJReportViewerDialog();
                                    } else {
                                        CustomToast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.activity_main_message_noPermissionForRefund), Toast.LENGTH_LONG).show();
                                    }
                                    break;
                            }
                            break;
                        // Static keys are matched on their linkId string; an id with no case here
                        // does nothing.
                        case Static:
                            switch (item.key.linkId) {
                                case "CREATE_ZREPORT":
                                    // Z report generation asks Yes or No first; Yes goes through
                                    // the manager check before the report is made.
                                    DialogInterface.OnClickListener zListener = (dialog, id) -> {
                                        switch (id) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                createZReportWithManagerPermissionCheck(true);
                                                dialog.dismiss();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                dialog.dismiss();
                                                break;
                                        }
                                    };

                                    new AlertDialog.Builder(MainActivity.this).setTitle(getResources().getString(R.string.app_name)).setMessage(getResources().getString(R.string.activity_main_message_sureToGenerateZReport)).setPositiveButton(getResources().getString(R.string.global_yes), zListener).setNegativeButton(getResources().getString(R.string.global_no), zListener).show();
                                    break;
                                // The X report takes the same path with isZReport false.
                                case "CREATE_XREPORT":
                                    DialogInterface.OnClickListener xListener = (dialog, id) -> {
                                        switch (id) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                createZReportWithManagerPermissionCheck(false);
                                                dialog.dismiss();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                dialog.dismiss();
                                                break;
                                        }
                                    };

                                    new AlertDialog.Builder(MainActivity.this).setTitle(getResources().getString(R.string.app_name)).setMessage(getResources().getString(R.string.activity_main_message_sureToGenerateXReport)).setPositiveButton(getResources().getString(R.string.global_yes), xListener).setNegativeButton(getResources().getString(R.string.global_no), xListener).show();
                                    break;
                                case "ZREPORT":
                                    showZReportListDialogWithManagerPermissionCheck();
                                    break;
                                case "EOD":
                                    mainViewModel.sendEndOfDayEFT(MainActivity.this);
                                    break;
                                case "EJREPORT":
                                    showEJReportViewerDialog();
                                    break;
                                case "SCAN_RECEIPT":
                                    showScannerDialog();
                                    break;
                                case "SELECT_KPMESSAGES":
                                    showSelectKpMessageDialog();
                                    break;
                                // Toggles the camera scanner panel like the action-bar scanner
                                // button; pausing the view when the panel hides stops the camera,
                                // and resuming starts it again.
                                case "SHOW_SCANNER":
                                    LinearLayout scannerLayout = findViewById(R.id.scannerLayout);

                                    if (isScannerActive) {
                                        isScannerActive = false;
                                        scannerLayout.setVisibility(View.GONE);

                                        // Pause the scanner
                                        if (binding.barcodeView != null) {
                                            binding.barcodeView.pause();
                                        }
                                    } else {
                                        isScannerActive = true;
                                        scannerLayout.setVisibility(View.VISIBLE);

                                        // Resume the scanner
                                        if (binding.barcodeView != null) {
                                            binding.barcodeView.resume();
                                        }
                                    }
                                    break;
                                case "SELL_GIFT_CARD":
                                    showSellVoucherDialog();
                                    break;
                                case "HOLD_RELEASE_KITCHEN":
                                    HoldReleaseKitchen(item);
                                    break;
                                case "PUSH_PAYMENT":
                                    ShowPushPaymentRegistersDialog();
                                    break;
                                // Reads a table number from the pad into the side field, then
                                // opens that table. If the current transaction is on a table and
                                // not empty, the user chooses: Yes saves it and opens the new
                                // table afterwards, No clears the current table locally and opens
                                // the new one.
                                case "PHONE_ORDER":
                                    showPbPad(true, new SingleItemOfDataCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            // processTable takes its table number from edSideNum,
                                            // so the pad result is written there first.
                                            binding.edSideNum.setText(result);

                                            if (!transactionViewModel.IsEmptyTransaction() && transactionViewModel.currentTransaction.getCurrentTableAsModel() != null) {
                                                DialogInterface.OnClickListener changeTableListener = (dialog, id) -> {
                                                    switch (id) {
                                                        case DialogInterface.BUTTON_POSITIVE:
                                                            dialog.dismiss();
                                                            tryToSaveTransaction(false, true, null, null);
                                                            break;
                                                        case DialogInterface.BUTTON_NEGATIVE:
                                                            dialog.dismiss();
                                                            // Clears the current table's local state before
                                                            // processTable checks out the table typed on the
                                                            // pad.
                                                            transactionViewModel.ClearTransactionFormLocalAndCloseIt(0, 0, transactionViewModel.currentTransaction.getCurrentTableAsModel());
                                                            processTable();
                                                            break;
                                                    }
                                                };

                                                new AlertDialog.Builder(MainActivity.this).setTitle(getResources().getString(R.string.app_name)).setMessage(getResources().getString(R.string.activity_main_message_unsavedChangesOnCurrentTable)).setPositiveButton(getResources().getString(R.string.global_yes), changeTableListener).setNegativeButton(getResources().getString(R.string.global_no), changeTableListener).show();
                                            } else {
                                                // The new table is opened first, and only then is a
                                                // non-empty transaction saved.
                                                processTable();
                                                if (!transactionViewModel.IsEmptyTransaction()) {
                                                    tryToSaveTransaction(false, false, null, null);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Throwable t) {
                                        }
                                    });
                                    break;
                            }
                            break;
                        case Discount:
                            // Discount keys need an open transaction and the clerk's IsDiscount
                            // right; a transaction whose number is not -1 is saved locally first.
                            if (transactionViewModel.currentTransaction == null) return;
                            if (!transactionViewModel.IsTransactionOpen()) return;
                            if (!ConfigurationManager.getConfig().getCurrentClerk().IsDiscount) {
                                CustomToast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.activity_main_message_noPermissionForDiscount), Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (transactionViewModel.currentTransaction.getCurrentTransactionNumber() != -1) {
                                transactionViewModel.saveTransactionLocal();
                            }
                            // Item discounts apply to the selected top-level PLU line and are
                            // refused when that line already carries a discount.
                            if (item.discount.IsItem) {
                                final TransactionItemDto currentTransactionItem = adTransaction.getSelectedItem();
                                if (currentTransactionItem == null) {
                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_selectArticleBeforeDiscountOnItem), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                if (currentTransactionItem.DataType == TransactionLineType.plu.getValue() && currentTransactionItem.LineLink == 0) {

                                    Discount transactionItemDiscount = transactionViewModel.currentTransaction.getItemDiscount(currentTransactionItem);
                                    if (transactionItemDiscount != null) {
                                        Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_alreadyAppliedDiscountOnItem), Toast.LENGTH_LONG).show();
                                        return;
                                    }

                                    // Fixed discounts apply at once with no amount; lines with
                                    // TransactionNumber 0 go through applyDiscountOnOldPlu, others
                                    // through applyDiscount by line number.
                                    if (item.discount.IsFixed) {
                                        if (currentTransactionItem.TransactionNumber == 0) {
                                            transactionViewModel.currentTransaction.applyDiscountOnOldPlu(item.discount, null, currentTransactionItem, false);
                                        } else {
                                            transactionViewModel.currentTransaction.applyDiscount(item.discount, null, currentTransactionItem.LineNumber);
                                        }
                                        transactionViewModel.setTransactionViewer();
                                    } else {
                                        // Open discounts ask for a value on the numpad. If a
                                        // numpad is already showing the key press is dropped, and
                                        // a zero entry applies nothing.
                                        FragmentManager fragmentManager = getSupportFragmentManager();
                                        FragmentTransaction ft = fragmentManager.beginTransaction();
                                        Fragment prev = fragmentManager.findFragmentByTag("NUMPAD_REQUEST_TAG");
                                        if (prev != null) {
                                            return;
                                        }
                                        ft.addToBackStack(null);
                                        NumpadDialog numpadDialog = NumpadDialog.newInstance(getResources().getString(R.string.global_apply), null, null, false, true, false, null);
                                        // Request key "1000" is also used by showNumpad; setting a
                                        // listener replaces the earlier one for that key, so the
                                        // most recent caller receives the value.
                                        fragmentManager.setFragmentResultListener("1000", MainActivity.this, (requestKey, bundle) -> {

                                            float amount = bundle.getFloat("NUMPAD_RESULT_KEY", 0);
                                            if (amount != 0) {
                                                try {
                                                    if (currentTransactionItem.TransactionNumber == 0) {
                                                        transactionViewModel.currentTransaction.applyDiscountOnOldPlu(item.discount, amount, currentTransactionItem, false);
                                                    } else {
                                                        transactionViewModel.currentTransaction.applyDiscount(item.discount, amount, currentTransactionItem.LineNumber);
                                                    }

                                                    transactionViewModel.setTransactionViewer();
                                                } catch (Exception ex) {
                                                    Toast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.activity_main_message_cannotAppliedDiscount) + "\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
                                                    ex.printStackTrace();
                                                }
                                            }
                                        });

                                        numpadDialog.show(fragmentManager.beginTransaction(), "NUMPAD_REQUEST_TAG");
                                    }
                                } else {
                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_cannotAppliedDiscountOnItem), Toast.LENGTH_LONG).show();
                                    return;
                                }
                            } else {
                                // Transaction discounts go through the activity-scoped
                                // TenderDialogViewModel, loaded with the current transaction, its
                                // total as both total and remaining, and nothing paid. A discount
                                // already applied to the transaction is refused with a toast.
                                float totalAmount2 = transactionViewModel.transactionViewer.getValue().Total;

                                // Use ViewModel for Transaction Discount
                                TenderDialogViewModel tenderViewModel = new ViewModelProvider(MainActivity.this).get(TenderDialogViewModel.class);
                                tenderViewModel.transaction = transactionViewModel.currentTransaction;
                                tenderViewModel.totalAmount = totalAmount2;
                                tenderViewModel.remaining = totalAmount2;
                                tenderViewModel.payed = 0;

                                // Check if discount is already applied
                                if (tenderViewModel.IsTransactionDiscountApplied(item.discount)) {
                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_alreadyAppliedDiscountOnTransaction), Toast.LENGTH_LONG).show();
                                    return;
                                }

                                // In this branch IsItem is false, so the type is Transaction when
                                // IsTransaction is set and SecondTransaction otherwise.
                                DiscountType discountType = item.discount.IsItem ? DiscountType.Item :
                                        item.discount.IsTransaction ? DiscountType.Transaction :
                                                DiscountType.SecondTransaction;

                                // A fixed discount applies at once; an open one applies the numpad
                                // value when it is not zero, with errors shown as a toast.
                                if (item.discount.IsFixed) {
                                    tenderViewModel.transaction.applyTransactionDiscount(item.discount, null, discountType);
                                    transactionViewModel.setTransactionViewer();
                                } else {
                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                    FragmentTransaction ft = fragmentManager.beginTransaction();
                                    Fragment prev = fragmentManager.findFragmentByTag("NUMPAD_REQUEST_TAG");
                                    if (prev != null) return;

                                    ft.addToBackStack(null);
                                    NumpadDialog numpadDialog = NumpadDialog.newInstance(getResources().getString(R.string.global_apply), null, null, false, true, false, null);
                                    fragmentManager.setFragmentResultListener("1000", MainActivity.this, (requestKey, bundle) -> {
                                        float amount = bundle.getFloat("NUMPAD_RESULT_KEY", 0);
                                        if (amount != 0) {
                                            try {
                                                tenderViewModel.transaction.applyTransactionDiscount(item.discount, amount, discountType);
                                                transactionViewModel.setTransactionViewer();
                                            } catch (Exception ex) {
                                                Toast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.activity_main_message_cannotAppliedDiscount) + "\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
                                                ex.printStackTrace();
                                            }
                                        }
                                    });
                                    numpadDialog.show(fragmentManager.beginTransaction(), "NUMPAD_REQUEST_TAG");
                                }
                            }
                            break;
                    }
                } catch (Exception ex) {
                    // A failure inside a key action, including a key whose tender or discount
                    // record is missing, ends here as a toast with the exception's message.
                    Toast.makeText(MainActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onItemEditClick(KeyExtended item, View view) {
                // The edit and delete callbacks come from the adapter's edit-mode controls.
                showEditKeyDialog(item);
            }

            @Override
            public void onItemDeleteClick(KeyExtended item, View view) {
                if (item == null) {
                    return;
                }
                // Deletion goes through mainViewModel, and the updated key list arrives again
                // through the functionKeys observer.
                mainViewModel.deleteKey(item);
            }

            @Override
            public void onItemLongClick(KeyExtended item, View view) {

            }
        });
    }

    /**
     * Completes a payment reported by the card terminal. On outcome "Accepted" it computes cash
     * back, records one tender line carrying tip and cash back as negative values, attaches the
     * EFT detail, saves locally and posts the transaction. Otherwise it offers a retry of
     * PayAmount with the stored arguments, or on a push-payment register returns the request to
     * its owner.
     */
    public void onCastlesInternalResponse(TenderDialogViewModel tenderViewModel, AppCompatActivity context, CastlesInternalTransactionResponse castlesTransResponse) {

        if ((castlesTransResponse.Outcome != null) && (castlesTransResponse.Outcome.equals("Accepted"))) {
            // Runs on the UI thread because the steps below show dialogs and update views.
            context.runOnUiThread(() -> {
                try {
                    tenderViewModel.calcCashBack(tenderViewModel.castlesInternalAmount);

                    // get() waits for the repository on this thread; the cash tender is passed as
                    // the tender used for the tip and cash-back parts.
                    Tender tenderBTWCash = new TenderRepository(getApplication()).getCashTender().get();

                    // The paid amount is sale plus tip: a 20.00 sale with a 2.00 tip records 22.00
                    // paid, -2.00 tip and minus the cash back.
                    float payedAmount = tenderViewModel.castlesInternalAmount + tenderViewModel.castlesInternalTipAmount;

                    // add as the gross tender
                    tenderViewModel.transaction.addTenderForTipAndCashBack(tenderViewModel.castlesInternalTenderItem,
                            payedAmount,
                            tenderViewModel.castlesInternalTipAmount * -1, // negative
                            tenderBTWCash, // use cash tender as button
                            tenderViewModel.cashBack * -1); // cashBack negative

                    // The EFT detail is built from the tender's Random id, its name, the paid
                    // amount and the terminal response.
                    tenderViewModel.transaction.addEFTDetail(EFTDetail.ConvertCastle(tenderViewModel.castlesInternalTenderItem.Random, tenderViewModel.castlesInternalTenderItem.Name, payedAmount, castlesTransResponse));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The refresh and both saves still run if building the tender threw, because the
                // catch above only prints.
                tenderViewModel.setTransactionViewer();

                transactionViewModel.saveTransactionLocal();
                // Receipt handling is requested, and the push-payment register state is passed
                // through to the save and its failure path.
                tryToSaveTransaction(true, false, null, tenderViewModel.castlesInternalRegisterState);
            });
        } else {
            context.runOnUiThread(() -> {
                new android.app.AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.activity_main_failToSaveDialog_title))
                        .setMessage(getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_messageRejected))
                        .setPositiveButton(getResources().getString(R.string.activity_main_failToSaveDialog_positive),
                                (dialogInterface, i) -> {
                                    // Repeat the pay amount function without displaying the tender selection confirm dialog
                                    PayAmount(tenderViewModel.castlesInternalTenderItem,
                                            tenderViewModel.castlesInternalAmount,
                                            tenderViewModel.castlesInternalTipAmount,
                                            tenderViewModel.castlesInternalCustomer,
                                            tenderViewModel.castlesInternalVoucherCode,
                                            tenderViewModel.castlesInternalRegisterState);
                                })
                        .setNegativeButton(getResources().getString(R.string.activity_main_failToSaveDialog_negative),
                                (dialogInterface, i) -> {
                                    // Declining the retry on a push-payment register sends the
                                    // request back to its owner; on a normal register nothing else
                                    // happens.
                                    if (ConfigurationManager.getConfig().getRegisterState().IsPushPayment) {
                                        // Inform the other register, sending back the status info
                                        new RegisterStateRepo(getApplication()).SendPushPaymentBackToOwner(tenderViewModel.castlesInternalRegisterState, new SingleItemOfDataCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {
                                            }

                                            @Override
                                            public void onFailure(Throwable throwable) {
                                            }
                                        });
                                    }
                                }).show();
            });
        }
    }

    /**
     * Runs one payment of amount with the given tender through
     * TenderDialogViewModel.PayAmountFunction. Success saves locally, posts with receipt handling
     * and resets the push-payment panel. A decline marks the push-payment panel failed, or on a
     * normal register offers a retry. An exception shows its message, as a toast for vouchers or a
     * retry dialog otherwise.
     */
    private void PayAmount(Tender tendetItem, float amount, float tipAmount, AccountingCustomer customer, String voucherCode, RegisterState pushPaymentRegisterState) {
        // The view model is scoped to this activity, so onNewIntent and onCastlesInternalResponse
        // later read castlesInternal values from this same instance.
        TenderDialogViewModel tenderViewModel = new ViewModelProvider(this).get(TenderDialogViewModel.class);
        // The model is reset to a fresh total with nothing paid and nothing remaining beyond the
        // amount, so an earlier payment does not carry over.
        tenderViewModel.transaction = transactionViewModel.currentTransaction;
        tenderViewModel.totalAmount = amount;
        tenderViewModel.remaining = amount;
        tenderViewModel.payed = 0;
        tenderViewModel.PayAmountFunction(MainActivity.this, tendetItem, tipAmount, customer, voucherCode,
                pushPaymentRegisterState,
                new TaskCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean paySuccessfull) {
                        if (paySuccessfull) {
                            transactionViewModel.saveTransactionLocal();
                            tryToSaveTransaction(true, false, null, pushPaymentRegisterState);
                            if (ConfigurationManager.getConfig().getRegisterState().IsPushPayment)
                                updatePushPaymentUIStatus(PushPaymentStatus.Free, null, 0, 0, null, null, null);

                        } else if (ConfigurationManager.getConfig().getRegisterState().IsPushPayment) {

                            updatePushPaymentUIStatus(PushPaymentStatus.Failed,
                                    tendetItem,
                                    amount,
                                    tipAmount,
                                    customer,
                                    voucherCode,
                                    pushPaymentRegisterState);

                        } else {
                            // Wrapped in runOnUiThread because a dialog must be shown from the
                            // main thread.
                            runOnUiThread(() -> {
                                new android.app.AlertDialog.Builder(MainActivity.this)
                                        .setTitle(getResources().getString(R.string.activity_main_failToSaveDialog_title))
                                        .setMessage(getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_messageRejected))
                                        .setPositiveButton(getResources().getString(R.string.activity_main_failToSaveDialog_positive),
                                                (dialogInterface, i) -> {
                                                    // Repeat the pay amount function without displaying the tender selection confirm dialog
                                                    PayAmount(tendetItem, amount, tipAmount, customer, voucherCode, pushPaymentRegisterState);
                                                })
                                        .setNegativeButton(getResources().getString(R.string.activity_main_failToSaveDialog_negative),
                                                (dialogInterface, i) -> {
                                                    // Declining the retry on a push-payment register
                                                    // returns the request to its owner register; on a
                                                    // normal register nothing further happens.
                                                    if (ConfigurationManager.getConfig().getRegisterState().IsPushPayment) {
                                                        // Inform the other register, sending back the status info
                                                        new RegisterStateRepo(getApplication()).SendPushPaymentBackToOwner(pushPaymentRegisterState, new SingleItemOfDataCallback<Boolean>() {
                                                            @Override
                                                            public void onSuccess(Boolean aBoolean) {
                                                            }

                                                            @Override
                                                            public void onFailure(Throwable throwable) {
                                                            }
                                                        });
                                                    }
                                                }).show();
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Voucher failures show the message as a toast, with no retry offered.
                        if (tendetItem.IsVoucher) {
                            runOnUiThread(() -> {
                                CustomToast.makeText(MainActivity.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
                            });
                        } else {
                            // Other failures offer a retry that repeats PayAmount with identical
                            // arguments, skipping the tender choice.
                            runOnUiThread(() -> {
                                new android.app.AlertDialog.Builder(MainActivity.this)
                                        .setTitle(getResources().getString(R.string.activity_main_failToSaveDialog_title))
                                        .setMessage(throwable.getMessage())
                                        .setPositiveButton(getResources().getString(R.string.activity_main_failToSaveDialog_positive),
                                                (dialogInterface, i) -> {
                                                    // Repeat the pay amount function without displaying the tender selection confirm dialog
                                                    PayAmount(tendetItem, amount, tipAmount, customer, voucherCode, pushPaymentRegisterState);
                                                })
                                        .setNegativeButton(getResources().getString(R.string.activity_main_failToSaveDialog_negative),
                                                (dialogInterface, i) -> {
                                                    if (ConfigurationManager.getConfig().getRegisterState().IsPushPayment) {
                                                        // Inform the other register, sending back the status info
                                                        new RegisterStateRepo(getApplication()).SendPushPaymentBackToOwner(pushPaymentRegisterState, new SingleItemOfDataCallback<Boolean>() {
                                                            @Override
                                                            public void onSuccess(Boolean aBoolean) {
                                                            }

                                                            @Override
                                                            public void onFailure(Throwable throwable) {
                                                            }
                                                        });
                                                    }
                                                }).show();
                            });
                        }
                    }
                });
    }


    /**
     * Opens the key editor for a function key unless one is already open; the listener reads the
     * result flag but takes no action on it.
     */
    private void showEditKeyDialog(KeyExtended item) {
        final String EDIT_KEY_REQUEST_TAG = "EDIT_KEY_REQUEST_TAG";
        final String EDIT_KEY_REQUEST_KEY = "31000";
        final String EDIT_KEY_RESULT_KEY = "EDIT_KEY_RESULT_KEY";

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(EDIT_KEY_REQUEST_TAG) != null) {
            // There is an existing dialog, and it will handle the setFragmentResultListener
            return;
        }

        // A row with no key record cannot be edited.
        if (item == null) return;
        if (item.key == null) return;

        EditKeyDialog editKeyDialog = EditKeyDialog.newInstance(item, null);
        fm.setFragmentResultListener(EDIT_KEY_REQUEST_KEY, this, (requestKey, bundle) -> {
            // dismiss editKeyDialog triggers onDismiss ... and here we handle the result.
            bundle.getBoolean(EDIT_KEY_RESULT_KEY, false);
        });

        editKeyDialog.show(fm.beginTransaction(), EDIT_KEY_REQUEST_TAG);
    }

    /**
     * Shown when posting the transaction fails. Retry calls tryToSaveTransaction again with the
     * same arguments while the transaction is still open. Cancel returns a push payment to its
     * owner, or on a normal register asks CanCancelOnFail whether the local transaction may be
     * discarded.
     */
    private void failToSaveTransaction(boolean handleReceiptPrint, boolean processNewTableAfterSave, String exceptionTitle, Integer pushPaymentRegisterNumber, RegisterState pushPaymentRegisterState) {

        new android.app.AlertDialog.Builder(MainActivity.this)
                .setTitle(getResources().getString(R.string.activity_main_failToSaveDialog_title))
                .setMessage(getResources().getString(R.string.activity_main_failToSaveDialog_message) + "\n" + exceptionTitle)
                .setPositiveButton(getResources().getString(R.string.activity_main_failToSaveDialog_positive),
                        (dialog, which) -> {
                            if (transactionViewModel.IsTransactionOpen()) {
                                try {
                                    // Server failures come back through tryToSaveTransaction's own
                                    // callback, which calls this method again; the catch here
                                    // covers exceptions thrown before its thread starts.
                                    tryToSaveTransaction(handleReceiptPrint, processNewTableAfterSave,
                                            pushPaymentRegisterNumber, pushPaymentRegisterState);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    failToSaveTransaction(handleReceiptPrint, processNewTableAfterSave, e.getMessage(), pushPaymentRegisterNumber, pushPaymentRegisterState);
                                }
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.activity_main_failToSaveDialog_negative),
                        (dialogInterface, id) -> {
                            if (ConfigurationManager.getConfig().getRegisterState().IsPushPayment) {
                                // Inform the other register, sending back the status info
                                new RegisterStateRepo(getApplication()).SendPushPaymentBackToOwner(pushPaymentRegisterState, new SingleItemOfDataCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                    }

                                    @Override
                                    public void onFailure(Throwable throwable) {
                                    }
                                });
                            } else {
                                // If cancelling is allowed the transaction is cleared locally and
                                // closed; if not, or if the check itself fails, a second dialog
                                // offers a retry.
                                transactionViewModel.CanCancelOnFail(new TaskCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean canCancel) {
                                        if (canCancel) {
                                            // The clear runs on the callback's thread, then the
                                            // viewer and buttons are refreshed on the UI thread.
                                            transactionViewModel.ClearTransactionFormLocalAndCloseIt(transactionViewModel.currentTransaction.getCurrentTransactionNumber(), transactionViewModel.currentTransaction.getCurrentRegisterNumber(), null);
                                            runOnUiThread(() -> {
                                                transactionViewModel.setTransactionViewer();
                                                updateActionsState();
                                            });
                                        } else {
                                            // This dialog has only a retry button, so the user
                                            // retries or dismisses it and the transaction stays
                                            // open.
                                            new android.app.AlertDialog.Builder(MainActivity.this)
                                                    .setTitle(getResources().getString(R.string.activity_main_failToCancelDialog_title))
                                                    .setMessage(getResources().getString(R.string.activity_main_failToCancelDialog_message))
                                                    .setPositiveButton(getResources().getString(R.string.activity_main_failToCancelDialog_positive),
                                                            (dialogInterface2, id2) -> {
                                                                if (transactionViewModel.IsTransactionOpen()) {
                                                                    try {
                                                                        tryToSaveTransaction(handleReceiptPrint, processNewTableAfterSave,
                                                                                pushPaymentRegisterNumber, pushPaymentRegisterState);
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                        failToSaveTransaction(handleReceiptPrint, processNewTableAfterSave, e.getMessage(),
                                                                                pushPaymentRegisterNumber, pushPaymentRegisterState);
                                                                    }
                                                                }
                                                            }).show();

                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable throwable) {
                                        new android.app.AlertDialog.Builder(MainActivity.this)
                                                .setTitle(getResources().getString(R.string.activity_main_failToCancelDialog_title))
                                                .setMessage(getResources().getString(R.string.activity_main_failToCancelDialog_message))
                                                .setPositiveButton(getResources().getString(R.string.activity_main_failToCancelDialog_positive),
                                                        (dialogInterface, id) -> {
                                                            if (transactionViewModel.IsTransactionOpen()) {
                                                                try {
                                                                    tryToSaveTransaction(handleReceiptPrint, processNewTableAfterSave,
                                                                            pushPaymentRegisterNumber, pushPaymentRegisterState);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                    failToSaveTransaction(handleReceiptPrint, processNewTableAfterSave, e.getMessage(),
                                                                            pushPaymentRegisterNumber, pushPaymentRegisterState);
                                                                }
                                                            }
                                                        }).show();
                                    }
                                });
                            }


                        }).show();
    }


    /**
     * Shows the receipt output dialog for a posted transaction unless it is already open; when it
     * reports back on "32000" the fast-food landing dialog follows if that option is on.
     */
    private void transactionReceiptHandler(int receiptNumber, PostTransactionResult postTransactionResult) {
        final String TRANS_RECEIPT_REQUEST_TAG = "TRANS_RECEIPT_REQUEST_TAG";
        final String TRANS_RECEIPT_REQUEST_KEY = "32000";

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(TRANS_RECEIPT_REQUEST_TAG) != null) {
            // There is an existing dialog, and it will handle the setFragmentResultListener
            return;
        }

        TransactionReceiptDialog transactionReceiptDialog = TransactionReceiptDialog.newInstance(postTransactionResult);
        fm.setFragmentResultListener(TRANS_RECEIPT_REQUEST_KEY, this,
                (requestKey, bundle) -> {
                    // This is the landing dialog's path when a receipt dialog was shown;
                    // tryToSaveTransaction shows it directly otherwise, so it appears once per
                    // sale.
                    if (ConfigurationManager.getConfig().getShowFastFoodLandingDialog()) {
                        showFastfoodLandingDialog();
                    }
                });
        transactionReceiptDialog.show(fm.beginTransaction(), TRANS_RECEIPT_REQUEST_TAG);
    }

    /**
     * Lets the user pick the delivery type for the next sale. The result int goes through
     * DeliveryType.getByValue, and the title and the key grid's price level are updated from it.
     */
    private void showFastfoodLandingDialog() {
        final String FASTFOOD_LANDING_REQUEST_TAG = "FASTFOOD_LANDING_REQUEST_TAG";
        final String FASTFOOD_LANDING_REQUEST_KEY = "53000";
        final String FASTFOOD_LANDING_MODEL_RESULT_KEY = "FASTFOOD_LANDING_MODEL_RESULT_KEY";
        final String FASTFOOD_LANDING_RESULT_KEY = "FASTFOOD_LANDING_RESULT_KEY";

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(FASTFOOD_LANDING_REQUEST_TAG) != null) {
            // There is an existing dialog, and it will handle the setFragmentResultListener
            return;
        }

        FastfoodLandingDialog switchLandingPageDialog = FastfoodLandingDialog.newInstance();
        fm.setFragmentResultListener(FASTFOOD_LANDING_REQUEST_KEY, this,
                (requestKey, bundle) -> {
                    bundle.getBoolean(FASTFOOD_LANDING_MODEL_RESULT_KEY, false);
                    // 3 is used when the bundle has no value for the key.
                    int deliveryType = bundle.getInt(FASTFOOD_LANDING_RESULT_KEY, 3);
                    mainViewModel.selectedDeliveryType = DeliveryType.getByValue(deliveryType);

                    tvTransactionTitle.setText(mainViewModel.selectedDeliveryType.toString());
                    updateDeliveryType(mainViewModel.selectedDeliveryType);
                });
        switchLandingPageDialog.show(fm.beginTransaction(), FASTFOOD_LANDING_REQUEST_TAG);
    }

    /**
     * Lets this register send its open transaction to another register for payment, or take one
     * waiting for it. A chosen Free register gets the open transaction posted with that register's
     * number; any other state loads the transaction carried in the bundle. The failed-registers
     * list, when present, then drives the flashing warning.
     */
    private void ShowPushPaymentRegistersDialog() {
        final String PUSH_PAYMENT_REGISTERS_REQUEST_TAG = "PUSH_PAYMENT_REGISTERS_REQUEST_TAG";
        final String PUSH_PAYMENT_REGISTERS_REQUEST_KEY = "52000";
        final String PUSH_PAYMENT_REGISTERS_MODEL_RESULT_KEY = "PUSH_PAYMENT_REGISTERS_MODEL_RESULT_KEY";
        final String PUSH_PAYMENT_REGISTERS_RESULT_KEY = "PUSH_PAYMENT_REGISTERS_RESULT_KEY";
        final String PUSH_PAYMENT_REGISTERS_TRANS_RESULT_KEY = "PUSH_PAYMENT_REGISTERS_TRANS_RESULT_KEY";
        final String PUSH_PAYMENT_REGISTERS_FAILED_REGISTERS_RESULT_KEY = "PUSH_PAYMENT_REGISTERS_FAILED_REGISTERS_RESULT_KEY";

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(PUSH_PAYMENT_REGISTERS_REQUEST_TAG) != null) {
            // There is an existing dialog, and it will handle the setFragmentResultListener
            return;
        }

        PushPaymentRegistersDialog pushPaymentRegistersDialog = PushPaymentRegistersDialog.newInstance(transactionViewModel.IsTransactionOpen());
        fm.setFragmentResultListener(PUSH_PAYMENT_REGISTERS_REQUEST_KEY, this,
                (requestKey, bundle) -> {

                    if (bundle.getBoolean(PUSH_PAYMENT_REGISTERS_MODEL_RESULT_KEY, false)) {

                        String paymentRequetedJson = bundle.getString(PUSH_PAYMENT_REGISTERS_RESULT_KEY, null);
                        if (paymentRequetedJson == null)
                            return;

                        RegisterState registerState = EntityHelper.toObject(RegisterState.class, paymentRequetedJson);
                        // Sending is skipped without an open transaction, or for an empty
                        // transaction on a table.
                        if (registerState.PushPaymentStatus == PushPaymentStatus.Free) {
                            if (!transactionViewModel.IsTransactionOpen())
                                return;
                            if (transactionViewModel.IsEmptyTransaction() && transactionViewModel.currentTransaction.getCurrentTable() != null)
                                return;

                            transactionViewModel.saveTransactionLocal();
                            tryToSaveTransaction(true, false, registerState.RegisterNumber, registerState);
                        }
                        else { // This is a waiting for payment

                            runOnUiThread(() -> {
                                // Transaction.toObject rebuilds the transaction from the bundle's
                                // JSON, and it replaces currentTransaction outright.
                                Transaction selectedTransaction = Transaction.toObject(bundle.getString(PUSH_PAYMENT_REGISTERS_TRANS_RESULT_KEY));
                                transactionViewModel.currentTransaction = selectedTransaction;
                                transactionViewModel.setTransactionViewer();
                                updateActionsState();
                            });

                        }
                    }

                    // Read even when the model result was false, so closing the dialog can still
                    // update the warning; a missing list leaves the warning as it was, an empty
                    // one clears it.
                    String paymentRequetedJson = bundle.getString(PUSH_PAYMENT_REGISTERS_FAILED_REGISTERS_RESULT_KEY, null);
                    if (paymentRequetedJson == null)
                        return;

                    List<RegisterState> registerStates = EntityHelper.toList(RegisterState.class, paymentRequetedJson);
                    if (registerStates != null && registerStates.size() > 0) {
                        // Only the first failed register is named: failures on symbols A and B
                        // read "Error PushPayment A".
                        tvActionBarWarning.setText("Error PushPayment " + registerStates.get(0).PushPaymentSymbol);
                        setAnimationFlash();
                    }
                    else {
                        tvActionBarWarning.setText("");
                        clearAnimationFlash();
                    }
                });
        pushPaymentRegistersDialog.show(fm.beginTransaction(), PUSH_PAYMENT_REGISTERS_REQUEST_TAG);
    }


    /**
     * Starts flash_animation on the warning text; starting it again replaces the animation already
     * running on that view.
     */
    public void setAnimationFlash() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.flash_animation);
        tvActionBarWarning.startAnimation(anim);
    }

    public void clearAnimationFlash() {
        tvActionBarWarning.clearAnimation();
    }

    /**
     * Asks for an accounting customer for an invoice payment. The callback gets the parsed
     * customer with the comments from the bundle, or null when nothing was chosen, and the dialog
     * is dismissed from the listener.
     */
    public void showSelectAccountingCustomerDialog(TaskCallback<AccountingCustomer> callback) {

        try {
            final String ACCOUNTING_CUSTOMER_REQUEST_TAG = "ACCOUNTING_CUSTOMER_REQUEST_TAG";
            final String ACCOUNTING_CUSTOMER_REQUEST_KEY = "42000";
            final String ACCOUNTING_CUSTOMER_MODEL_RESULT_KEY = "ACCOUNTING_CUSTOMER_MODEL_RESULT_KEY";
            final String ACCOUNTING_CUSTOMER_RESULT_KEY = "ACCOUNTING_CUSTOMER_RESULT_KEY";
            final String ACCOUNTING_CUSTOMER_COMMENTS_RESULT_KEY = "ACCOUNTING_CUSTOMER_COMMENTS_RESULT_KEY";

            FragmentManager fm = getSupportFragmentManager();
            if (fm.findFragmentByTag(ACCOUNTING_CUSTOMER_REQUEST_TAG) != null) {
                // There is an existing dialog, and it will handle the setFragmentResultListener
                return;
            }

            SelectAccountingCustomerDialog selectAccountingCustomerDialog = SelectAccountingCustomerDialog.newInstance();
            fm.setFragmentResultListener(ACCOUNTING_CUSTOMER_REQUEST_KEY, this, new FragmentResultListener() {
                @Override
                public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {

                    if (bundle.getBoolean(ACCOUNTING_CUSTOMER_MODEL_RESULT_KEY, false)) {
                        // The customer arrives as JSON; null means the dialog confirmed without a
                        // customer.
                        String selectedPromotion = bundle.getString(ACCOUNTING_CUSTOMER_RESULT_KEY, null);
                        if (selectedPromotion == null) {
                            callback.onSuccess(null);

                        } else {
                            AccountingCustomer accountingCustomer = EntityHelper.toObject(AccountingCustomer.class, selectedPromotion);
                            accountingCustomer.Comments = bundle.getString(ACCOUNTING_CUSTOMER_COMMENTS_RESULT_KEY, null);
                            callback.onSuccess(accountingCustomer);
                        }
                    } else {
                        callback.onSuccess(null);
                    }
                    selectAccountingCustomerDialog.dismiss();
                }
            });

            selectAccountingCustomerDialog.show(fm.beginTransaction(), ACCOUNTING_CUSTOMER_REQUEST_TAG);
        } catch (Exception ex) {
            // Exceptions while creating or showing the dialog go to onFailure.
            callback.onFailure(ex);
        }

    }

    /**
     * Asks for a voucher code and calls back with it upper-cased, so "ab12" becomes "AB12";
     * without a confirmed non-null code no callback happens.
     */
    protected void showVoucherInputDialog(TaskCallback<String> callback) {
        // dispatchKeyEvent looks this dialog up by the same tag to feed scanned voucher links into
        // it, so both tag strings must stay equal.
        final String INPUT_VALUE_REQUEST_TAG = "INPUT_VALUE_REQUEST_TAG";
        final String INPUT_VALUE_REQUEST_KEY = "47000";
        final String INPUT_VALUE_MODEL_RESULT_KEY = "INPUT_VALUE_MODEL_RESULT_KEY";
        final String INPUT_VALUE_RESULT_KEY = "INPUT_VALUE_RESULT_KEY";

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(INPUT_VALUE_REQUEST_TAG) != null) {
            // There is an existing dialog, and it will handle the setFragmentResultListener
            return;
        }

        VoucherInputDialog promotionInputDialog = VoucherInputDialog.newInstance();
        fm.setFragmentResultListener(INPUT_VALUE_REQUEST_KEY, this, (requestKey, bundle) -> {
            if (bundle.getBoolean(INPUT_VALUE_MODEL_RESULT_KEY, false)) {
                String voucherCode = bundle.getString(INPUT_VALUE_RESULT_KEY);
                if (voucherCode != null)
                    callback.onSuccess(voucherCode.toUpperCase());
            }
        });

        promotionInputDialog.show(fm.beginTransaction(), INPUT_VALUE_REQUEST_TAG);
    }

    /**
     * Managers generate the report directly; others enter a manager code, and a null clerk or a
     * failure shows the openReport message instead.
     */
    private void createZReportWithManagerPermissionCheck(boolean isZReport) {
        if (ConfigurationManager.getConfig().getCurrentClerk().IsManager)
            createZReport(isZReport);
        else
            getManagerCode(new SingleItemOfDataCallback<Clerk>() {
                @Override
                public void onSuccess(Clerk clerk) {
                    if (clerk != null) {
                        createZReport(isZReport);
                    } else {
                        CustomToast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_openReport), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    CustomToast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_openReport), Toast.LENGTH_LONG).show();
                }
            });
    }

    /**
     * Generates an X report when isZReport is false or a Z report when true, behind a
     * non-cancelable progress dialog. Success shows a message, closes the dialog after 2000 ms and
     * opens the viewer; failure closes it and shows a toast.
     */
    private void createZReport(boolean isZReport) {
        String reportName = getResources().getString(R.string.global_x_report);
        if (isZReport) {
            reportName = getResources().getString(R.string.global_z_report);
        }
        final String finalReportName = reportName;
        CustomProgressDialog progressDialog = new CustomProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.activity_main_GenerateReportDialog_title, reportName));
        progressDialog.setMessage(getResources().getString(R.string.activity_main_GenerateReportDialog_message));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        mainViewModel.createZReport(isZReport, new TaskCallback<ZReport>() {

            @Override
            public void onSuccess(ZReport item) {
                // The success text is set on the callback's thread before the UI post that closes
                // the dialog.
                if (progressDialog.isShowing()) {
                    progressDialog.setMessage(getResources().getString(R.string.activity_main_GenerateReportDialog_messageSuccess, finalReportName));
                }
                runOnUiThread(() -> {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss(2000L);
                    }
                    if (item != null) {
                        // showDialogFragment builds ZreportViewerDialog from the listed parameter
                        // types and values: the Z count, or -1 for an X report, then the report
                        // and the Z flag.
                        ViewsUtils.showDialogFragment(getSupportFragmentManager(), MainActivity.this, "ZREPORT_VIEWER_REQUEST_TAG",
                                "27000", ZreportViewerDialog.class, Arrays.asList(int.class, ZReport.class, boolean.class),
                                Arrays.asList((isZReport ? item.Details.ZCount : -1), item, isZReport),
                                (requestKey, result) -> {

                                });
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
                runOnUiThread(() -> {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_unableToGenerateReport, finalReportName), Toast.LENGTH_LONG).show();

                });
            }
        });
    }

    /**
     * Maps the delivery type to a price level and passes it to the key grid. Fast-food registers
     * use the configured EatIn, Takeaway or Table levels; other registers, and delivery types with
     * no case, keep level 1.
     */
    private void updateDeliveryType(DeliveryType deliveryType) {
        int priceLevelId = 1;

        if (ConfigurationManager.getConfig().getIsFastFood()) {
            switch (deliveryType) {
                case EatIn:
                    priceLevelId = ConfigurationManager.getConfig().getSeldatecSetting().PriceLevelEatin;
                    break;
                case Takeaway:
                    priceLevelId = ConfigurationManager.getConfig().getSeldatecSetting().PriceLevelTakeaway;
                    break;
                case Table:
                    priceLevelId = ConfigurationManager.getConfig().getSeldatecSetting().PriceLevelTable;
                    break;
            }
        }

        //Update the price level in the keys fragment
        keysFragment = (PluKeysFragment) getSupportFragmentManager().findFragmentByTag("KEYS");
        // keysFragment is read again by tag first, so the price level goes to the fragment that is
        // attached now.
        if (keysFragment != null) {
            keysFragment.setPriceLevel(priceLevelId);
        }
    }

    /**
     * Wires the action-bar transaction buttons, the portrait switch between list and keys, and the
     * transaction list, then registers the observers. It reads the action bar's custom view, so it
     * runs after onCreate sets that layout.
     */
    private void prepareTransactionView() {
        View customView = actionBar.getCustomView();

        ibAddNewTransaction = customView.findViewById(R.id.ibAddNewTransaction);
        ibAddNewTransaction.setOnClickListener((View v) -> {
            // Parking runs on a worker thread behind a non-cancelable dialog; the finally block
            // closes the dialog and refreshes the screen whether or not parking threw.
            if (transactionViewModel.IsTransactionOpen()) {
                CustomProgressDialog progressDialog = new CustomProgressDialog(this);
                progressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
                progressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Run in a separate thread to avoid blocking the UI
                Thread thread = new Thread(() -> {
                    try {
                        transactionViewModel.ParkTransactionAndCloseIt();
                    } finally {
                        progressDialog.dismiss();
                        runOnUiThread(() -> {
                            transactionViewModel.setTransactionViewer();
                            updateActionsState();
                        });
                    }
                });
                thread.start();


            }
        });
        ibDeleteTransaction = customView.findViewById(R.id.ibDeleteTransaction);
        ibDeleteTransaction.setOnClickListener((View v) -> {
            // Delete does nothing without an open transaction.
            if (!transactionViewModel.IsTransactionOpen()) {
                return;
            }

            // Without a table, Yes discards the open transaction after confirmation.
            if (transactionViewModel.currentTransaction.getCurrentTable() == null) {
                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            transactionViewModel.ClearTransactionFormLocalAndCloseIt(transactionViewModel.currentTransaction.getCurrentTransactionNumber(), transactionViewModel.currentTransaction.getCurrentRegisterNumber(), null);
                            transactionViewModel.setTransactionViewer();
                            updateActionsState();
                            dialog.dismiss();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(getResources().getString(R.string.activity_main_message_cancelTransactionConfirmation)).setPositiveButton(getResources().getString(R.string.global_yes), dialogClickListener)
                        .setNegativeButton(getResources().getString(R.string.global_no), dialogClickListener).show();
            } else {

                // With a table there are three choices: the positive button clears the new items
                // through ClearTransactionFormLocalAndCloseIt, the neutral button voids the whole
                // table, the negative button cancels.
                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            transactionViewModel.ClearTransactionFormLocalAndCloseIt(transactionViewModel.currentTransaction.getCurrentTransactionNumber(), transactionViewModel.currentTransaction.getCurrentRegisterNumber(), null);
                            transactionViewModel.setTransactionViewer();
                            updateActionsState();
                            dialog.dismiss();
                            break;

                        case DialogInterface.BUTTON_NEUTRAL:
                            dialog.dismiss();
                            // Voiding the table needs IsTransactionVoid; the check runs after the
                            // dialog closes, so a clerk without it only sees the toast.
                            if (!ConfigurationManager.getConfig().getCurrentClerk().IsTransactionVoid) {
                                CustomToast.makeText(this, getResources().getString(R.string.activity_main_message_noPermissionForCorrection), Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Local items are cleared first, then the first correction whose
                            // Function is Cancel_Transaction is applied to the remaining lines and
                            // the result is posted. Without such a correction, null is passed to
                            // correctEntireTable.
                            transactionViewModel.ClearCurrentTransactionItemsFormLocal();
                            transactionViewModel.setTransactionViewer();
                            //Get the correction
                            Correction correction = transactionViewModel.corrections.stream().filter(MainActivity::isCancelTransactionCorrection).findFirst().orElse(null);
                            transactionViewModel.currentTransaction.correctEntireTable(correction, transactionViewModel.transactionViewer.getValue());
                            tryToSaveTransaction(false, false, null, null);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(getResources().getString(R.string.activity_main_message_cancelTableConfirmation)).
                        setPositiveButton(getResources().getString(R.string.activity_main_message_cancelTableConfirmation_newItems), dialogClickListener)
                        .setNeutralButton(getResources().getString(R.string.activity_main_message_cancelTableConfirmation_entireTable), dialogClickListener)
                        .setNegativeButton(getResources().getString(R.string.global_no), dialogClickListener).show();

            }
        });
        ivTempTrans = customView.findViewById(R.id.ivTempTrans);
        // The parked-transactions icon and its count both open the same dialog.
        ivTempTrans.setOnClickListener((View v) -> {
            showTempTransactionDialog();
        });
        tvTempTrans = customView.findViewById(R.id.tvTempTrans);
        tvTempTrans.setOnClickListener((View v) -> {
            showTempTransactionDialog();
        });


        tvTransactionTitle = customView.findViewById(R.id.tvTransactionTitle);
        tvTransactionTitle.setOnClickListener((View v) -> {

            // The title flips EatIn and Takeaway only on a fast-food register with an empty
            // transaction; Table is left as it is. An existing transaction takes the new type too,
            // and the price level follows.
            if (ConfigurationManager.getConfig().getIsFastFood() && transactionViewModel.IsEmptyTransaction()) {
                if (mainViewModel.selectedDeliveryType == DeliveryType.EatIn) {
                    mainViewModel.selectedDeliveryType = DeliveryType.Takeaway;
                    tvTransactionTitle.setText(mainViewModel.selectedDeliveryType.toString());
                    if (transactionViewModel.currentTransaction != null) {
                        transactionViewModel.currentTransaction.setDeliveryType(mainViewModel.selectedDeliveryType);
                    }


                } else if (mainViewModel.selectedDeliveryType == DeliveryType.Takeaway) {
                    mainViewModel.selectedDeliveryType = DeliveryType.EatIn;
                    tvTransactionTitle.setText(mainViewModel.selectedDeliveryType.toString());
                    if (transactionViewModel.currentTransaction != null) {
                        transactionViewModel.currentTransaction.setDeliveryType(mainViewModel.selectedDeliveryType);
                    }
                } else if (mainViewModel.selectedDeliveryType == DeliveryType.Table) {
                }

                updateDeliveryType(mainViewModel.selectedDeliveryType);
            }

        });

        // Switch TransactionView
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the switch toggles between the transaction list with its info bar and
            // the key grid, judged by whether the list is visible now.
            ImageButton ibSwitchTransaction = customView.findViewById(R.id.ibSwitchTransaction);
            ibSwitchTransaction.setOnClickListener((View v) -> {
                boolean transactionStateOn = (binding.rvTransaction.getVisibility() != View.VISIBLE);

                binding.infoLayout.setVisibility(transactionStateOn ? View.VISIBLE : View.GONE);
                binding.rvTransaction.setVisibility(transactionStateOn ? View.VISIBLE : View.GONE);
                binding.mainFragmentContainerView.setVisibility(transactionStateOn ? View.GONE : View.VISIBLE);

            });
        }

        //Transaction
        binding.rvTransaction.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The list height changes with each redraw, so fixed size is off.
        binding.rvTransaction.setHasFixedSize(false);

        adTransaction = new ViewerTransactionItemAdapter();
        // Item selection is on because item corrections and item discounts act on the selected
        // line.
        adTransaction.setAllowItemSelect(true);
        adTransaction.setFollowTransactionDarkMode(true);

        binding.rvTransaction.setAdapter(adTransaction);
        adTransaction.setOnItemClickListener(currentLine -> {

            // Editable lines open the condiments dialog when the PLU has condiments and the popup
            // option is on, otherwise the line editor. Lines that cannot be edited open the
            // discount dialog when they are PLU or correction lines.
            if (transactionViewModel.CanEditLine(currentLine)) {

                if (currentLine.DataType == TransactionLineType.plu.getValue() && currentLine.plu != null) {
                    if (currentLine.plu.hasCondiments() && ConfigurationManager.getConfig().getPopupCondimentsOnNewItem()) {
                        showCondimentsDialog(currentLine);
                    } else showEditPluLineDialog(currentLine);
                } else showEditPluLineDialog(currentLine);

            } else {

                if (currentLine.DataType == TransactionLineType.plu.getValue() || currentLine.DataType == TransactionLineType.Correction.getValue()) {
                    // Show correction dialog
                    showDiscountsDialog(currentLine);
                }

            }

        });
        // Observers are registered last, after adTransaction and tvTransactionTitle exist, because
        // the viewer observer writes to both.
        SubscribeObserveData();
    }

    /**
     * Predicate for the correction search in the cancel-entire-table flow.
     */
    static boolean isCancelTransactionCorrection(Correction correction) {
        return correction.Function == CorrectionType.Cancel_Transaction;
    }

    /**
     * Charge opens the tender dialog, Save posts without receipt handling, the side button toggles
     * the pad, and Tables opens the typed table directly or shows a table picker.
     */
    private void prepareActionsView() {

        binding.btCharge.setOnClickListener(v -> {
            showTenderDialog();
        });

        binding.btSave.setOnClickListener(v -> {
            tryToSaveTransaction(false, false, null, null);
        });


        binding.btSideNum.setOnClickListener(v -> {
            setSideNumMode(!sideNumMode);
        });

        binding.btTables.setOnClickListener(v -> {
            // With a table number typed it opens that table at once if the current transaction is
            // empty or not on a table; otherwise it asks whether to save the current table first,
            // and No clears it locally before opening.
            if (sideNumMode && binding.edSideNum.getText().toString().trim().length() != 0) {
                if (transactionViewModel.IsEmptyTransaction() || transactionViewModel.currentTransaction.getCurrentTableAsModel() == null) {
                    processTable();
                } else {

                    DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                tryToSaveTransaction(false, true, null, null);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                transactionViewModel.ClearTransactionFormLocalAndCloseIt(0, 0, transactionViewModel.currentTransaction.getCurrentTableAsModel());
                                processTable();
                                break;
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setMessage(getResources().getString(R.string.activity_main_message_unsavedChangesOnCurrentTable)).setPositiveButton(getResources().getString(R.string.global_yes), dialogClickListener)
                            .setNegativeButton(getResources().getString(R.string.global_no), dialogClickListener).show();
                }

            } else {

                // Without a typed number, the IsFloorplan setting picks the floorplan or the list
                // picker.
                if (ConfigurationManager.getConfig().getIsFloorplan()) {
                    showFloorplanDialog();
                } else {
                    showTablesDialog();
                }
            }
        });
    }

    /**
     * Transfer, combine and split act on the current table. Each opens its dialog directly when
     * nothing is pending; with unsaved items or changed old lines the transaction is posted first
     * on a worker thread, and the dialog opens on the UI thread after success. A failed post only
     * closes the progress dialog.
     */
    private void prepareTableActions() {
        binding.btTransferTable.setOnClickListener(v -> {
            // An active transaction is required; otherwise a toast asks the user to save the table
            // first.
            if (transactionViewModel.currentTransaction != null && transactionViewModel.currentTransaction.IsTransactionActive()) {
                if (transactionViewModel.IsEmptyTransaction() && !transactionViewModel.currentTransaction.getOldTransactionsChanged()) {
                    showTransferTableDialog(transactionViewModel.currentTransaction.getCurrentTableAsModel());
                } else {
                    CustomProgressDialog progressDialog = new CustomProgressDialog(this);
                    progressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
                    progressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    Thread thread = new Thread(() -> {


                        transactionViewModel.SaveTransactionToCloud(false, null, new TaskCallback<PostTransactionResult>() {
                            @Override
                            public void onSuccess(PostTransactionResult item) {

                                progressDialog.dismiss();

                                runOnUiThread(() -> {
                                    transactionViewModel.setTransactionViewer();
                                    updateActionsState();
                                    showTransferTableDialog(transactionViewModel.currentTransaction.getCurrentTableAsModel());
                                });

                            }

                            @Override
                            public void onFailure(Throwable t) {
                                progressDialog.dismiss();
                            }
                        });

                    });
                    thread.start();


                }
            } else {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_saveTableBeforeTransfer), Toast.LENGTH_LONG).show();
            }
        });
        binding.btCombineTable.setOnClickListener(v -> {
            if (transactionViewModel.currentTransaction != null && transactionViewModel.currentTransaction.IsTransactionActive()) {
                if (transactionViewModel.IsEmptyTransaction() && !transactionViewModel.currentTransaction.getOldTransactionsChanged()) {
                    showCombineTableDialog(transactionViewModel.currentTransaction.getCurrentTableAsModel());
                } else {
                    CustomProgressDialog progressDialog = new CustomProgressDialog(this);
                    progressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
                    progressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    Thread thread = new Thread(() -> {
                        transactionViewModel.SaveTransactionToCloud(false, null, new TaskCallback<PostTransactionResult>() {
                            @Override
                            public void onSuccess(PostTransactionResult item) {

                                progressDialog.dismiss();

                                runOnUiThread(() -> {
                                    transactionViewModel.setTransactionViewer();
                                    updateActionsState();
                                    showCombineTableDialog(transactionViewModel.currentTransaction.getCurrentTableAsModel());
                                });

                            }

                            @Override
                            public void onFailure(Throwable t) {
                                progressDialog.dismiss();
                            }
                        });

                    });
                    thread.start();

                }
            } else {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_saveTableBeforeCombine), Toast.LENGTH_LONG).show();
            }
        });
        binding.btSplitTable.setOnClickListener(v -> {
            if (transactionViewModel.currentTransaction != null && transactionViewModel.currentTransaction.IsTransactionActive()) {
                // showSplitTableDialog reopens the table from this number through processTable, so
                // the number is taken from the current table before the post.
                String pbNumber = transactionViewModel.currentTransaction.getCurrentTable().LoweredPbNumber;
                if (transactionViewModel.IsEmptyTransaction() && !transactionViewModel.currentTransaction.getOldTransactionsChanged()) {
                    showSplitTableDialog(pbNumber);
                } else {
                    CustomProgressDialog progressDialog = new CustomProgressDialog(this);
                    progressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
                    progressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    Thread thread = new Thread(() -> {
                        transactionViewModel.SaveTransactionToCloud(true, null, new TaskCallback<PostTransactionResult>() {
                            @Override
                            public void onSuccess(PostTransactionResult item) {

                                progressDialog.dismiss();

                                runOnUiThread(() -> {
                                    transactionViewModel.setTransactionViewer();
                                    updateActionsState();
                                    showSplitTableDialog(pbNumber);
                                });

                            }

                            @Override
                            public void onFailure(Throwable t) {
                                progressDialog.dismiss();
                            }
                        });

                    });
                    thread.start();

                }
            } else {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_saveTableBeforeSplit), Toast.LENGTH_LONG).show();
            }
        });
    }

    //region Keys fragment and listener
    private void initKeysFragment() {
        // Commits the PLU key grid under the tag "KEYS", then executes pending transactions so
        // findFragmentByTag on the next lines can find it; without that call the lookup would
        // return null and no key listener would be set.
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.frag_slide_in,  // enter
                        R.anim.frag_fade_out,  // exit
                        R.anim.frag_fade_in,   // popEnter
                        R.anim.frag_slide_out  // popExit
                )
                .replace(R.id.mainFragmentContainerView, PluKeysFragment.class, null,"KEYS")
                .setReorderingAllowed(true)
                .addToBackStack(null)
                .commit();
        getSupportFragmentManager().executePendingTransactions();
        keysFragment = (PluKeysFragment)getSupportFragmentManager().findFragmentByTag("KEYS");
        if(keysFragment == null) return;
        // The new-key buttons sit in the action bar but are handed to the fragment, which uses
        // them.
        Button ibNewKey = actionBar.getCustomView().findViewById(R.id.ibNewKey);
        Button ibNewGroupKey = actionBar.getCustomView().findViewById(R.id.ibNewGroupKey);
        keysFragment.ibNewGroupKey = ibNewGroupKey;
        keysFragment.ibNewKey = ibNewKey;
        // Key taps load the full PLU when needed and follow the scan rules for quantity, open
        // price and condiments, with scale reading added.
        keysFragment.setKeysListener(new PluKeysFragment.KeysListener() {
            @Override
            public void onKeyClick(KeyExtended item, View origin){
                transactionViewModel.FetchFullItemIfNeeded(item.pluExtended.plu, new TaskCallback<Plu>() {
                    @Override
                    public void onSuccess(Plu fullItem) {
                        // Deleted items show a toast here, whereas a scanned deleted item is
                        // dropped without one.
                        if(fullItem.IsDeleted){
                            Toast.makeText(MainActivity.this,getResources().
                                    getString(R.string.activity_main_message_UnableToAddDeletedItem)
                                    , Toast.LENGTH_LONG).show();
                            return;
                        }

                        // The scale is connected lazily on the first scale item and kept in
                        // scaleLib for later items.
                        if(fullItem.IsScale && scaleLib == null) {
                            scaleLib = new ScaleLib(MainActivity.this);
                            scaleLib.connect();
                        }
                        boolean hasCondiments = fullItem.hasCondiments() && ConfigurationManager.getConfig().getPopupCondimentsOnNewItem();

                        float quantity = 1.0f;
                        if(sideNumMode && binding.edSideNum.getText().toString().trim().length()!=0) {
                            try {
                                quantity = NumberUtils.ConvertStringToFloat(binding.edSideNum.getText().toString().trim());
                            } catch (Exception nfe) {
                                Toast.makeText(MainActivity.this, nfe.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        setSideNumMode(false);

                        // For scale items a weight read from the scale replaces the pad quantity;
                        // for example a reading of "0.350" adds 0.35. Read or parse errors show a
                        // toast and keep the earlier quantity.
                        if(fullItem.IsScale){
                            try {
                                WeightData wd = scaleLib.readScale();
                                if (wd != null && wd.getWeight() != null) quantity = Float.parseFloat(wd.getWeight());
                            } catch (Exception e){
                                Toast.makeText(MainActivity.this, "error read scale\n"+e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                        // A zero quantity, from the pad or a zero weight, adds nothing.
                        if(quantity==0) return;

                        if(fullItem.IsOpenPlu) {
                            float finalQuantity = quantity;
                            showNumpad(null, new TaskCallback<Float>() {
                                @Override
                                public void onSuccess(Float data) {
                                    if(!transactionViewModel.IsTransactionOpen()) {
                                        transactionViewModel.OpenTransaction(-1, -1, null,
                                                TransactionType.CashSale, mainViewModel.selectedDeliveryType);
                                    }
                                    TransactionItemDto newItem = null;
                                    try {
                                        newItem = transactionViewModel.currentTransaction.
                                                addPlu(fullItem, finalQuantity, data, !hasCondiments);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    transactionViewModel.setTransactionViewer();
                                    updateActionsState();
                                    if (hasCondiments && newItem != null) showCondimentsDialog(newItem);
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    Toast.makeText(MainActivity.this,
                                            getResources().getString(R.string.activity_main_message_errorAddItemToTransaction)
                                                    + "\n" + t.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            });
                            return;
                        }
                        if(!transactionViewModel.IsTransactionOpen()) {
                            transactionViewModel.OpenTransaction(-1, -1, null,
                                    TransactionType.CashSale, mainViewModel.selectedDeliveryType);
                        }
                        TransactionItemDto newItem = null;
                        try {
                            newItem = transactionViewModel.currentTransaction.addPlu(fullItem, quantity, !hasCondiments);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        transactionViewModel.setTransactionViewer();
                        updateActionsState();
                        if (hasCondiments && newItem != null) showCondimentsDialog(newItem);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Toast.makeText(MainActivity.this,
                                getResources().getString(R.string.activity_main_message_errorAddItemToTransaction)
                                        + "\n" + t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onKeyLongClick(KeyExtended item, View origin) {
                // Long press opens a transaction if needed and shows the line editor for the plain
                // PLU rather than adding it straight away.
                if(!transactionViewModel.IsTransactionOpen())
                        transactionViewModel.OpenTransaction(-1, -1, null, TransactionType.CashSale, mainViewModel.selectedDeliveryType);
                showEditPluLineDialog(item.pluExtended.plu);
            }

        });
    }
    //endregion

    private void makeFlyAnimation(View targetView) {
        // Animates from targetView toward the transaction list over 150 ms and refreshes the
        // viewer and buttons when the animation ends.
        RecyclerView destView = binding.rvTransaction;

        new CircleAnimationUtil().attachActivity(this).setTargetView(targetView).setMoveDuration(150).setDestView(destView).setAnimationListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        transactionViewModel.setTransactionViewer();
                        updateActionsState();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }
        ).startAnimation();
    }

    /**
     * Goes to the clerk login screen and finishes this activity when no transaction is open.
     */
    @Override
    protected void parkAndLogout() {
        // With a transaction open the method returns without logging out.
        if(transactionViewModel.IsTransactionOpen()) return;
        if (transactionViewModel.IsTransactionOpen()) {
            CustomProgressDialog progressDialog = new CustomProgressDialog(this);
            progressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
            progressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            new Thread(() -> {
                try {
                    transactionViewModel.ParkTransactionAndCloseIt();
                } finally {
                    progressDialog.dismiss();
                    runOnUiThread(() -> {
                        transactionViewModel.setTransactionViewer();
                        updateActionsState();
                        startActivity(new Intent(MainActivity.this, ClerkLoginActivity.class));
                        finish();
                    });
                }
            }).start();
        } else {
            startActivity(new Intent(MainActivity.this, ClerkLoginActivity.class));
            finish();
        }
    }

    /**
     * Shows the numpad with an OK button and an optional starting value, and hands the entered
     * float to the callback; exceptions while showing it go to onFailure.
     */
    private void showNumpad(Float initValue, TaskCallback<Float> callback) {
        try{
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("NUMPAD_REQUEST_TAG");
            if (prev != null) ft.remove(prev);
            ft.addToBackStack(null);

            NumpadDialog numpadDialog = NumpadDialog.newInstance(getResources().getString(R.string.global_ok), initValue , null, false, true, false, null);

            // Request key "1000" is shared with the open-discount numpads, and the most recent
            // listener receives the value.
            var RequestKey = "1000";
            fm.setFragmentResultListener(RequestKey, this, new FragmentResultListener(){

                @Override
                public void onFragmentResult(String requestKey, Bundle result) {
                    // A missing result reads as 0f and is passed on unchanged; the open-price
                    // paths use it as the price.
                    float res = result.getFloat("NUMPAD_RESULT_KEY", 0f);
                    callback.onSuccess(res);
                }
            });

            numpadDialog.show(fm.beginTransaction(), "NUMPAD_REQUEST_TAG");
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    /**
     * Parses a receipt link with the receipt-link pattern: group 1 is the operator id as a long, 2
     * the device id, 3 the register id, 4 the batch id as text, then opens the ticket status
     * dialog for them. A number that does not parse lands in the catch and its toast.
     */
    protected void showKitchenTicketStatusDialog(String result){
        if(result == null) return;
        try {
            if (StringUtils.isMatchRegexPattern(result, RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineReceiptLinkPattern())) {
                Matcher match = Pattern.compile(RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineReceiptLinkPattern()).matcher(result);

                // matches() requires the whole string to fit the pattern and also fills the groups
                // read below; on a failed full match nothing opens.
                if (!match.matches()) return;

                var operatorId = Long.valueOf(match.group(1));
                var deviceId = Integer.valueOf(match.group(2));
                var registerId = Integer.valueOf(match.group(3));
                var batchId = match.group(4);

                FragmentManager fm = getSupportFragmentManager();
                Fragment prev = fm.findFragmentByTag("Kitchen_TICKET_STATUS_REQUEST_TAG");
                // A ticket status dialog already open blocks a second one.
                if(prev!=null) return;

                KitchenTicketStatusDialog ktStatusDialog = KitchenTicketStatusDialog.newInstance(operatorId, deviceId, registerId, batchId);
                ktStatusDialog.show(fm.beginTransaction(), "Kitchen_TICKET_STATUS_REQUEST_TAG");

            }
        } catch (Exception e){
            Toast.makeText(this, "QR Code data are not compatible or corrupted!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the camera scanner dialog on request key "37000"; a returned value is treated as a
     * receipt link, and the dialog is dismissed in every branch of the listener.
     */
    protected void showScannerDialog(){
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("SCANNER_REQUEST_TAG");
        if(prev!=null) return;

        String requestKey = "37000";
        ScannerDialog dlg = ScannerDialog.newInstance(requestKey, null);
        fm.setFragmentResultListener(requestKey, this, (requestKey1, result) -> {
            if(result.getBoolean("SCANNER_MODEL_RESULT_KEY",false)){
                String value = result.getString("SCANNER_RESULT_KEY");
                if(value!=null){
                    dlg.dismiss();
                    showKitchenTicketStatusDialog(value);
                    return;
                }
            }
            dlg.dismiss();
        });
        dlg.show(fm.beginTransaction(), "SCANNER_REQUEST_TAG");
    }

    /**
     * Asks for a batch id on the table pad with batch-id title and hint; confirm passes the text,
     * cancel passes null. It shares the "PBPAD_REQUEST_TAG" tag and "5000" key with the other pad
     * uses, so one of them can be open at a time.
     */
    private void showHoldReleaseKitchenPad(TaskCallback<String> callback){
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("PBPAD_REQUEST_TAG");
        if(prev!=null) return;

        String title = getResources().getString(R.string.dialog_PbPad_tvTitle_batch_id);
        String hint = getResources().getString(R.string.dialog_PbPad_edTableNumber_batch_id);
        PbPadDialog pbPadDlg = PbPadDialog.newInstance(title, hint,false);

        String RequestKey = "5000";
        fm.setFragmentResultListener(RequestKey, this, (requestKey, result) -> {
            if(result.getBoolean("PBPAD_MODEL_RESULT_KEY",false)) {
                callback.onSuccess(result.getString("PBPAD_RESULT_KEY"));
            } else {
                callback.onSuccess(null);
            }
        });

        pbPadDlg.show(fm.beginTransaction(), "PBPAD_REQUEST_TAG");
    }

    /**
     * Toggles holding of kitchen tickets. When not holding, it holds with a typed batch id if
     * manual batch ids are configured, or with null otherwise; when holding, it releases. The key
     * label follows the state returned.
     */
    private void HoldReleaseKitchen(KeyExtended holdReleaseKey){

        RegisterState registerState = mainViewModel.getRegisterState();
        if(!registerState.HoldKitchenTickets){
            if(registerState.IsManualBatchIdHoldKitchenTickets){
                showHoldReleaseKitchenPad(new TaskCallback<String>() {
                    @Override
                    public void onSuccess(String batchId) {
                        // Blank or cancelled input leaves the state unchanged; other input is
                        // trimmed and lower-cased, so " AB7 " becomes "ab7".
                        if (batchId != null && !batchId.trim().equals("")) {
                            batchId = batchId.trim().toLowerCase();
                            RegisterState state = mainViewModel.holdKitchenTickets(batchId);
                            updateHoldReleaseKeyState(holdReleaseKey, state.HoldKitchenTickets);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {}
                });
            } else {
                boolean newState = mainViewModel.holdKitchenTickets(null).HoldKitchenTickets;
                updateHoldReleaseKeyState(holdReleaseKey, newState);
            }
        } else {
            RegisterState state = mainViewModel.releaseKitchenTickets();
            updateHoldReleaseKeyState(holdReleaseKey, state.HoldKitchenTickets );
        }
    }

    /**
     * Stores the new flag in the register state, saves the configuration and relabels the key
     * "Hold" or "Release".
     */
    private void updateHoldReleaseKeyState(KeyExtended holdReleaseKey, boolean holdKitchenTickets){

        ConfigurationManager.getConfig().getRegisterState().HoldKitchenTickets = holdKitchenTickets;
        ConfigurationManager.save(this);
        if(!holdKitchenTickets){
            holdReleaseKey.key.text = "Hold";
        } else {
            holdReleaseKey.key.text = "Release";
        }

        // notifyDataSetChanged redraws the whole function list so the new label shows.
        if (adFunctions != null)
            adFunctions.notifyDataSetChanged();

    }

    /**
     * Opens the voucher sale dialog and dismisses it when it reports back, whatever the result.
     */
    private void showSellVoucherDialog() {

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("SELL_VOUCHER_REQUEST_TAG");
        if(prev!=null) return;

        String requestKey = "44000";
        SellVoucherDialog dlg = SellVoucherDialog.newInstance();
        fm.setFragmentResultListener(requestKey, this,(requestKey1, result) -> {
            if(result.getBoolean("SELL_VOUCHER_MODEL_RESULT_KEY",false)){
                String value = result.getString("SELL_VOUCHER_RESULT_KEY");
                if(value!=null){
                    dlg.dismiss();
                    return;
                }
            }
            dlg.dismiss();
        });
        dlg.show(fm.beginTransaction(), "SELL_VOUCHER_REQUEST_TAG");
    }

    /**
     * Asks for a table number; only a confirmed result calls back, so cancelling gives no
     * callback.
     */
    private void showPbPad(final boolean displayKeyboardOnShow, SingleItemOfDataCallback<String> callback) {

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("PBPAD_REQUEST_TAG");
        if(prev!=null) return;

        PbPadDialog pbPadDlg = PbPadDialog.newInstance(null,null,displayKeyboardOnShow);

        String RequestKey = "5000";
        fm.setFragmentResultListener(RequestKey, this, (requestKey, result) -> {
            if(result.getBoolean("PBPAD_MODEL_RESULT_KEY",false)){
                callback.onSuccess(result.getString("PBPAD_RESULT_KEY"));
            }
        });

        pbPadDlg.show(fm.beginTransaction(), "PBPAD_REQUEST_TAG");
    }

    /**
     * Adds a chosen kitchen message, with its flags packed by KpMessage.getFlagsAsInt, to the open
     * transaction. Errors while adding are printed, and the dialog is dismissed in every branch.
     */
    private void showSelectKpMessageDialog(){
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("KPMESSAGE_REQUEST_TAG");
        if(prev!=null) return;

        // A message needs an open transaction to attach to.
        if(!transactionViewModel.IsTransactionOpen()){
            Toast.makeText(this, "There is no active transaction to add a message", Toast.LENGTH_SHORT).show();
            return;
        }

        SelectKPMessageDialog dlg = SelectKPMessageDialog.newInstance();

        String RequestKey = "39000";
        fm.setFragmentResultListener(RequestKey, this, (requestKey, result) -> {
            if(result.getBoolean("KPMESSAGE_MODEL_RESULT_KEY",false)){
                String kpMessageJson = result.getString("KPMESSAGE_RESULT_KEY");
                if(kpMessageJson!=null){
                    KpMessage message = EntityHelper.toObject(KpMessage.class, kpMessageJson);
                    dlg.dismiss();
                    try {
                        transactionViewModel.currentTransaction.addKpMessage(message, KpMessage.getFlagsAsInt(message));
                        transactionViewModel.setTransactionViewer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
            dlg.dismiss();
        });

        dlg.show(fm.beginTransaction(), "KPMESSAGE_REQUEST_TAG");
    }

    /**
     * Picks a destination table on request key "12000" and moves the current table there on a
     * worker thread. Afterwards the viewer is refreshed, Save hidden and Charge disabled, and a
     * toast reports success or the error.
     */
    private void showTransferTableDialog(PbDetail requestTable) {
        FragmentManager fm = getSupportFragmentManager();

        Fragment fragmentDialog = fm.findFragmentByTag("TRANSFER_REQUEST_TAG");
        if (fragmentDialog != null) {
            return;
        }
        if (transactionViewModel.currentTransaction == null)
            return;
        SelectTableDialog dialog = SelectTableDialog.newInstance("12000", requestTable);
        fm.setFragmentResultListener("12000", this, (key, bundle) -> {
            boolean result = bundle.getBoolean("TRANSFER_MODEL_RESULT_KEY", false);
            if (result) {
                PbDetail destinationTable = PbDetail.toObject(bundle.getString("TRANSFER_RESULT_KEY"));
                CustomProgressDialog progressDialog = new CustomProgressDialog(this);
                progressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
                progressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        transactionViewModel.transferTable(transactionViewModel.currentTransaction.getCurrentTableAsModel(), destinationTable, new TaskCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean item) {
                                progressDialog.dismiss();
                                runOnUiThread(() -> {

                                    transactionViewModel.setTransactionViewer();

                                    updateActionsState();
                                    setSaveButtonVisibility(false);
                                    setChargeButtonEnable(false);

                                    if (!item) {
                                        Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorTransferTable), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_tableTransferredSuccessfully), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                progressDialog.dismiss();
                                runOnUiThread(() -> {

                                    transactionViewModel.setTransactionViewer();

                                    updateActionsState();
                                    setSaveButtonVisibility(false);
                                    setChargeButtonEnable(false);

                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorTransferTable) + "\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                });
                            }
                        });
                    }
                });
                thread.start();
            }
        });
        dialog.show(fm.beginTransaction(), "TRANSFER_REQUEST_TAG");
    }

    /**
     * Same flow as transfer, on request key "13000", merging the current table into the chosen
     * one.
     */
    private void showCombineTableDialog(PbDetail requestTable) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragmentDialog = fm.findFragmentByTag("COMBINE_REQUEST_TAG");
        if (fragmentDialog != null) return;
        if (transactionViewModel.currentTransaction == null)
            return;
        SelectTableDialog dialog = SelectTableDialog.newInstance("13000", requestTable);
        fm.setFragmentResultListener("13000", this, (key, bundle) -> {
            boolean result = bundle.getBoolean("COMBINE_MODEL_RESULT_KEY", false);
            if (result) {
                PbDetail destinationTable = PbDetail.toObject(bundle.getString("COMBINE_RESULT_KEY"));

                CustomProgressDialog progressDialog = new CustomProgressDialog(this);
                progressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
                progressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        transactionViewModel.combineTable(transactionViewModel.currentTransaction.getCurrentTableAsModel(), destinationTable, new TaskCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean item) {
                                progressDialog.dismiss();
                                runOnUiThread(() -> {

                                    transactionViewModel.setTransactionViewer();

                                    updateActionsState();
                                    setSaveButtonVisibility(false);
                                    setChargeButtonEnable(false);

                                    if (!item) {
                                        Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorCombineTable), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_tableCombinedSuccessfully), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Throwable e) {


                                progressDialog.dismiss();
                                runOnUiThread(() -> {

                                    transactionViewModel.setTransactionViewer();

                                    updateActionsState();
                                    setSaveButtonVisibility(false);
                                    setChargeButtonEnable(false);

                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorCombineTable) + "\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                });
                            }
                        });
                    }
                });
                thread.start();
            }
        });
        dialog.show(fm.beginTransaction(), "COMBINE_REQUEST_TAG");
    }
    /**
     * Show the split table dialog
     */
    private void showSplitTableDialog(String tableNumber) {
        // Reopens the table named tableNumber through the side field and processTable, then shows
        // the split dialog. When the dialog reports back, the table is cleared locally for this
        // register and the screen reset, whatever the result flag says.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragmentDialog = fm.findFragmentByTag("SPLIT_TABLE_REQUEST_TAG");
        if (fragmentDialog != null) return;
        binding.edSideNum.setText(tableNumber);
        processTable();

        if (transactionViewModel.currentTransaction == null)
            return;
        SplitTableDialog dialog = SplitTableDialog.newInstance(transactionViewModel.currentTransaction.clone());
        fm.setFragmentResultListener("10000", this, (key, bundle) -> {
            transactionViewModel.ClearTransactionFormLocalAndCloseIt(0, ConfigurationManager.getConfig().getRegister().Number, transactionViewModel.currentTransaction.getCurrentTableAsModel());
            transactionViewModel.setTransactionViewer();
            updateActionsState();
            setSaveButtonVisibility(false);
            setChargeButtonEnable(false);
            bundle.getBoolean("SPLIT_TABLE_MODEL_RESULT_KEY", false);

        });
        dialog.show(fm.beginTransaction(), "SPLIT_TABLE_REQUEST_TAG");
    }
    /**
     * Show the order main dialog
     */
    private void showOrdersDialog() {
        // Opens the online orders dialog; its result is read but not acted on here.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragmentDialog = fm.findFragmentByTag("ORDER_MAIN_REQUEST_TAG");
        if (fragmentDialog != null) return;
        OrderMainDialog dialog = OrderMainDialog.newInstance(Gravity.START | Gravity.CENTER_VERTICAL);
        fm.setFragmentResultListener("24000", this, (key, bundle) -> {
            boolean result = bundle.getBoolean("ORDER_MAIN_MODEL_RESULT_KEY", false);
            if (result) {
                String orderMainResult = bundle.getString("ORDER_MAIN_RESULT_KEY");
            }
        });
        dialog.show(fm.beginTransaction(), "ORDER_MAIN_REQUEST_TAG");
    }

    /**
     * Opens the payment dialog for the current transaction and its viewer total on request key
     * "2000". A positive result replaces the current transaction with the returned one and saves
     * it locally; it is posted for a push payment or when nothing remains, so 0.00 remaining posts
     * and 5.00 remaining stays open.
     */
    private void showTenderDialog() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragmentDialog = fm.findFragmentByTag("TENDER_REQUEST_TAG");
        if (fragmentDialog != null)
            return;
        if (transactionViewModel.IsTransactionOpen())
            transactionViewModel.saveTransactionLocal();
        TenderDialog dialog = TenderDialog.newInstance("2000", transactionViewModel.currentTransaction.clone(), transactionViewModel.transactionViewer.getValue().Total, null, Gravity.START | Gravity.CENTER_VERTICAL);
        fm.setFragmentResultListener("2000", this, (key, bundle) -> {
            boolean result = bundle.getBoolean("TENDER_MODEL_RESULT_KEY", false);
            if (result) {
                Transaction requiredTransaction = Transaction.toObject(bundle.getString("TENDER_TRANS_RESULT_KEY"));
                transactionViewModel.currentTransaction = requiredTransaction;
                float rem = bundle.getFloat("TENDER_REM_RESULT_KEY", 0);
                transactionViewModel.saveTransactionLocal();
                String pushPaymentResultJson = bundle.getString("TENDER_PUSH_PAYMENT_RESULT_KEY");
                RegisterState pushPaymentResult = null;
                if (pushPaymentResultJson != null) {
                    pushPaymentResult = EntityHelper.toObject(RegisterState.class, pushPaymentResultJson);
                }
                if (pushPaymentResultJson != null && pushPaymentResult != null) {
                    tryToSaveTransaction(true, false, pushPaymentResult.RegisterNumber, pushPaymentResult);
                } else if (rem == 0.00f) {
                    Log.d("MA", "showTenderDialog() called");
                    tryToSaveTransaction(true, false,null, null);
                }
            }
        });
        dialog.show(fm.beginTransaction(), "TENDER_REQUEST_TAG");
    }

    /**
     * Posts the current transaction on a worker thread behind a non-cancelable progress dialog,
     * then updates the UI on the main thread. Success may show the receipt dialog, refreshes the
     * screen, may return to the first key tab, and then opens a new table or prepares the next
     * fast-food sale. Failure shows a toast and failToSaveTransaction with the same arguments.
     */
    private void tryToSaveTransaction(boolean handleReceiptPrint, boolean requestNewTableAfterSave, Integer pushPaymentRegisterNumber, RegisterState pushPaymentResult) {
        Log.d("MA", "tryToSaveTransaction() called with: handleReceiptPrint = [" + handleReceiptPrint + "], processNewTableAfterSave = [" + requestNewTableAfterSave + "]");
        CustomProgressDialog progressDialog = new CustomProgressDialog(MainActivity.this);
        progressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
        progressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Thread thread = new Thread(() -> {
            // The push-payment register number is null for an ordinary sale and is passed through
            // unchanged.
            transactionViewModel.SaveTransactionToCloud(true, pushPaymentRegisterNumber, new TaskCallback<PostTransactionResult>() {
                @Override
                public void onSuccess(PostTransactionResult result) {
                    progressDialog.dismiss();
                    runOnUiThread(() -> {
                        // The fast-food landing dialog is only shown when the receipt dialog was not opened
                        boolean actualhandleReceiptPrint = true;
                        // The success toast and receipt dialog need receipt handling and a receipt
                        // in the result; the dialog is skipped for push-payment saves.
                        if (handleReceiptPrint && result != null && result.Receipt != null) {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_payedSuccessfully), Toast.LENGTH_SHORT).show();
                            if (ConfigurationManager.getConfig().getShowReceiptOutputDialog() && pushPaymentRegisterNumber == null) {

                                transactionReceiptHandler(result.Receipt.ReceiptNumber, result);
                                actualhandleReceiptPrint = false;
                            }
                        }
                        //after we finish with the current transaction we set new view for current work, and because current transaction should be closed then we call setTransactionViewer()
                        transactionViewModel.setTransactionViewer();

                        updateActionsState();
                        setSaveButtonVisibility(false);
                        if (ConfigurationManager.getConfig().getBackToFirstPageAfterFinalize()) {
                            keysFragment.setCurrentTab(0);
                        }
                        // requestNewTableAfterSave comes from the table prompts, which save the
                        // old table first and then open the typed one.
                        if (requestNewTableAfterSave) {
                                                processTable();
                        }else if (ConfigurationManager.getConfig().getIsFastFood()) {
                            if (ConfigurationManager.getConfig().getShowFastFoodLandingDialog()) {
                                if (actualhandleReceiptPrint) {
                                    showFastfoodLandingDialog();
                                }
                            }else {
                                mainViewModel.selectedDeliveryType = ConfigurationManager.getConfig().getDefaultDeliveryType();
                                if(mainViewModel.selectedDeliveryType.getValue() < 3) mainViewModel.selectedDeliveryType = DeliveryType.EatIn;
                                tvTransactionTitle.setText(mainViewModel.selectedDeliveryType.toString());
                                updateDeliveryType(mainViewModel.selectedDeliveryType);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Throwable e) {
                    progressDialog.dismiss();
                    runOnUiThread(() -> {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.global_serverRequestSendingError_message), Toast.LENGTH_SHORT).show();
                        failToSaveTransaction(handleReceiptPrint, requestNewTableAfterSave, e.getMessage(), pushPaymentRegisterNumber, pushPaymentResult);
                        transactionViewModel.setTransactionViewer();
                        updateActionsState();
                    });
                }
            });
        });
        thread.start();
    }

    /**
     * Show the pora dialog
     */
    private void showPoraDialog(Pora poraType) {
        // Opens the cash-in or cash-out dialog for the given PORA; its result flag is read but not
        // used.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragmentDialog = fm.findFragmentByTag("POAR_REQUEST_TAG");
        if (fragmentDialog != null) return;
        PoraDialog dialog = PoraDialog.newInstance(poraType);
        fm.setFragmentResultListener("20000", this, (key, bundle) -> {
            bundle.getBoolean("PORA_MODEL_RESULT_KEY", false);
        });
        dialog.show(fm.beginTransaction(), "POAR_REQUEST_TAG");
    }

    /**
     * Refreshes the local table list on a background thread, then lets the user pick a table on
     * the floorplan. fetchTables starts before the duplicate check, so repeated taps still
     * refresh; the chosen table is opened by setTable on a worker thread.
     */
    private void showFloorplanDialog() {
        new Thread(this::fetchTables).start();
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragmentDialog = fm.findFragmentByTag("FLOORPLAN_REQUEST_TAG");
        if (fragmentDialog != null) return;
        FloorplanDialog dialog = FloorplanDialog.newInstance();
        fm.setFragmentResultListener("43000", this, (key, bundle) -> {
            boolean result = bundle.getBoolean("FLOORPLAN_MODEL_RESULT_KEY", false);
            if (result) {
                PbDetail requiredTable = PbDetail.toObject(bundle.getString("FLOORPLAN_RESULT_KEY"));
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        transactionViewModel.setTable(requiredTable, new TaskCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean success) {
                                runOnUiThread(() -> {

                                    transactionViewModel.setTransactionViewer();

                                    updateActionsState();

                                    if (!success) {
                                        Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorWhileOpenTable), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                runOnUiThread(() -> {

                                    transactionViewModel.setTransactionViewer();

                                    updateActionsState();

                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorWhileOpenTable) + "\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                });
                            }
                        });
                    }
                });
                thread.start();
            }
        });
        dialog.show(fm.beginTransaction(), "FLOORPLAN_REQUEST_TAG");
    }

    /**
     * Same as the floorplan flow with a list picker on request key "4000" and no table refresh
     * first.
     */
    private void showTablesDialog() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragmentDialog = fm.findFragmentByTag("TABLES_REQUEST_TAG");
        if (fragmentDialog != null) return;
        TablesDialog dialog = TablesDialog.newInstance();
        fm.setFragmentResultListener("4000", this, (key, bundle) -> {
            boolean result = bundle.getBoolean("TABLES_MODEL_RESULT_KEY", false);
            if (result) {
                PbDetail requiredTable = PbDetail.toObject(bundle.getString("TABLES_RESULT_KEY"));
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        transactionViewModel.setTable(requiredTable, new TaskCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean success) {
                                runOnUiThread(() -> {
                                    transactionViewModel.setTransactionViewer();
                                    updateActionsState();
                                    if (!success)
                                        Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorWhileOpenTable), Toast.LENGTH_SHORT).show();
                                });
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                runOnUiThread(() -> {
                                    transactionViewModel.setTransactionViewer();
                                    updateActionsState();
                                    Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorWhileOpenTable) + "\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                });
                            }
                        });
                    }
                });
                thread.start();
            }
        });
        dialog.show(fm.beginTransaction(), "TABLES_REQUEST_TAG");
    }

    /**
     * Checks out the table named in the side field and makes it current on the calling thread,
     * behind a progress dialog. Failures show a toast, and the side pad is closed and cleared in
     * finally in every case.
     */
    private void processTable() {
        CustomProgressDialog progressDialog = new CustomProgressDialog(MainActivity.this);
        progressDialog.setTitle(getResources().getString(R.string.activity_main_CheckingTableDialog_title));
        progressDialog.setMessage(getResources().getString(R.string.activity_main_CheckingTableDialog_message));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        try {
            String sideNum = binding.edSideNum.getText().toString().trim();
            // The trimmed side text is the table number, so " 12 " checks out "12".
            PbDetail pbDetail = transactionViewModel.checkoutTable(0, sideNum);
            boolean result = transactionViewModel.setTable(pbDetail);
            transactionViewModel.setTransactionViewer();
            updateActionsState();

            if (!result) {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorWhileOpenTable), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_errorWhileOpenTable) + "\n" + e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            setSideNumMode(false);
        }
    }

    /**
     * Shows the clerk code pad and calls back with the clerk it returns, or null when cancelled or
     * empty; callers treat null as a refusal.
     */
    private void getManagerCode(SingleItemOfDataCallback<Clerk> callback) {
        FragmentManager fm = getSupportFragmentManager();
        ViewsUtils.showDialogFragment(fm, this, "CLERK_LOGIN_PAD_REQUEST_TAG", "100", ClerkLoginPadDialog.class, Collections.emptyList(), Collections.emptyList(), (requestKey, bundle) -> {
            boolean result = bundle.getBoolean("CLERK_LOGIN_PAD_MODEL_RESULT_KEY", false);
            if (result) {
                String clerkJson = bundle.getString("CLERK_LOGIN_PAD_RESULT_KEY", null);
                if (clerkJson != null) {
                    callback.onSuccess(EntityHelper.toObject(Clerk.class, clerkJson));
                } else {
                    callback.onSuccess(null);
                }
            }else {
                callback.onSuccess(null);
            }
        });
    }

    /**
     * Managers unlock with their own code; other clerks must enter a manager's code first.
     */
    private void forceUnlockTable() {
        if (ConfigurationManager.getConfig().getCurrentClerk().IsManager) {
            showForceUnlockTableDialog(ConfigurationManager.getConfig().getCurrentClerk().Code);
        } else {
            getManagerCode(new SingleItemOfDataCallback<Clerk>() {
                @Override
                public void onSuccess(Clerk item) {
                    if (item != null) {
                        showForceUnlockTableDialog(item.Code);
                    }else {
                        CustomToast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_forceUnlockTable), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    CustomToast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_forceUnlockTable), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Reuses the table pad's tag and "5000" key to read a table number, then asks mainViewModel to
     * unlock it under the manager code; a toast reports the outcome.
     */
    private void showForceUnlockTableDialog(String code) {
        final String FORCE_UNLOCK_TABLE_REQUEST_TAG = "PBPAD_REQUEST_TAG";
        final String FORCE_UNLOCK_TABLE_MODEL_RESULT_KEY = "PBPAD_MODEL_RESULT_KEY";
        final String FORCE_UNLOCK_TABLE_RESULT_KEY = "PBPAD_RESULT_KEY";
        final String FORCE_UNLOCK_TABLE_RESULT_EVENT_KEY = "5000";

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(FORCE_UNLOCK_TABLE_REQUEST_TAG);
        if (prev != null) {
            return;
        }

        PbPadDialog dialog = PbPadDialog.newInstance(null,null,false);

        fm.setFragmentResultListener(FORCE_UNLOCK_TABLE_RESULT_EVENT_KEY, this, (requestKey, result) -> {
            if (result.getBoolean(FORCE_UNLOCK_TABLE_MODEL_RESULT_KEY, false)) {
                String resultValue = result.getString(FORCE_UNLOCK_TABLE_RESULT_KEY);
                mainViewModel.forceUnlockTable(0,
                        resultValue,
                        code,
                        new TaskCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean item) {
                        if (item != null && item) {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.dialog_Tables_message_tableUnlockedSuccessfully), Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.dialog_Tables_message_errorWhileUnlockingTable), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.dialog_Tables_message_errorWhileUnlockingTable) + "\n" + t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        FragmentTransaction ft = fm.beginTransaction();
        dialog.show(ft, FORCE_UNLOCK_TABLE_REQUEST_TAG);
    }

    /**
     * Loads a cloud transaction chosen for refund as the current transaction, saves it locally and
     * posts it with receipt handling.
     */
    private void showFindCloudTransactionDialog(){
        final String FIND_TRANS_FOR_REFUND_REQUEST_TAG = "FIND_TRANS_FOR_REFUND_REQUEST_TAG";
        final String FIND_TRANS_MODEL_RESULT_KEY = "FIND_TRANS_MODEL_RESULT_KEY";
        final String FIND_TRANS_FOR_REFUND_RESULT_KEY = "FIND_TRANS_FOR_REFUND_RESULT_KEY";
        final String FIND_TRANS_FOR_REFUND_RESULT_EVENT_KEY = "17000";

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(FIND_TRANS_FOR_REFUND_REQUEST_TAG);
        if (prev != null) {
            return;
        }

        FindCloudTransactionDialog findTransactionForRefundDialog = FindCloudTransactionDialog.newInstance(FIND_TRANS_FOR_REFUND_RESULT_EVENT_KEY);

        fm.setFragmentResultListener(FIND_TRANS_FOR_REFUND_RESULT_EVENT_KEY, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                if (result.getBoolean(FIND_TRANS_MODEL_RESULT_KEY, false)) {
                    String resultValue = result.getString(FIND_TRANS_FOR_REFUND_RESULT_KEY);
                    Transaction refundTransaction = Transaction.toObject(resultValue);
                    transactionViewModel.currentTransaction = refundTransaction;
                    transactionViewModel.saveTransactionLocal();
                    tryToSaveTransaction(true,false,null,null);
                }
            }
        });

        FragmentTransaction ft = fm.beginTransaction();
        findTransactionForRefundDialog.show(ft, FIND_TRANS_FOR_REFUND_REQUEST_TAG);
    }

    /**
     * Same manager check as report generation, guarding the Z report list.
     */
    private void showZReportListDialogWithManagerPermissionCheck() {
        if (ConfigurationManager.getConfig().getCurrentClerk().IsManager) {
            showZReportListDialog();
        } else {
            getManagerCode(new SingleItemOfDataCallback<Clerk>() {
                @Override
                public void onSuccess(Clerk item) {
                    if (item != null) {
                        showZReportListDialog();
                    }else {
                        CustomToast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_openReport), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    CustomToast.makeText(MainActivity.this, getResources().getString(R.string.activity_main_message_openReport), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void showZReportListDialog(){
        final String FIND_ZREPORT_LIST_REQUEST_TAG = "FIND_ZREPORT_LIST_REQUEST_TAG";
        final String FIND_ZREPORT_LIST_RESULT_EVENT_KEY = "26000";

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(FIND_ZREPORT_LIST_REQUEST_TAG);
        if (prev != null) {
            return;
        }

        ZreportListDialog findZReportListDialog = ZreportListDialog.newInstance();

        fm.setFragmentResultListener(FIND_ZREPORT_LIST_RESULT_EVENT_KEY, this, (requestKey, result) -> {
        });

        FragmentTransaction ft = fm.beginTransaction();
        findZReportListDialog.show(ft, FIND_ZREPORT_LIST_REQUEST_TAG);
    }

    /**
     * Opens the electronic journal viewer starting from the current time in milliseconds.
     */
    private void showEJReportViewerDialog(){
        final String EJREPORT_VIEWER_REQUEST_TAG = "EJREPORT_VIEWER_REQUEST_TAG";
        final String EJREPORT_VIEWER_RESULT_EVENT_KEY = "28000";

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(EJREPORT_VIEWER_REQUEST_TAG);
        if (prev != null) {
            return;
        }

        long from = System.currentTimeMillis();
        EjreportViewerDialog ejReportViewerDialog = EjreportViewerDialog.newInstance(from);

        fm.setFragmentResultListener(EJREPORT_VIEWER_RESULT_EVENT_KEY, this, (requestKey, result) -> {
        });

        FragmentTransaction ft = fm.beginTransaction();
        ejReportViewerDialog.show(ft, EJREPORT_VIEWER_REQUEST_TAG);
    }

    /**
     * Edits an existing line: the dialog gets a clone of the current transaction and the line
     * number, and returns the whole transaction as JSON, which replaces the current one, is shown
     * and saved locally.
     */
    private void showEditPluLineDialog(TransactionItemDto trn){
        final String EDIT_PLU_REQUEST_TAG = "EDIT_PLU_REQUEST_TAG";
        final String EDIT_PLU_MODEL_RESULT_KEY = "EDIT_PLU_MODEL_RESULT_KEY";
        final String EDIT_PLU_TRANS_RESULT_KEY = "EDIT_PLU_TRANS_RESULT_KEY";
        final String EDIT_PLU_DISCOUNT_RESULT_KEY = "EDIT_PLU_DISCOUNT_RESULT_KEY";
        final String EDIT_PLU_RESULT_EVENT_KEY = "6000";

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(EDIT_PLU_REQUEST_TAG);
        if (prev != null) {
            return;
        }

        EditPluLineDialog editPluLineDialog = EditPluLineDialog.newInstance(transactionViewModel.currentTransaction.clone(),trn.LineNumber);

        fm.setFragmentResultListener(EDIT_PLU_RESULT_EVENT_KEY, this, (requestKey, result) -> {
            if (result.getBoolean(EDIT_PLU_MODEL_RESULT_KEY, false)) {
                String pluTransResultValue = result.getString(EDIT_PLU_TRANS_RESULT_KEY);
                Transaction currentTransaction = Transaction.toObject(pluTransResultValue);
                String discountResultValue = result.getString(EDIT_PLU_DISCOUNT_RESULT_KEY);
                Discount discountResponse = EntityHelper.toObject(Discount.class, discountResultValue);

                transactionViewModel.currentTransaction = currentTransaction;
                transactionViewModel.setTransactionViewer();
                transactionViewModel.saveTransactionLocal();
            }
        });

        FragmentTransaction ft = fm.beginTransaction();
        editPluLineDialog.show(ft, EDIT_PLU_REQUEST_TAG);
    }
    /**
     * Same as the line version but starts from a PLU not yet on the transaction, and also
     * refreshes the action buttons because the key long press may have just opened the
     * transaction.
     */
    private void showEditPluLineDialog(Plu plu){
        final String EDIT_PLU_REQUEST_TAG = "EDIT_PLU_REQUEST_TAG";
        final String EDIT_PLU_MODEL_RESULT_KEY = "EDIT_PLU_MODEL_RESULT_KEY";
        final String EDIT_PLU_TRANS_RESULT_KEY = "EDIT_PLU_TRANS_RESULT_KEY";
        final String EDIT_PLU_DISCOUNT_RESULT_KEY = "EDIT_PLU_DISCOUNT_RESULT_KEY";
        final String EDIT_PLU_RESULT_EVENT_KEY = "6000";

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(EDIT_PLU_REQUEST_TAG);
        if (prev != null) {
            return;
        }

        EditPluLineDialog editPluLineDialog = EditPluLineDialog.newInstance(transactionViewModel.currentTransaction.clone(),plu);

        fm.setFragmentResultListener(EDIT_PLU_RESULT_EVENT_KEY, this, (requestKey, result) -> {
            if (result.getBoolean(EDIT_PLU_MODEL_RESULT_KEY, false)) {
                String pluTransResultValue = result.getString(EDIT_PLU_TRANS_RESULT_KEY);
                Transaction currentTransaction = Transaction.toObject(pluTransResultValue);
                String discountResultValue = result.getString(EDIT_PLU_DISCOUNT_RESULT_KEY);
                Discount discountResponse = EntityHelper.toObject(Discount.class, discountResultValue);

                transactionViewModel.currentTransaction = currentTransaction;
                transactionViewModel.setTransactionViewer();
                transactionViewModel.saveTransactionLocal();
                updateActionsState();
            }
        });

        FragmentTransaction ft = fm.beginTransaction();
        editPluLineDialog.show(ft, EDIT_PLU_REQUEST_TAG);
    }

    /**
     * Lets the user pick condiments for the given line; the returned transaction replaces the
     * current one and is saved locally.
     */
    private void showCondimentsDialog(TransactionItemDto trn){
        final String CONDIMENTS_REQUEST_TAG = "CONDIMENTS_REQUEST_TAG";
        final String CONDIMENTS_MODEL_RESULT_KEY = "CONDIMENTS_MODEL_RESULT_KEY";
        final String CONDIMENTS_TRANS_RESULT_KEY = "CONDIMENTS_TRANS_RESULT_KEY";
        final String CONDIMENTS_RESULT_EVENT_KEY = "18000";

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(CONDIMENTS_REQUEST_TAG);
        if (prev != null) {
            return;
        }

        CondimentsDialog condimentsDialog = CondimentsDialog.newInstance(transactionViewModel.currentTransaction.clone(),trn.LineNumber);

        fm.setFragmentResultListener(CONDIMENTS_RESULT_EVENT_KEY, this, (requestKey, result) -> {
            if (result.getBoolean(CONDIMENTS_MODEL_RESULT_KEY, false)) {
                String pluTransResultValue = result.getString(CONDIMENTS_TRANS_RESULT_KEY);
                Transaction currentTransaction = Transaction.toObject(pluTransResultValue);

                transactionViewModel.currentTransaction = currentTransaction;
                transactionViewModel.setTransactionViewer();
                transactionViewModel.saveTransactionLocal();
            }
        });

        FragmentTransaction ft = fm.beginTransaction();
        condimentsDialog.show(ft, CONDIMENTS_REQUEST_TAG);
    }

    /**
     * Edits the discount on an existing line and needs IsDiscount. An empty result clears through
     * applyDiscountOnOldPlu with no discount and a true flag, a fixed discount applies as it is,
     * and an open one needs a non-zero value.
     */
    private void showDiscountsDialog(TransactionItemDto trn) {
        if (!ConfigurationManager.getConfig().getCurrentClerk().IsDiscount) {
            CustomToast.makeText(this, getResources().getString(R.string.activity_main_message_noPermissionForDiscount), Toast.LENGTH_LONG).show();
            return;
        }

        final String DISCOUNT_REQUEST_TAG = "DISCOUNT_REQUEST_TAG";
        final String DISCOUNT_MODEL_RESULT_KEY = "DISCOUNT_MODEL_RESULT_KEY";
        final String DISCOUNT_RESULT_KEY = "DISCOUNT_RESULT_KEY";
        final String DISCOUNT_OPEN_VALUE_RESULT_KEY = "DISCOUNT_OPEN_VALUE_RESULT_KEY";
        final String DISCOUNT_RESULT_EVENT_KEY = "7000";
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag(DISCOUNT_REQUEST_TAG);
            // An open discount dialog is removed in the transaction rather than blocking a new
            // one.
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            DiscountDialog discountDialog = DiscountDialog.newInstance(transactionViewModel.currentTransaction.getItemDiscount(trn),
                                                                    null,
                                                                    true,
                                                                    null);

            // Request key "7000" is also used by showFirstTimeDialog, and the latest listener
            // registered for it receives results.
            fm.setFragmentResultListener(DISCOUNT_RESULT_EVENT_KEY, this, new FragmentResultListener() {
                @Override
                public void onFragmentResult(String requestKey, Bundle result) {
                    if (!result.getBoolean(DISCOUNT_MODEL_RESULT_KEY, false)){
                        return;
                    }
                    try{
                        String discountResultValue = result.getString(DISCOUNT_RESULT_KEY);
                        if (discountResultValue == null ||
                            discountResultValue.equals("")) {
                            transactionViewModel.currentTransaction.applyDiscountOnOldPlu(null,null,trn,true);
                            transactionViewModel.setTransactionViewer();
                            return;
                        }

                        Discount discountResponse = EntityHelper.toObject(Discount.class,discountResultValue);
                        if (discountResponse != null) {
                            if (discountResponse.IsFixed) {
                                transactionViewModel.currentTransaction.applyDiscountOnOldPlu(discountResponse, null, trn, false);
                                transactionViewModel.setTransactionViewer();
                            }else {
                                float openValueResultValue = result.getFloat(DISCOUNT_OPEN_VALUE_RESULT_KEY, 0.0F);
                                if (openValueResultValue != 0){
                                    try {
                                        transactionViewModel.currentTransaction.applyDiscountOnOldPlu(discountResponse, openValueResultValue, trn, false);
                                        transactionViewModel.setTransactionViewer();
                                    }catch (Exception ex){
                                        Toast.makeText(MainActivity.this, getResources().getString(R.string.dialog_Tender_message_cannotApplyDiscount) + "\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                    }catch (Exception ex) {
                        Toast.makeText(MainActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            discountDialog.show(fm.beginTransaction(), DISCOUNT_REQUEST_TAG);
        }catch (Exception ex){
        }
    }

    /**
     * Lists parked transactions; choosing one parks the current transaction on a worker thread
     * first, then opens the chosen one by number and register as a cash sale.
     */
    private void showTempTransactionDialog(){
        final String TEMP_TRANS_REQUEST_TAG = "TEMP_TRANS_REQUEST_TAG";
        final String TEMP_TRANS_RESULT_EVENT_KEY = "3000";
        final String TEMP_TRANS_MODEL_RESULT_KEY = "TEMP_TRANS_MODEL_RESULT_KEY";
        final String TEMP_TRANS_RESULT_KEY = "TEMP_TRANS_RESULT_KEY";

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(TEMP_TRANS_REQUEST_TAG);
        if (prev != null) {
            return;
        }

        TempTransactionDialog tempTransactionDialog = TempTransactionDialog.newInstance();

        fm.setFragmentResultListener(TEMP_TRANS_RESULT_EVENT_KEY, this, (requestKey, result) -> {
            if (result.getBoolean(TEMP_TRANS_MODEL_RESULT_KEY, false)) {
                CustomProgressDialog progressDialog = new CustomProgressDialog(this);
                progressDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
                progressDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();

                new Thread(() -> {
                  try{
                      transactionViewModel.ParkTransactionAndCloseIt();
                  }finally {
                      progressDialog.dismiss();
                      this.runOnUiThread(() -> {
                          String resultValue = result.getString(TEMP_TRANS_RESULT_KEY);
                          TransactionDetail selectedTempTrans = TransactionDetail.toObject(resultValue);
                          transactionViewModel.OpenTransaction(selectedTempTrans.TransactionNumber,
                                  selectedTempTrans.Register,
                                  null,
                                  TransactionType.CashSale,mainViewModel.selectedDeliveryType);
                          Toast.makeText(this, getResources().getString(R.string.activity_main_message_parkedTransactionLoadedSuccessfully), Toast.LENGTH_SHORT).show();

                          transactionViewModel.setTransactionViewer();
                          updateActionsState();
                      });
                  }
                }).start();
            }
        });

        FragmentTransaction ft = fm.beginTransaction();
        tempTransactionDialog.show(ft, TEMP_TRANS_REQUEST_TAG);
    }

    /**
     * Shows the first-run dialog and clears the first-time flag in the saved configuration once it
     * reports back.
     */
    private void showFirstTimeDialog(){
        final String FIRST_TIME_REQUEST_TAG = "FIRST_TIME_REQUEST_TAG";
        final String FIRST_TIME_RESULT_EVENT_KEY = "7000";

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(FIRST_TIME_REQUEST_TAG);
        if (prev != null) {
            return;
        }

        FirstTimeDialog firstTimeDialog = FirstTimeDialog.newInstance();

        fm.setFragmentResultListener(FIRST_TIME_RESULT_EVENT_KEY, this, (requestKey, result) -> {
            ConfigurationManager.getConfig().setIsFirstTime(false);
            ConfigurationManager.save(getApplicationContext());
        });

        FragmentTransaction ft = fm.beginTransaction();
        firstTimeDialog.show(ft, FIRST_TIME_REQUEST_TAG);
    }

    /**
     * Opens the feedback dialog; its result is not read.
     */
    private void showFeedbackDialog(){
        final String FEEDBACK_REQUEST_TAG = "FEEDBACK_REQUEST_TAG";
        final String FEEDBACK_RESULT_EVENT_KEY = "30000";

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag(FEEDBACK_REQUEST_TAG);
        if (prev != null) {
            return;
        }

        FeedbackDialog feedbackDialog = FeedbackDialog.newInstance();

        fm.setFragmentResultListener(FEEDBACK_RESULT_EVENT_KEY, this, (requestKey, result) -> {
        });

        FragmentTransaction ft = fm.beginTransaction();
        feedbackDialog.show(ft, FEEDBACK_REQUEST_TAG);
    }

    /**
     * Charge is enabled only with an open transaction, and the table actions row shows only when
     * that transaction is on a table.
     */
    private void updateActionsState() {
        setChargeButtonEnable(transactionViewModel.IsTransactionOpen());
        boolean tableMode = transactionViewModel.IsTransactionOpen() && transactionViewModel.currentTransaction.getCurrentTable() != null;
        binding.tableFunctions.setVisibility(tableMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Registers the observers that draw the screen. The parked count drives the badge; the viewer
     * drives title and price level, item count, total, Save visibility, lines, the key grid's
     * current page and, on a worker thread, the customer display.
     */
    private void SubscribeObserveData() {
        transactionViewModel.getTempTransactionsCount().observe(this, count -> {
            if (count == null || count == 0) {
                tvTempTrans.setText("");
                tvTempTrans.setVisibility(View.INVISIBLE);
            } else {
                tvTempTrans.setText(String.valueOf(count));
                tvTempTrans.setVisibility(View.VISIBLE);
            }
        });

        transactionViewModel.transactionViewer.observe(this, value -> {
            // In portrait an untitled viewer, which has no transaction to show, switches back to
            // the key grid.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                    (value.Title == null || value.Title.equals(""))) {
                binding.infoLayout.setVisibility(View.GONE);
                binding.rvTransaction.setVisibility(View.GONE);
                binding.mainFragmentContainerView.setVisibility(View.VISIBLE);
            }
            // An untitled viewer shows the selected delivery type and its price level; a titled
            // one shows its title and the delivery type stored on the transaction detail.
            if (ConfigurationManager.getConfig().getIsFastFood()) {
                if (value.Title == null || value.Title.equals("")) {
                    tvTransactionTitle.setText(mainViewModel.selectedDeliveryType.toString());
                    updateDeliveryType(mainViewModel.selectedDeliveryType);
                } else {
                    tvTransactionTitle.setText(value.Title);
                    updateDeliveryType(DeliveryType.getByValue(transactionViewModel.currentTransaction.getCurrentTransactionDetail().DeliveryType));
                }
            } else {
                if (value.Title == null || value.Title.equals("")) {
                    tvTransactionTitle.setText(mainViewModel.selectedDeliveryType.toString());
                    updateDeliveryType(mainViewModel.selectedDeliveryType);
                } else {
                    tvTransactionTitle.setText(value.Title);
                    updateDeliveryType(DeliveryType.getByValue(transactionViewModel.currentTransaction.getCurrentTransactionDetail().DeliveryType));
                }
            }

            // Zero items shows the plain label; otherwise the count is formatted into it.
            if (value.ItemCounter > 0) {
                binding.tvQuant.setText(getResources().getString(R.string.activity_main_infoLayout_tvQuantWithValue, NumberUtils.ConvertQuantityToStringAsMainView(value.ItemCounter)));

            } else {
                binding.tvQuant.setText(getResources().getString(R.string.activity_main_infoLayout_tvQuant));
            }
            binding.tvTransactionTotalAmount
                    .setText(NumberUtils.ConvertAmountToString(value.Total));

            if (transactionViewModel.IsTransactionOpen() && transactionViewModel.currentTransaction.getCurrentTable() != null) {
                setSaveButtonVisibility(true);
            } else {
                setSaveButtonVisibility(false);
            }

            adTransaction.setItems(value.Lines);
            adTransaction.setSelectedItem(null);
            // Scrolling to Lines.size() brings the newest line into view.
            binding.rvTransaction.smoothScrollToPosition(value.Lines.size());

            if (keysFragment != null) {
                keysFragment.refreshCurrentPage(transactionViewModel.currentTransaction);
            }

            // The customer display message is scheduled on its own thread, and errors are printed.
            new Thread(() -> {
                try {
                    if (transactionViewModel.currentTransaction != null) {
                        CustomerDisplayManager.ScheduleMessage(transactionViewModel.currentTransaction, value, false);
                    }
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }).start();
        });
    }

    /**
     * Sets theme and window mode, starts background device setup, builds the binding and action
     * bar, chooses between the selling view and the push-payment panel, then runs the prepare
     * steps in order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before any content view so the inflated layout uses the configured
        // theme.
        setTheme(ThemeUtil.getThemeId(ConfigurationManager.getConfig().getCurrentTheme()));

        getWindow().setSoftInputMode ( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        new Thread(new Runnable() {
            public void run() {
                try {
                    Bitmap bitmap = new PaymentCardReader().mapToBitmap(R.drawable.paymentcardbitmap);
                } catch (PaymentCardReaderException e) {
                    throw new RuntimeException(e);
                }
            }
        }).start();

        // Starts the RenbeZa terminal for the first configured RenbeZa device, if there is one.
        new Thread(new Runnable() {
            public void run() {
                // Only the first RenbeZa device is used; any others are ignored.
                ConfigurationPaymentDevice configurationPaymentDevice = ConfigurationManager.getConfig().getPaymentDevices().stream().filter(device -> device.getTerminalType() == PaymentDeviceType.RenbeZa).findFirst().orElse(null);
                // No device, a null address or a blank address means RenbeZa is not set up.
                if (configurationPaymentDevice != null && configurationPaymentDevice.getTerminalAddress() != null) {
                    if (!configurationPaymentDevice.getTerminalAddress().trim().equals("")) {
                        // A weak reference lets the terminal reach the activity without keeping it
                        // alive after it is destroyed.
                        RenbeZaTerminal.initRenbeZa(getApplication(), new WeakReference<Activity>(MainActivity.this), ConfigurationManager.getConfig().getBranch().Id, ConfigurationManager.getConfig().getRegister().Number, configurationPaymentDevice.getTerminalAddress());
                    }
                }
            }
        }).start();

        // Marks the screen as in use; dispatchTouchEvent refreshes the same timestamp on each
        // touch.
        GeneralInfo.LastUsed = System.currentTimeMillis();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_main);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        // Transaction card colors follow the transaction night-mode setting, separate from the app
        // theme.
        if (ConfigurationManager.getConfig().getIsTransactionNightMode()) {
            binding.cvTransactionCard.setCardBackgroundColor(Misctool.getColorWrapper(this,R.color.transactionBackgroundDarkColor));
            binding.tvName.setTextColor(Misctool.getColorWrapper(this,R.color.transactionTextDarkColor));
            binding.tvQuant.setTextColor(Misctool.getColorWrapper(this,R.color.transactionTextDarkColor));
            binding.tvSubTotal.setTextColor(Misctool.getColorWrapper(this,R.color.transactionTextDarkColor));
        }else {
            binding.cvTransactionCard.setCardBackgroundColor(Misctool.getColorWrapper(this,R.color.transactionBackgroundLightColor));
            binding.tvName.setTextColor(Misctool.getColorWrapper(this,R.color.transactionTextLightColor));
            binding.tvQuant.setTextColor(Misctool.getColorWrapper(this,R.color.transactionTextLightColor));
            binding.tvSubTotal.setTextColor(Misctool.getColorWrapper(this,R.color.transactionTextLightColor));
        }

        //region Actionbar initialization
        actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.custom_actionbar);
        actionBar.setBackgroundDrawable(new ColorDrawable(Misctool.getColorFromAttr(this, R.attr.posBackgroundColor)));
        actionBar.setElevation(0);

        TextView tvVersion = (TextView) findViewById(R.id.nav_tvVer);

        // The label carries the register number, with a marker added on non-production builds.
        if (PosApplication.isProduction)
            tvVersion.setText("   V 1.0.0.b5   R " + String.valueOf(ConfigurationManager.getConfig().getRegister().Number));
        else
            tvVersion.setText("   V 1.0.0.b5   R " + String.valueOf(ConfigurationManager.getConfig().getRegister().Number) + " TEST-ONLY");

        TextView tvActionBarTitle = ((TextView) (actionBar.getCustomView().findViewById(R.id.tvActionBarTitle)));

        tvActionBarTitle.setText(ConfigurationManager.getConfig().getCurrentClerk().Name);
        // Tapping the clerk name offers logout to the clerk login screen.
        tvActionBarTitle.setOnClickListener(clicked -> new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getResources().getString(R.string.activity_main_LogoutClerkDialog_Title))
                .setMessage(getResources().getString(R.string.activity_main_LogoutClerkDialog_Message))
                .setPositiveButton(getResources().getString(R.string.activity_main_LogoutClerkDialog_Yes), (dialog, which) -> {
                    Intent intent = new Intent(this, ClerkLoginActivity.class);
                    startActivity(intent);
                    finish();

                })
                .setNegativeButton(getResources().getString(R.string.activity_main_LogoutClerkDialog_No), null)
                .show());
        tvActionBarWarning = ((TextView) actionBar.getCustomView().findViewById(R.id.tvActionBarWarning));
        tvActionBarWarning.setText("");
        TextView tvOnlineOrders = ((TextView) actionBar.getCustomView().findViewById(R.id.tvOnlineOrders));
        // Tapping the orders counter stops the blink and the notification loop before opening
        // orders; a long press opens them without stopping either.
        tvOnlineOrders.setOnClickListener(clicked -> {

            if(newOrderAnimation!=null) {
                newOrderAnimation.cancel();
            }

            NotificationUtils.stopNotificationLoop();

            showOrdersDialog();
        });
        tvOnlineOrders.setOnLongClickListener(clicked -> {
            showOrdersDialog();
            return false;
        });
        ImageButton ibOnlineOrders = ((ImageButton) actionBar.getCustomView().findViewById(R.id.ibOnlineOrders));
        ibOnlineOrders.setOnClickListener(clicked -> {
            if(newOrderAnimation!=null) {
                newOrderAnimation.cancel();
            }

            NotificationUtils.stopNotificationLoop();
            showOrdersDialog();
        });
        ImageButton ibScanner = ((ImageButton) actionBar.getCustomView().findViewById(R.id.ibScanner));
        // Same scanner panel toggle as the SHOW_SCANNER function key.
        ibScanner.setOnClickListener(clicked -> {
            LinearLayout scannerLayout = (LinearLayout) findViewById(R.id.scannerLayout);
            if (isScannerActive) {
                isScannerActive = false;
                scannerLayout.setVisibility(View.GONE);
                if (binding.barcodeView != null) {
                    binding.barcodeView.pause();
                }
            } else {
                isScannerActive = true;
                scannerLayout.setVisibility(View.VISIBLE);
                if (binding.barcodeView != null) {
                    binding.barcodeView.resume();
                }
            }
        });
        
        //endregion

        getNetworkStateUpdate().observe(this, new Observer<Boolean>() {
            // Blocking dialog shown while the device is offline
            String title = getResources().getString(R.string.global_offlineDialog_title);
            String message = getResources().getString(R.string.global_offlineDialog_message);
            // One offline dialog is built with the observer and shown or dismissed as connectivity
            // changes; a null value counts as offline.
            final CustomProgressDialog offDialog = new CustomProgressDialog(MainActivity.this, title, message, true,false);
            @Override
            public void onChanged(Boolean isConnected) {
                if (isConnected != null && isConnected) {
                    offDialog.dismiss();
                } else {
                    offDialog.show();
                }
            }
        });

        // Push-payment registers show only the status panel: the selling view and action bar are
        // hidden and the panel reset. A long press on the symbol opens settings after a manager
        // code from a clerk that is not IsNonPos.
        if (ConfigurationManager.getConfig().getRegisterState().IsPushPayment) {
            binding.pushPaymentView.setVisibility(View.VISIBLE);
            binding.masterView.setVisibility(View.GONE);
            actionBar.hide();

            updatePushPaymentUIStatus(PushPaymentStatus.Free, null, 0.0F, 0.0F, null,null, null);
            binding.pushPaymentSymbol.setText(ConfigurationManager.getConfig().getRegisterState().PushPaymentSymbol);
            binding.pushPaymentSymbol.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    getManagerCode(new SingleItemOfDataCallback<Clerk>() {
                        @Override
                        public void onSuccess(Clerk manager) {
                            if(manager != null && manager.IsNonPos == false){
                                Intent intent = new Intent(MainActivity.this, ConfigActivity.class);
                                intent.putExtra("SettingsListType", SettingsListType.Settings.name());
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {

                        }
                    });
                    return false;
                }
            });
        } else {
            binding.pushPaymentView.setVisibility(View.GONE);
            binding.masterView.setVisibility(View.VISIBLE);
        }
        // prepareViewModel runs first because the later steps read the view models it creates.
        prepareViewModel();

        prepareDrawer();

        prepareScanner();

        // The key fragment comes before the function and transaction views so keysFragment exists
        // when their handlers and the viewer observer use it.
        initKeysFragment();

        prepareTableActions();

        prepareActionsView();
        // Sets Charge and the table row for the state after startup, before the observers run.
        updateActionsState();

        prepareFunctionsView();

        prepareTransactionView();

        prepareSideNumView();

        if(ConfigurationManager.getConfig().getIsFirstTime()){
            showFirstTimeDialog();
        }
    }

    /**
     * Wraps the base context with the configured locale so this activity's resources resolve in
     * that language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalManager.setLocale(newBase));
    }


    @Override
    protected void onStart() {
        super.onStart();
        Intent starterIntent = new Intent(this, SignalRService.class);
        // BIND_AUTO_CREATE creates the service if needed; onStop pairs this with unbindService.
        bindService(starterIntent, serviceConnection, BIND_AUTO_CREATE | BIND_DEBUG_UNBIND);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(isServiceBound){
            unbindService(serviceConnection);
        }
    }

    /**
     * Builds the drawer toggle and the menu handler. The EFT end-of-day item shows when a known
     * EFT device is set up, and the drawer is locked closed on push-payment registers.
     */
    private void prepareDrawer() {

        actionBarDrawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, R.string.drawer_open, R.string.drawer_close);

        binding.drawerLayout.addDrawerListener(actionBarDrawerToggle);

        actionBarDrawerToggle.syncState();

        actionBar.setDisplayHomeAsUpEnabled(true);

        nav_view = findViewById(R.id.nav_view);

        if(mainViewModel.haveKnownEFTDevice()) {
            nav_view.getMenu().findItem(R.id.miEndOfDayEFT).setVisible(true);
        }

        if(ConfigurationManager.getConfig().getRegisterState().IsPushPayment) {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        }else{
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        }

        nav_view.setNavigationItemSelectedListener(menuItem -> {
            
            // Sales only closes the drawer, since this screen is the sales screen.
            if (menuItem.getItemId() == R.id.miSales) {
                binding.drawerLayout.closeDrawer(GravityCompat.START, true);
                return true;
            }

            if (menuItem.getItemId() == R.id.miOrders) {
                binding.drawerLayout.closeDrawer(GravityCompat.START, true);
                showOrdersDialog();
                return true;
            }

            if (menuItem.getItemId() == R.id.miElectronicJournal) {
                binding.drawerLayout.closeDrawer(GravityCompat.START, true);
                //Go to the report Viewer
                showEJReportViewerDialog();

                return true;
            }

            if (menuItem.getItemId() == R.id.miXReport) {
                // X and Z report items confirm first, then run the same manager-checked path as
                // the function keys.
                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            createZReportWithManagerPermissionCheck(false);
                            dialog.dismiss();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            dialog.dismiss();
                            break;
                    }
                };
                binding.drawerLayout.closeDrawer(GravityCompat.START, true);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.app_name)).setMessage(getResources().getString(R.string.activity_main_message_sureToGenerateXReport)).setPositiveButton(getResources().getString(R.string.global_yes), dialogClickListener)
                        .setNegativeButton(getResources().getString(R.string.global_no), dialogClickListener).show();
                return true;
            }

            if (menuItem.getItemId() == R.id.miZReport) {
                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            createZReportWithManagerPermissionCheck(true);
                            dialog.dismiss();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            dialog.dismiss();
                            break;
                    }
                };
                binding.drawerLayout.closeDrawer(GravityCompat.START, true);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.app_name)).setMessage(getResources().getString(R.string.activity_main_message_sureToGenerateZReport)).setPositiveButton(getResources().getString(R.string.global_yes), dialogClickListener)
                        .setNegativeButton(getResources().getString(R.string.global_no), dialogClickListener).show();
                return true;
            }

            if (menuItem.getItemId() == R.id.miShowZReports) {
                binding.drawerLayout.closeDrawer(GravityCompat.START, true);
                showZReportListDialogWithManagerPermissionCheck();
                return true;
            }

            // This item sends the end-of-day EFT and leaves the drawer open.
            if (menuItem.getItemId() == R.id.miEndOfDayEFT) {
                mainViewModel.sendEndOfDayEFT(this);
                return true;
            }

            if (menuItem.getItemId() == R.id.miProducts) {
                if((Object) this instanceof ConfigActivity){
                    return true;
                }
                // REORDER_TO_FRONT brings an existing settings activity forward instead of
                // creating another; the extra picks the settings list to show.
                Intent intent = new Intent(this, ConfigActivity.class);
                intent.putExtra("SettingsListType", SettingsListType.Products.name());
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                return true;
            }

            if (menuItem.getItemId() == R.id.miUsers) {
                if((Object) this instanceof ConfigActivity){
                    return true;
                }
                Intent intent = new Intent(this, ConfigActivity.class);
                intent.putExtra("SettingsListType", SettingsListType.Users.name());
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                return true;
            }

            if (menuItem.getItemId() == R.id.miSeldatecOrders) {
                if((Object) this instanceof ConfigActivity){
                    return true;
                }
                Intent intent = new Intent(this, ConfigActivity.class);
                intent.putExtra("SettingsListType", SettingsListType.SeldatecOrders.name());
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                return true;
            }

            if (menuItem.getItemId() == R.id.miSettings) {
                if((Object) this instanceof ConfigActivity){
                    return true;
                }
                Intent intent = new Intent(this, ConfigActivity.class);
                intent.putExtra("SettingsListType", SettingsListType.Settings.name());
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                return true;
            }

            if (menuItem.getItemId() == R.id.miHelp) {
                // If no activity can open the help page, a toast is shown instead.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/support"));
                    startActivity(browserIntent);
                }catch (Exception exception){
                    Toast.makeText(this, "Unable to reach url", Toast.LENGTH_LONG).show();
                }
                return true;
            }

            if (menuItem.getItemId() == R.id.miFeedback) {
                showFeedbackDialog();
                return true;
            }
            return false;
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Refreshes the last-used timestamp on each touch before normal dispatch.
        GeneralInfo.LastUsed = System.currentTimeMillis();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_master, menu);

        // Edit mode is offered on non-production builds only.
        if (!PosApplication.isProduction)
            menu.findItem(R.id.action_editMode).setVisible(true);

        // Group dividers use the platform call on API 28 and up and MenuCompat below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            menu.setGroupDividerEnabled(true);
        } else {
            MenuCompat.setGroupDividerEnabled(menu, true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle handles the home button first.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Handle menu item selection
        switch (item.getItemId()) {
            case R.id.action_close:
                Misctool.closeApplication(this);
                break;
            case R.id.action_logout:
                Intent intent = new Intent(this, ClerkLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.action_editMode:
                // Edit mode switches the key grid and the function list together; in portrait the
                // transaction part of the action bar hides meanwhile.
                item.setChecked(!item.isChecked());
                keysFragment.setEditKeysMode(item.isChecked());
                setEditFunctionsMode(item.isChecked());
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    actionBar.getCustomView().findViewById(R.id.llTransactionActionBar).setVisibility(item.isChecked() ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.action_updatedata:
                // Syncs the local database with a percent dialog; progress values are summed, so
                // steps of 25, 25 and 50 show 25%, 50% and 100%.
                final CustomProgressDialog dialog = new CustomProgressDialog(this);
                dialog.setMessage(getResources().getString(R.string.global_serverUpdateData_message));
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                final int value = 0;
                // A one-element array so the anonymous callback can update the running total.
                int[] currentValue = new int[]{value};
                SyncLocalDatabase syncDatabase = new SyncLocalDatabase(this, new SyncLocalDatabaseCallback() {
                    @Override
                    public void OnProgressUpdate(int value) {
                        // updatingFunctionKeys holds off function-key redraws from the first
                        // progress value until success or failure.
                        updatingFunctionKeys = true;
                        currentValue[0] += value;
                        dialog.setMessage(getResources().getString(R.string.global_serverUpdateData_messagePercent, String.valueOf(currentValue[0] + "%")));
                    }

                    @Override
                    public void onSuccess() {
                        updatingFunctionKeys = false;
                        if(dialog.isShowing()){
                            dialog.setMessage(getResources().getString(R.string.global_serverUpdateData_messageSuccess));
                        }
                        runOnUiThread(() -> {
                            if(dialog.isShowing()) {
                                dialog.dismiss(2000L);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        updatingFunctionKeys = false;
                        runOnUiThread(() -> {
                            if(dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.global_serverUpdateData_messageError),
                                    Toast.LENGTH_LONG).show();
                        });
                    }
                });
                syncDatabase.start();
                break;
            case R.id.action_forceUnlockTable:
                forceUnlockTable();
                break;
            case R.id.action_cashin:
                // Cash-in and cash-out open the same PORA dialog with the type mainViewModel
                // supplies.
                showPoraDialog(mainViewModel.getCashIn());
                break;
            case R.id.action_cashout:
                showPoraDialog(mainViewModel.getCashOut());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles two intent actions. A transaction-completed intent from the card terminal is copied
     * into a response object; accepted payments finish here on a push-payment register or in the
     * open tender dialog, and declines mark push payment failed or show a toast. The
     * push-payment-back notification action opens the registers dialog.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getAction() != null && intent.getAction().equals("fi.seita.action.TRANSACTION_COMPLETED")) {
            CastlesInternalTransactionResponse response = new CastlesInternalTransactionResponse();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Each extra is copied as a string into the field of the same name; a failed copy
                // is printed and the next key is tried.
                for (String key : extras.keySet()) {
                    try {
                        Mapper.setFieldValue(response, key, extras.get(key) != null ? extras.get(key).toString() : null);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                if(response.Outcome != null && response.Outcome.equals("Accepted")) {
                    if (ConfigurationManager.getConfig().getRegisterState().IsPushPayment) {
                        TenderDialogViewModel tenderViewModel = new ViewModelProvider(this).get(TenderDialogViewModel.class);

                        updatePushPaymentUIStatus(PushPaymentStatus.Free,
                                null,
                                0.0F,
                                0.0F,
                                null,
                                null,
                                null);

                        onCastlesInternalResponse(tenderViewModel, this, response);
                    } else {
                        FragmentManager fm = this.getSupportFragmentManager();
                        Fragment tenderRequestFragment = fm.findFragmentByTag("TENDER_REQUEST_TAG");
                        Fragment tenderRefundRequestFragment = fm.findFragmentByTag("TENDER_REFUND_REQUEST_TAG");
                        // With no tender dialog open, an accepted result has nowhere to go and is
                        // dropped.
                        if (tenderRequestFragment == null && tenderRefundRequestFragment == null) {
                            return;
                        }
                        if (tenderRequestFragment != null) {
                            ((TenderDialog) tenderRequestFragment).onCastlesInternalResponse(response);
                        } else if (tenderRefundRequestFragment != null) {
                            ((TenderDialog) tenderRefundRequestFragment).onCastlesInternalResponse(response);
                        }
                    }
                }
                else{
                    if (ConfigurationManager.getConfig().getRegisterState().IsPushPayment) {

                        TenderDialogViewModel tenderViewModel = new ViewModelProvider(this).get(TenderDialogViewModel.class);

                        updatePushPaymentUIStatus(PushPaymentStatus.Failed,
                                tenderViewModel.castlesInternalTenderItem,
                                tenderViewModel.castlesInternalAmount,
                                tenderViewModel.castlesInternalTipAmount,
                                tenderViewModel.castlesInternalCustomer,
                                tenderViewModel.castlesInternalVoucherCode,
                                tenderViewModel.castlesInternalRegisterState);
                    }
                    else{
                        CustomToast.makeText(this, getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful), Toast.LENGTH_LONG).show();
                    }
                }
            }

            // setIntent makes getIntent() return this intent afterwards.
            setIntent(intent);
        }
        else if( intent.getAction() != null && intent.getAction().equals(NotificationHelper.ACTION_ID_PUSH_PAYMENT_BACK)){
            ShowPushPaymentRegistersDialog();
        }

        ConfigurationManager.getConfig().getUseNFCForTables();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        try {
            // A true TABLE extra is set back to false, so a later resume does not see it as true
            // again.
            if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("TABLE")) {
                getIntent().putExtra("TABLE", false);
            }
        } catch (Exception e) {
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restarts the license check, both hubs with their 10 s retry loops, the order poll and the
     * customer display monitor, and resumes the camera if the scanner panel is open.
     */
    @Override
    protected void onResume() {
        super.onResume();

        initializeLicenseCheck();

        // SignalR
        initializeSignalR(true);
        // initializeSignalR built a new connection just before this, because finalizeSignalR set
        // the old one to null on pause.
        signalRHandler.post(signalRTask); // Start the periodic reconnection task

        // SignalR for Push Payment
        initializeSignalRPushPayment(true);
        signalRPushPaymentHandler.post(signalRPushPaymentTask); // Start the periodic reconnection task for Push Payment

        // Auto Fetching Online WebOrders
        autoFetchOrdersHandler.post(autoFetchOrdersTask);

        // Start CDS connection monitor
        CustomerDisplayManager.startConnectionMonitor(PosApplication.appContext);

        if (isScannerActive && binding.barcodeView != null) {
            binding.barcodeView.resume();
        }
    }

    /**
     * Stops what onResume started; the camera is paused but isScannerActive is kept, so onResume
     * opens it again.
     */
    @Override
    public void onPause() {
        super.onPause();

        // SignalR
        try {
            finalizeLicenseCheck();
            finalizeSignalR();
            finalizeSignalRPushPayment();
        } catch (Exception e) {
            //
        }

        try {
            autoFetchOrdersHandler.removeCallbacks(autoFetchOrdersTask);
        } catch (Exception e) {
            //
        }

        // Stop CDS connection monitor
        CustomerDisplayManager.stopConnectionMonitor();

        if (isScannerActive && binding.barcodeView != null) {
            binding.barcodeView.pause();
        }
    }

    /**
     * Back asks to close the whole application rather than leaving this screen.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(getResources().getString(R.string.activity_base_DialogAlertTitle));
        builder.setMessage(getResources().getString(R.string.activity_base_DialogAlertMessage));

        builder.setPositiveButton(getResources().getString(R.string.activity_base_DialogAlertYes), (dialog, which) -> Misctool.closeApplication(MainActivity.this));
        builder.setNegativeButton(getResources().getString(R.string.activity_base_DialogAlertNo), null);
        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            finalizeLicenseCheck();

            // Clean up on activity destruction
            finalizeSignalR();

            //SignalR for Push Payment
            finalizeSignalRPushPayment();
        } catch (Exception e) {
            //
        }

        try {
            autoFetchOrdersHandler.removeCallbacks(autoFetchOrdersTask);
        } catch (Exception e) {
            //
        }

        // Stop CDS connection monitor
        CustomerDisplayManager.stopConnectionMonitor();
    }

    private void joinGroup(final String groupName) {
        try {
            // Asks the table hub to add this client to the branch group; send errors are printed
            // and ignored.
            hubConnection.send("AddToGroup", groupName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the table hub for this branch and registers the TableChanged handler. Each message is
     * parsed into a table, its lower-cased number added and the row upserted locally; with start
     * true the connection is started and the branch group joined.
     */
    private void initializeSignalR(boolean start) {
        try {
            String branchId = String.valueOf(ConfigurationManager.getConfig().getBranch().Id);
            String baseUrl = RetrofitOnlinePOSClientInstance.getBaseUrl();

            String hubUrl = baseUrl + "/PbDetailHub?branchId=" + branchId;

            // An existing connection is reused, and the handlers are registered on it again.
            if (hubConnection == null) {
                hubConnection = HubConnectionBuilder.create(hubUrl).withTransport(TransportEnum.ALL).build();
            }

            // Set handlers for connection events
            hubConnection.onClosed(new OnClosedCallback() {
                @Override
                public void invoke(Exception exception) {
                    // Handle connection closed
                    if (exception != null) {
                        exception.printStackTrace();
                    }
                }
            });

            hubConnection.on("TableChanged", (message) -> {
                try {
                    Log.d("hubConnection", "initializeSignalR: " + message);

                    // Dates use the pattern without a zone, and java.sql.Time goes through the
                    // custom serializer and deserializer.
                    Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .registerTypeAdapter(Time.class, new TimeJsonCustomizer.TimeJsonSerializer())
                            .registerTypeAdapter(Time.class, new TimeJsonCustomizer.TimeJsonDeserializer())
                            .create();

                    com.zalvador.pos.dataservices.onlinepos.models.PbDetail pbDetailPb =
                            gson.fromJson(message, com.zalvador.pos.dataservices.onlinepos.models.PbDetail.class);

                    PbDetail Pb_Detail = new PbDetail();

                    Mapper.copy(pbDetailPb, Pb_Detail);

                    // LoweredPbNumber is filled from PbNumber so lookups by lower-cased table
                    // number find this row.
                    Pb_Detail.LoweredPbNumber = Pb_Detail.PbNumber.toLowerCase();

                    // Update data
                    PbDetailRepository pbDetailRepository = new PbDetailRepository(getApplication());
                    // get() waits for the upsert on the hub's callback thread; errors are printed.
                    pbDetailRepository.insertOrUpdatePbDetail(Pb_Detail).get();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, String.class);

            if (start) {
                // Start connection and join the group
                hubConnection.start();
                joinGroup(branchId);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Stops the retry loop, drops the pending start subscription and closes the connection;
     * hubConnection becomes null in finally even if close throws, so the next initializeSignalR
     * builds a new one.
     */
    public void finalizeSignalR() {
        try {
            signalRHandler.removeCallbacks(signalRTask); // Stop the periodic reconnection task

            compositeDisposable.clear(); // Clear subscriptions
        } catch (Exception e) {
            //
        } finally {
            compositeDisposable.clear();
        }

        try {
            if (hubConnection != null) {
                hubConnection.close();
            }

        } catch (Exception e) {
            //
        } finally {
            hubConnection = null;
        }
    }

    /**
     * When not connected it starts the connection again and refreshes the tables on success. The
     * previous start subscription is cleared first so only the latest attempt is tracked; errors
     * wait for the next 10 s run.
     */
    private void attemptReconnect() {
        if (!hubConnection.getConnectionState().equals(HubConnectionState.CONNECTED)) {
            compositeDisposable.clear(); // Clear previous subscriptions before adding new ones

            Disposable disposable = hubConnection.start()
                    .subscribe(() -> {
                        // Connected, refresh the tables
                        fetchTables();
                    }, throwable -> {
                        // Connection failed, retried on the next run
                    });

            compositeDisposable.add(disposable);
        }
    }

    /**
     * Downloads table headers and upserts them locally with lower-cased numbers; a null list does
     * nothing and a failure is printed.
     */
    public void fetchTables() {
        PbDetailRepo pbDetailRepository = new PbDetailRepo(getApplication());

        pbDetailRepository.GetPbDetailsHeader(true, new CollectionOfDataCallback<com.zalvador.pos.dataservices.onlinepos.models.PbDetail>() {
            @Override
            public void onSuccess(List<com.zalvador.pos.dataservices.onlinepos.models.PbDetail> pbDetailsListPbObj) {

                if(pbDetailsListPbObj == null)
                    return;

                try
                {
                    ArrayList<PbDetail> pbDetailsListPb = new ArrayList<>();

                    for (com.zalvador.pos.dataservices.onlinepos.models.PbDetail pbDetail : pbDetailsListPbObj) {
                        PbDetail Pb_Detail = new PbDetail();
                        Mapper.copy(pbDetail, Pb_Detail);
                        Pb_Detail.LoweredPbNumber = pbDetail.PbNumber.toLowerCase();
                        pbDetailsListPb.add(Pb_Detail);
                    }

                    PbDetailRepository pbDetailRepository = new PbDetailRepository(getApplication());

                    pbDetailRepository.insertOrUpdatePbDetails(pbDetailsListPb).get();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public void initializeLicenseCheck()
    {
        // Posting the task runs the first check at once; the task then repeats hourly.
        licenseCheckHandler.post(licenseCheckTask);
    }

    public void finalizeLicenseCheck()
    {
        try
        {
            licenseCheckHandler.removeCallbacks(licenseCheckTask);
        } catch (Exception e) {
            //
        }
    }

    /**
     * Asks for a tip; the callback gets the amount when tips are configured as amounts, otherwise
     * the rate, and 0 when cancelled. With a tip dialog already open, no callback happens.
     */
    public void showSelectTipDialog(float amountToPay, final TaskCallback<Float> callback) {
        try {
            final FragmentManager fragmentManager = getSupportFragmentManager();

            Fragment pushPaymentRegistersDialog = fragmentManager.findFragmentByTag("SELECT_TIP_REQUEST_TAG");

            if (pushPaymentRegistersDialog != null){
                // The dialog is already shown
                return;
            }else {
                final SelectTipDialog selectTipDialog = SelectTipDialog.newInstance(amountToPay);

                fragmentManager.setFragmentResultListener("40000", this, new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                        if (result.getBoolean("SELECT_TIP_MODEL_RESULT_KEY", false)) {
                            float tipRate = result.getFloat("SELECT_TIP_RESULT_KEY", 0);
                            float tipAmount = result.getFloat("SELECT_TIP_AMOUNT_RESULT_KEY", 0);

                            if (ConfigurationManager.getConfig().getIsAmountTip()) {
                                callback.onSuccess(tipAmount);
                            } else {
                                callback.onSuccess(tipRate);
                            }
                        } else {
                            callback.onSuccess(0f);
                        }

                        selectTipDialog.dismiss();
                    }
                });

                selectTipDialog.show(fragmentManager.beginTransaction(), "SELECT_TIP_REQUEST_TAG");
            }
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    /**
     * Sets the push-payment panel: Free and Busy restore the background and clear the status,
     * Failed shows the rejection text on the warning color and returns the request to its owner.
     * It then broadcasts the status for registerStateObj's register.
     */
    public void updatePushPaymentUIStatus(PushPaymentStatus pushPaymentStatusDummy, Tender tenderItem, float amount, float tipAmount, AccountingCustomer accountingCustomer, String voucherCodeText, RegisterState registerStateObj) {
        RegisterStateRepo registerStateRepo = new RegisterStateRepo(getApplication());

        switch (pushPaymentStatusDummy)
        {
            case Free:
                binding.pushPaymentView.setBackgroundColor(Misctool.getColorFromAttr(this, R.attr.posBackgroundColor));
                binding.pushPaymentStatus.setText("");
                break;
            case Busy:
                binding.pushPaymentView.setBackgroundColor(Misctool.getColorFromAttr(this, R.attr.posBackgroundColor));
                binding.pushPaymentStatus.setText("");
                break;
            case Failed:
                binding.pushPaymentView.setBackgroundColor(getColor(R.color.warningHigh));
                binding.pushPaymentStatus.setText(getResources().getString(R.string.viewModel_TenderDialog_EFTDialog_messageRejected));

                // Send back to owner
                registerStateRepo.SendPushPaymentBackToOwner(registerStateObj, new SingleItemOfDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean item) {

                    }
                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });

                break;
            default:
                {
                    // No Change
                }
                break;
        }

        /* Broadcast to listeners */
        Thread brodcastPushPaymentStatusThread = new Thread(() -> {
            try
            {
                registerStateRepo.BrodcastPushPaymentStatus(registerStateObj.RegisterNumber).get();
            } catch (Exception e) {
                //
            }
        });
        brodcastPushPaymentStatusThread.start();
    }

    /**
     * Builds the register-state hub with client id "branch-register", so branch 7 register 2 gives
     * "7-2", and registers three handlers: status change starts a payment, back-to-owner shows a
     * notification and warning, broadcast updates an open registers dialog.
     */
    private void initializeSignalRPushPayment(boolean start) {
        try {
            String branchId = String.valueOf(ConfigurationManager.getConfig().getBranch().Id);
            String registerNumber = String.valueOf(ConfigurationManager.getConfig().getRegister().Number);
            String clientId = branchId + "-" + registerNumber;
            String baseUrl = RetrofitOnlinePOSClientInstance.getBaseUrl();

            String hubUrl = baseUrl + "/RegisterStateHub?clientId=" + clientId;

            if (hubConnectionPushPayment == null) {
                hubConnectionPushPayment = HubConnectionBuilder.create(hubUrl).withTransport(TransportEnum.ALL).build();
            }

            // Set handlers for connection events
            hubConnectionPushPayment.onClosed(new OnClosedCallback() {
                @Override
                public void invoke(Exception exception) {
                    // Handle connection closed
                    if (exception != null) {
                        exception.printStackTrace();
                    }
                }
            });

            // Handle PushPaymentStatusChange event
            hubConnectionPushPayment.on("PushPaymentStatusChange", (message) -> {
                try {
                    Log.d("hubConnectionPushPayment", "initializeSignalRPushPayment: " + message);

                    //Create object from message
                    Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .registerTypeAdapter(Time.class, new TimeJsonCustomizer.TimeJsonSerializer())
                            .registerTypeAdapter(Time.class, new TimeJsonCustomizer.TimeJsonDeserializer())
                            .registerTypeAdapter(PushPaymentStatus.class, new RegisterStateJsonCustomizer.PushPaymentStatusJsonSerializer()) // Register the serializer
                            .registerTypeAdapter(PushPaymentStatus.class, new RegisterStateJsonCustomizer.PushPaymentStatusJsonDeserializer()) // Register the deserializer
                            .create();

                    // PushPaymentStatus uses the RegisterStateJsonCustomizer adapters registered
                    // above.
                    RegisterState registerState = gson.fromJson(message, RegisterState.class);

                    // Run on UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // handlePushPaymentStatusChange runs on the UI thread because it can
                            // show the tip dialog and change views.
                            handlePushPaymentStatusChange(registerState);
                        }
                    });

                } catch (Exception e) {
                    // Handle exceptions
                    e.printStackTrace();
                }
            }, String.class);

            // Handle PushPaymentBackToOwner event
            hubConnectionPushPayment.on("PushPaymentBackToOwner", (message) -> {
                try {
                    Log.d("hubConnectionPushPayment", "initializeSignalRPushPaymentBackToOwner: " + message);

                    //Create object from message
                    Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .registerTypeAdapter(Time.class, new TimeJsonCustomizer.TimeJsonSerializer())
                            .registerTypeAdapter(Time.class, new TimeJsonCustomizer.TimeJsonDeserializer())
                            .registerTypeAdapter(PushPaymentStatus.class, new RegisterStateJsonCustomizer.PushPaymentStatusJsonSerializer()) // Register the serializer
                            .registerTypeAdapter(PushPaymentStatus.class, new RegisterStateJsonCustomizer.PushPaymentStatusJsonDeserializer()) // Register the deserializer
                            .create();

                    RegisterState registerState = gson.fromJson(message, RegisterState.class);

                    // Run on UI thread
                    runOnUiThread(()->{
                        // Show PushPaymentBackToOwner notification
                        NotificationHelper.ShowPushPaymentBackNotification(this, null, registerState);

                        // The warning names the register the request came back from.
                        tvActionBarWarning.setText("Error Push-Payment " + registerState.PushPaymentSymbol + "!!");

                        setAnimationFlash();
                    });
                } catch (Exception e) {
                    // Handle exceptions
                    e.printStackTrace();
                }
            }, String.class);

            // Handle BrodcastPushPaymentStatus event
            hubConnectionPushPayment.on("BrodcastPushPaymentStatus", (message) -> {
                try {
                    Log.d("hubConnectionPushPayment", "initializeSignalRBrodcastPushPaymentStatus: " + message);

                    //Create object from message
                    Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .registerTypeAdapter(Time.class, new TimeJsonCustomizer.TimeJsonSerializer())
                            .registerTypeAdapter(Time.class, new TimeJsonCustomizer.TimeJsonDeserializer())
                            .registerTypeAdapter(PushPaymentStatus.class, new RegisterStateJsonCustomizer.PushPaymentStatusJsonSerializer()) // Register the serializer
                            .registerTypeAdapter(PushPaymentStatus.class, new RegisterStateJsonCustomizer.PushPaymentStatusJsonDeserializer()) // Register the deserializer
                            .create();

                    RegisterState registerState = gson.fromJson(message, RegisterState.class);

                    // Run on UI thread
                    runOnUiThread(() -> {
                        // Send BrodcastPushPaymentStatus to PushPaymentRegistersDialog for updating
                        Fragment pushPaymentRegistersDialogFragment = getSupportFragmentManager().findFragmentByTag("PUSH_PAYMENT_REGISTERS_REQUEST_TAG");
                        // The broadcast is forwarded only when the registers dialog is open.
                        if (pushPaymentRegistersDialogFragment != null && pushPaymentRegistersDialogFragment instanceof PushPaymentRegistersDialog) {
                            ((PushPaymentRegistersDialog) pushPaymentRegistersDialogFragment).onBrodcastPushPaymentStatus(registerState);
                        }
                    });
                } catch (Exception e) {
                    // Handle exceptions
                    e.printStackTrace();
                }
            }, String.class);

            // With start true the connection starts at once; the retry loop covers a failed first
            // start.
            if (start) {
                // Start connection
                hubConnectionPushPayment.start();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Same cleanup as finalizeSignalR for the push-payment hub and its subscription.
     */
    public void finalizeSignalRPushPayment() {
        try {
            signalRPushPaymentHandler.removeCallbacks(signalRPushPaymentTask); // Stop the periodic reconnection task

            compositeDisposablePushPayment.clear(); // Clear subscriptions
        } catch (Exception e) {
            //
        } finally {
            compositeDisposablePushPayment.clear();
        }

        try {
            if (hubConnectionPushPayment != null) {
                hubConnectionPushPayment.close();
            }

        } catch (Exception e) {
            //
        } finally {
            hubConnectionPushPayment = null;
        }
    }

    /**
     * On reconnect, fetchCurrentPushPaymentRegisterState picks up a request still pending for this
     * register.
     */
    private void attemptReconnectPushPayment() {
        if (!hubConnectionPushPayment.getConnectionState().equals(HubConnectionState.CONNECTED)) {
            compositeDisposablePushPayment.clear(); // Clear previous subscriptions before adding new ones

            Disposable disposable = hubConnectionPushPayment.start()
                    .subscribe(() -> {
                        // Connected, pick up any pending push payment
                        fetchCurrentPushPaymentRegisterState();
                    }, throwable -> {
                        // Connection failed, retried on the next run
                    });

            compositeDisposablePushPayment.add(disposable);
        }
    }

    /**
     * Starts paying a pushed request: loads either the named table or the numbered transaction,
     * takes the viewer total and the configured default push tender, optionally asks for a tip and
     * calls PayAmount. A Free state only resets the panel, and a state with neither a table nor a
     * transaction does nothing.
     */
    private void handlePushPaymentStatusChange(RegisterState registerState)
    {
        try {
            // A free register only resets the push payment UI
            if (registerState.PushPaymentStatus == PushPaymentStatus.Free) {
                updatePushPaymentUIStatus(PushPaymentStatus.Free, null, 0, 0, null, null, registerState);
                return;
            }

            PbDetail table = null;
            TransactionDetail transaction = null;

            // A table needs a level and a non-blank number, which is lower-cased before checkout.
            if (registerState.PbLevelInProgress != null && registerState.PbNumberInProgress != null && registerState.PbNumberInProgress.trim().length() > 0)
            {
                table = transactionViewModel.checkoutTable(0, registerState.PbNumberInProgress.toLowerCase());

                transactionViewModel.setTable(table);

                runOnUiThread(()-> {transactionViewModel.setTransactionViewer(); });
            }
            else if(registerState.TransactionNumberInProgress != null)
            {
                TransactionDetailRepo transactionDetailRepo = new TransactionDetailRepo(getApplication());
                // The transaction is synced from the server into the local store first, then
                // opened with its own type and delivery type.
                transaction = transactionDetailRepo.SyncOneTransactionToLocalDatabase(registerState.TransactionNumberInProgress).get();

                transactionViewModel.OpenTransaction(transaction.TransactionNumber, transaction.Register, null, TransactionType.getByValue(transaction.TransactionType), DeliveryType.getByValue(transaction.DeliveryType));

                runOnUiThread(()-> {transactionViewModel.setTransactionViewer(); });
            }
            else
            {
                return;
            }

            float amountToCalcTip = transactionViewModel.transactionViewer.getValue().Total;

            TenderRepository tenderRepository = new TenderRepository(getApplication());

            // The tender comes from the register's configured PushPaymentDefaultTenderRandom.
            Tender t = tenderRepository.findTenderById(ConfigurationManager.getConfig().getRegisterState().PushPaymentDefaultTenderRandom).get();

            if (ConfigurationManager.getConfig().getShowTipPopup())
            {
                showSelectTipDialog(amountToCalcTip, new TaskCallback<Float>() {
                    @Override
                    public void onSuccess(Float result) {
                        float tipAmont = result;
                        // With rate tips the result is a percentage: 10 on a total of 40.00 gives
                        // a 4.00 tip.
                        if (!ConfigurationManager.getConfig().getIsAmountTip()) {
                            tipAmont = (result / 100) * amountToCalcTip;
                        }

                        PayAmount(t, amountToCalcTip, tipAmont, null, null, registerState);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        //
                    }
                });
            } else
            {
                // Without the tip popup the full total is paid with no tip.
                PayAmount(t, amountToCalcTip,0 ,null, null, registerState);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads this register's state and hands it to handlePushPaymentStatusChange when push payment
     * is on; a null state or push payment off does nothing, and errors are printed.
     */
    public void fetchCurrentPushPaymentRegisterState() {
        try {
            RegisterStateRepo registerStateRepo = new RegisterStateRepo(this.getApplication());

            // Check if there is a push payment status available
            RegisterState registerState = registerStateRepo.GetRegisterState().get();

            // Without a pending push payment there is nothing to do
            if (registerState == null || !registerState.IsPushPayment) {
                return;
            }

            handlePushPaymentStatusChange(registerState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
