package com.zalvador.pos;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.adapters.FunctionKeysAdapter;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.ActivityMainBinding;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.localdata.models.KeyExtended;
import com.zalvador.pos.localdata.models.KpMessage;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.networking.RetrofitSeldatecOnlineClientInstance;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.ui.auth.ClerkLoginActivity;
import com.zalvador.pos.ui.base.BaseActivity;
import com.zalvador.pos.ui.shared.KitchenTicketStatusDialog;
import com.zalvador.pos.ui.shared.PluKeysFragment;
import com.zalvador.pos.ui.shared.ScannerDialog;
import com.zalvador.pos.ui.tables.PbPadDialog;
import com.zalvador.pos.ui.tenders.NumpadDialog;
import com.zalvador.pos.ui.transactions.kpmessage.SelectKPMessageDialog;
import com.zalvador.pos.ui.transactions.vouchers.SellVoucherDialog;
import com.zalvador.pos.utilities.CircleAnimationUtil;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.utilities.StringUtils;
import com.zalvador.pos.viewmodels.MainViewModel;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;
import com.seldatec.scalelib.ScaleLib;
import com.seldatec.scalelib.WeightData;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends BaseActivity {

    private MainViewModel mainViewModel;
    private FunctionKeysAdapter adFunctions;
    private boolean sideNumMode = false;
    private TransactionViewModel transactionViewModel;
    private ActionBar actionBar;
    PluKeysFragment keysFragment;
    private ActivityMainBinding binding;

    ScaleLib scaleLib = null;

    //region Keys fragment and listener
    private void initKeysFragment() {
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
        // commit() only schedules the transaction, so pending work is run now; otherwise
        // findFragmentByTag("KEYS") below could return null and the listener would never be
        // attached.
        getSupportFragmentManager().executePendingTransactions();
        // The tag matches the one given to replace() above and is the only way the created
        // fragment instance is reached.
        keysFragment = (PluKeysFragment)getSupportFragmentManager().findFragmentByTag("KEYS");
        if(keysFragment == null) return;
        // The new-key buttons live in the action bar's custom view, not in the fragment, so they
        // are handed to the fragment after it exists.
        Button ibNewKey = actionBar.getCustomView().findViewById(R.id.ibNewKey);
        Button ibNewGroupKey = actionBar.getCustomView().findViewById(R.id.ibNewGroupKey);
        keysFragment.ibNewGroupKey = ibNewGroupKey;
        keysFragment.ibNewKey = ibNewKey;
        keysFragment.setKeysListener(new PluKeysFragment.KeysListener() {
            @Override
            public void onKeyClick(KeyExtended item, View origin){
                // The key may carry only a partial PLU; the full record is fetched first because
                // the deleted, scale, open-price and condiment flags below come from it.
                transactionViewModel.FetchFullItemIfNeeded(item.pluExtended.plu, new TaskCallback<Plu>() {
                    @Override
                    public void onSuccess(Plu fullItem) {
                        if(fullItem.IsDeleted){
                            Toast.makeText(MainActivity.this,getResources().
                                    getString(R.string.activity_main_message_UnableToAddDeletedItem)
                                    , Toast.LENGTH_LONG).show();
                            return;
                        }

                        // The scale is connected lazily on the first scale item and then kept in
                        // the field for every later scale item.
                        if(fullItem.IsScale && scaleLib == null) {
                            scaleLib = new ScaleLib(MainActivity.this);
                            scaleLib.connect();
                        }
                        // When condiments will pop up, addPlu is told not to finish the line (the
                        // !hasCondiments argument), leaving that to the condiments dialog.
                        boolean hasCondiments = fullItem.hasCondiments() && ConfigurationManager.getConfig().getPopupCondimentsOnNewItem();

                        float quantity = 1.0f;
                        // A typed side number is used as the quantity only in side-number mode and
                        // when not blank; on a parse error the quantity stays 1.
                        if(sideNumMode && binding.edSideNum.getText().toString().trim().length()!=0) {
                            try {
                                quantity = NumberUtils.ConvertStringToFloat(binding.edSideNum.getText().toString().trim());
                            } catch (Exception nfe) {
                                Toast.makeText(MainActivity.this, nfe.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Side-number mode is left after every key press, whether or not the typed
                        // value was usable.
                        setSideNumMode(false);

                        // For scale items the weight overrides any typed quantity, e.g. a reading
                        // of "0.350" gives 0.35. If the read fails, the typed or default quantity
                        // remains.
                        if(fullItem.IsScale){
                            try {
                                WeightData wd = scaleLib.readScale();
                                if (wd != null && wd.getWeight() != null) quantity = Float.parseFloat(wd.getWeight());
                            } catch (Exception e){
                                Toast.makeText(MainActivity.this, "error read scale\n"+e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                        // A zero quantity, typed or weighed, adds nothing and opens no
                        // transaction.
                        if(quantity==0) return;

                        if(fullItem.IsOpenPlu) {
                            // Copied into an effectively final local so the anonymous callback
                            // below can capture it.
                            float finalQuantity = quantity;
                            // Open-price items ask for the price first; the transaction is opened
                            // only once a price comes back.
                            showNumpad(null, new TaskCallback<Float>() {
                                @Override
                                public void onSuccess(Float data) {
                                    // Opening here rather than before the numpad means no empty
                                    // transaction is opened for an item that was never priced.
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
                                    // The viewer is refreshed even if addPlu threw, so the list
                                    // always mirrors the current transaction.
                                    transactionViewModel.setTransactionViewer();
                                    updateActionsState();
                                    // Condiments are offered only for a line that was actually
                                    // created.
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
                        // A sale with no open transaction starts a cash sale with the currently
                        // selected delivery type.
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
                // Editing a PLU line needs a transaction, so a long press opens one if none
                // exists.
                if(!transactionViewModel.IsTransactionOpen())
                        transactionViewModel.OpenTransaction(-1, -1, null, TransactionType.CashSale, mainViewModel.selectedDeliveryType);
                showEditPluLineDialog(item.pluExtended.plu);
            }

        });
    }
    //endregion

    private void makeFlyAnimation(View targetView) {
        RecyclerView destView = binding.rvTransaction;

        new CircleAnimationUtil().attachActivity(this).setTargetView(targetView).setMoveDuration(150).setDestView(destView).setAnimationListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The transaction list and action states are refreshed only when the fly
                        // animation ends, so the new line appears after the animation reaches the
                        // list.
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

    @Override
    protected void parkAndLogout() {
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

    private void showNumpad(Float initValue, TaskCallback<Float> callback) {
        try{
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Any numpad still attached is removed in the same transaction so only one numpad
            // shows at a time.
            Fragment prev = fm.findFragmentByTag("NUMPAD_REQUEST_TAG");
            if (prev != null) ft.remove(prev);
            ft.addToBackStack(null);

            NumpadDialog numpadDialog = NumpadDialog.newInstance(getResources().getString(R.string.global_ok), initValue , null, false, true, false, null);

            // The request key must match the key the numpad posts its result under; registering
            // again replaces the previous listener for this key.
            var RequestKey = "1000";
            fm.setFragmentResultListener(RequestKey, this, new FragmentResultListener(){

                @Override
                public void onFragmentResult(String requestKey, Bundle result) {
                    // A missing result reads as 0, which the caller receives as a price of 0.
                    float res = result.getFloat("NUMPAD_RESULT_KEY", 0f);
                    callback.onSuccess(res);
                }
            });

            // Shown under the tag looked up above so the next call can find and remove it.
            numpadDialog.show(fm.beginTransaction(), "NUMPAD_REQUEST_TAG");
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    protected void showKitchenTicketStatusDialog(String result){
        if(result == null) return;
        try {
            // The pattern is checked before compiling it; groups 1 to 4 are read as operator id,
            // device id, register id and batch id, in that order.
            if (StringUtils.isMatchRegexPattern(result, RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineReceiptLinkPattern())) {
                Matcher match = Pattern.compile(RetrofitSeldatecOnlineClientInstance.getSeldatecOnlineReceiptLinkPattern()).matcher(result);

                if (!match.matches()) return;

                // A group that is not a valid number throws and ends in the incompatible-data
                // toast below.
                var operatorId = Long.valueOf(match.group(1));
                var deviceId = Integer.valueOf(match.group(2));
                var registerId = Integer.valueOf(match.group(3));
                var batchId = match.group(4);

                FragmentManager fm = getSupportFragmentManager();
                Fragment prev = fm.findFragmentByTag("Kitchen_TICKET_STATUS_REQUEST_TAG");
                // If a status dialog is already open, a new scan does not open a second one.
                if(prev!=null) return;

                KitchenTicketStatusDialog ktStatusDialog = KitchenTicketStatusDialog.newInstance(operatorId, deviceId, registerId, batchId);
                ktStatusDialog.show(fm.beginTransaction(), "Kitchen_TICKET_STATUS_REQUEST_TAG");

            }
        } catch (Exception e){
            Toast.makeText(this, "QR Code data are not compatible or corrupted!", Toast.LENGTH_SHORT).show();
        }
    }

    protected void showScannerDialog(){
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("SCANNER_REQUEST_TAG");
        if(prev!=null) return;

        String requestKey = "37000";
        ScannerDialog dlg = ScannerDialog.newInstance(requestKey, null);
        // The scanner is dismissed on every result; only a confirmed, non-null value goes on to
        // the kitchen ticket lookup.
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

    private void showHoldReleaseKitchenPad(TaskCallback<String> callback){
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("PBPAD_REQUEST_TAG");
        if(prev!=null) return;

        String title = getResources().getString(R.string.dialog_PbPad_tvTitle_batch_id);
        String hint = getResources().getString(R.string.dialog_PbPad_edTableNumber_batch_id);
        PbPadDialog pbPadDlg = PbPadDialog.newInstance(title, hint,false);

        String RequestKey = "5000";
        // This pad and showPbPad share request key "5000" and tag "PBPAD_REQUEST_TAG"; the tag
        // check lets only one be open, and the last registration owns the result.
        fm.setFragmentResultListener(RequestKey, this, (requestKey, result) -> {
            if(result.getBoolean("PBPAD_MODEL_RESULT_KEY",false)) {
                callback.onSuccess(result.getString("PBPAD_RESULT_KEY"));
            } else {
                // A cancelled pad reports null, which HoldReleaseKitchen treats like a blank entry
                // and ignores.
                callback.onSuccess(null);
            }
        });

        pbPadDlg.show(fm.beginTransaction(), "PBPAD_REQUEST_TAG");
    }

    private void HoldReleaseKitchen(KeyExtended holdReleaseKey){

        // The stored HoldKitchenTickets flag decides the action: false means hold, true means
        // release.
        RegisterState registerState = mainViewModel.getRegisterState();
        if(!registerState.HoldKitchenTickets){
            // In manual-batch mode a batch id must be entered before holding; otherwise the hold
            // uses no batch id.
            if(registerState.IsManualBatchIdHoldKitchenTickets){
                showHoldReleaseKitchenPad(new TaskCallback<String>() {
                    @Override
                    public void onSuccess(String batchId) {
                        if (batchId != null && !batchId.trim().equals("")) {
                            // Batch ids are trimmed and lower-cased, so " AB1 " and "ab1" name the
                            // same batch.
                            batchId = batchId.trim().toLowerCase();
                            RegisterState state = mainViewModel.holdKitchenTickets(batchId);
                            // The key shows the state the view model returned, not the state that
                            // was requested.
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

    private void updateHoldReleaseKeyState(KeyExtended holdReleaseKey, boolean holdKitchenTickets){

        // The new state is written to the config and saved so it remains after a restart.
        ConfigurationManager.getConfig().getRegisterState().HoldKitchenTickets = holdKitchenTickets;
        ConfigurationManager.save(this);
        if(!holdKitchenTickets){
            // The label names the next action: "Hold" while tickets are not held, "Release" while
            // they are.
            holdReleaseKey.key.text = "Hold";
        } else {
            holdReleaseKey.key.text = "Release";
        }

        // The adapter is notified because the key object was changed in place.
        if (adFunctions != null)
            adFunctions.notifyDataSetChanged();

    }

    private void showSellVoucherDialog() {

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("SELL_VOUCHER_REQUEST_TAG");
        if(prev!=null) return;

        String requestKey = "44000";
        SellVoucherDialog dlg = SellVoucherDialog.newInstance();
        // Both confirmed and cancelled results only dismiss the dialog; the returned value is not
        // used here.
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

    private void showPbPad(final boolean displayKeyboardOnShow, SingleItemOfDataCallback<String> callback) {

        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("PBPAD_REQUEST_TAG");
        if(prev!=null) return;

        PbPadDialog pbPadDlg = PbPadDialog.newInstance(null,null,displayKeyboardOnShow);

        String RequestKey = "5000";
        // Unlike the hold pad, a cancelled or unconfirmed pad never calls the callback.
        fm.setFragmentResultListener(RequestKey, this, (requestKey, result) -> {
            if(result.getBoolean("PBPAD_MODEL_RESULT_KEY",false)){
                callback.onSuccess(result.getString("PBPAD_RESULT_KEY"));
            }
        });

        pbPadDlg.show(fm.beginTransaction(), "PBPAD_REQUEST_TAG");
    }

    private void showSelectKpMessageDialog(){
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("KPMESSAGE_REQUEST_TAG");
        if(prev!=null) return;

        // Kitchen messages need an open transaction; none is opened here.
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
                    // The message arrives as JSON and is rebuilt into a KpMessage; its flags are
                    // passed separately as an int.
                    KpMessage message = EntityHelper.toObject(KpMessage.class, kpMessageJson);
                    // The dialog is dismissed before the message is added, so it closes even if
                    // adding throws.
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
}
