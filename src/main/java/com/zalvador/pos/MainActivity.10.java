package com.zalvador.pos;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.databinding.ActivityMainBinding;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.onlinepos.models.PushPaymentStatus;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.localdata.models.AccountingCustomer;
import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.localdata.models.TransactionDetail;
import com.zalvador.pos.networking.RetrofitOnlinePOSClientInstance;
import com.zalvador.pos.networking.json.RegisterStateJsonCustomizer;
import com.zalvador.pos.networking.json.TimeJsonCustomizer;
import com.zalvador.pos.peripherals.cds.CustomerDisplayManager;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.PbDetailRepository;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.repository.onlinepos.PbDetailRepo;
import com.zalvador.pos.repository.onlinepos.RegisterStateRepo;
import com.zalvador.pos.repository.onlinepos.TransactionDetailRepo;
import com.zalvador.pos.ui.base.BaseActivity;
import com.zalvador.pos.ui.tenders.PushPaymentRegistersDialog;
import com.zalvador.pos.ui.tenders.SelectTipDialog;
import com.zalvador.pos.utilities.Mapper;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NotificationHelper;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionBuilder;
import com.microsoft.signalr.HubConnectionState;
import com.microsoft.signalr.OnClosedCallback;
import com.microsoft.signalr.TransportEnum;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.sql.Time;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts two SignalR hub connections (table changes, and push payment for this register) plus
 * polling loops on main-thread Handlers. Every loop is posted in onResume and removed in
 * onPause/onDestroy, so a resumed activity keeps exactly one copy of each running.
 */
public class MainActivity extends BaseActivity {
    private ActivityMainBinding binding;

    HubConnection hubConnection; // SignalR connection for table changes
    HubConnection hubConnectionPushPayment; // SignalR connection for push payment

    private TransactionViewModel transactionViewModel;
    private TextView tvActionBarWarning;
    private boolean isScannerActive = false;
    private final Handler autoFetchOrdersHandler = new Handler();

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final Handler signalRHandler = new Handler();
    /**
     * Runs every 10 seconds while resumed. It reconnects the table hub and then tries the
     * automatic end-of-day EFT send. That send is wrapped so a failure cannot stop the reschedule
     * at the end.
     */
    private final Runnable signalRTask = new Runnable() {
        @Override
        public void run() {
            attemptReconnect();

            try {
                mainViewModel.sendAutoEndOfDayEFT(MainActivity.this);
            } catch (Exception e) {
                //
            }

            // Schedule the next run after 10 seconds.
            signalRHandler.postDelayed(this, 10000);
        }
    };

    private final Handler licenseCheckHandler = new Handler();

    private final CompositeDisposable compositeDisposablePushPayment = new CompositeDisposable();

    private final Handler signalRPushPaymentHandler = new Handler();
    /**
     * The push-payment counterpart of signalRTask. It only reconnects and reschedules itself every
     * 10 seconds.
     */
    private final Runnable signalRPushPaymentTask = new Runnable() {
        @Override
        public void run() {
            attemptReconnectPushPayment();
            // Schedule the next run after 10 seconds.
            signalRPushPaymentHandler.postDelayed(this, 10000);
        }
    };

    @Override
    protected void onPostResume() {
        super.onPostResume();

        try {
            // Clears the one-shot TABLE flag on the intent after it has been seen once, so a later
            // resume does not act on it again.
            if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("TABLE")) {
                getIntent().putExtra("TABLE", false);
            }
        } catch (Exception e) {
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Order matters. initializeSignalR must build hubConnection before signalRTask runs,
        // because attemptReconnect dereferences it without a null check. The same holds for the
        // push-payment pair below.
        initializeLicenseCheck();

        // SignalR
        initializeSignalR(true);
        signalRHandler.post(signalRTask); // Start the periodic reconnection task

        // SignalR for Push Payment
        initializeSignalRPushPayment(true);
        signalRPushPaymentHandler.post(signalRPushPaymentTask); // Start the periodic reconnection task for Push Payment

        // Auto Fetching Online WebOrders
        autoFetchOrdersHandler.post(autoFetchOrdersTask);

        // Start CDS connection monitor
        CustomerDisplayManager.startConnectionMonitor(PosApplication.appContext);

        // The barcode view is resumed only if the scanner was active, mirroring the pause in
        // onPause.
        if (isScannerActive && binding.barcodeView != null) {
            binding.barcodeView.resume();
        }
    }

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

    @Override
    public void onBackPressed() {
        // Back press never just closes the activity. It asks for confirmation, and only the
        // positive button closes the whole application.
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
            // The same teardown as onPause, repeated here; calling it twice is harmless.
            // finalizeSignalR nulls hubConnection, so the next onResume builds a fresh connection.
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
            // Fire-and-forget. If the connection is not started yet, send throws, and the
            // exception is only logged.
            hubConnection.send("AddToGroup", groupName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the table hub for this branch once; it is reused until finalizeSignalR nulls it.
     * Handlers are registered on every call. When start is false, the connection and handlers are
     * set up but no connection is opened.
     */
    private void initializeSignalR(boolean start) {
        try {
            String branchId = String.valueOf(ConfigurationManager.getConfig().getBranch().Id);
            String baseUrl = RetrofitOnlinePOSClientInstance.getBaseUrl();

            String hubUrl = baseUrl + "/PbDetailHub?branchId=" + branchId;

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

                    // Dates arrive without a zone, as "yyyy-MM-dd'T'HH:mm:ss". Time fields need
                    // the custom adapters.
                    Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .registerTypeAdapter(Time.class, new TimeJsonCustomizer.TimeJsonSerializer())
                            .registerTypeAdapter(Time.class, new TimeJsonCustomizer.TimeJsonDeserializer())
                            .create();

                    com.zalvador.pos.dataservices.onlinepos.models.PbDetail pbDetailPb =
                            gson.fromJson(message, com.zalvador.pos.dataservices.onlinepos.models.PbDetail.class);

                    PbDetail Pb_Detail = new PbDetail();

                    // The network model and the local model are different classes. Mapper.copy
                    // moves the fields across by name.
                    Mapper.copy(pbDetailPb, Pb_Detail);

                    // LoweredPbNumber is the lower-cased key used for lookups, for example "T12"
                    // becomes "t12". A null PbNumber throws here and the message is dropped.
                    Pb_Detail.LoweredPbNumber = Pb_Detail.PbNumber.toLowerCase();

                    // Update data
                    PbDetailRepository pbDetailRepository = new PbDetailRepository(getApplication());
                    // The .get() blocks this hub callback thread until the row is stored.
                    pbDetailRepository.insertOrUpdatePbDetail(Pb_Detail).get();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, String.class);

            if (start) {
                // Start connection and join the group
                hubConnection.start();
                // joinGroup runs right after start(), whose completion is not awaited, so the send
                // can fail while the connection is still starting. Group membership is not re-sent
                // by attemptReconnect.
                joinGroup(branchId);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public void finalizeSignalR() {
        try {
            // Stops the loop before closing, so attemptReconnect never runs against the null
            // hubConnection set below.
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

    private void attemptReconnect() {
        // A disconnected hub is restarted, and a full table refresh follows only on success.
        // Clearing first leaves at most one pending start subscription.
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
     * Pulls all table headers and upserts them into local storage. This catches up on any
     * TableChanged events missed while disconnected.
     */
    public void fetchTables() {
        PbDetailRepo pbDetailRepository = new PbDetailRepo(getApplication());

        pbDetailRepository.GetPbDetailsHeader(true, new CollectionOfDataCallback<com.zalvador.pos.dataservices.onlinepos.models.PbDetail>() {
            @Override
            public void onSuccess(List<com.zalvador.pos.dataservices.onlinepos.models.PbDetail> pbDetailsListPbObj) {

                // A null list is ignored. An empty list gives an empty upsert.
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
     * Shows the tip dialog at most once, keyed by its fragment tag. The callback receives either
     * an absolute amount or a rate, depending on the IsAmountTip setting. Cancelling reports 0.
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

                // The result key "40000" must match the key SelectTipDialog posts its result
                // under.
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
     * Only Failed changes state on the server, by handing the push payment back to its owner.
     * Every status, including Free and Busy, is then broadcast for this register. The tender,
     * amount and customer arguments are not used here.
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
     * Builds the push-payment hub once, with client id "branch-register" (for example "3-12"). It
     * registers the three handlers on every call.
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

                    RegisterState registerState = gson.fromJson(message, RegisterState.class);

                    // Run on UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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
                        // Only an open registers dialog is refreshed. If none is shown, the
                        // broadcast is dropped.
                        if (pushPaymentRegistersDialogFragment != null && pushPaymentRegistersDialogFragment instanceof PushPaymentRegistersDialog) {
                            ((PushPaymentRegistersDialog) pushPaymentRegistersDialogFragment).onBrodcastPushPaymentStatus(registerState);
                        }
                    });
                } catch (Exception e) {
                    // Handle exceptions
                    e.printStackTrace();
                }
            }, String.class);

            if (start) {
                // Start connection
                hubConnectionPushPayment.start();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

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

    private void attemptReconnectPushPayment() {
        // Like attemptReconnect, but a successful reconnect checks for a push payment that arrived
        // while offline.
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
     * Opens the table or transaction named in the register state, then pays it with the register's
     * default push-payment tender, optionally asking for a tip first. A table takes priority over
     * a transaction number. If neither is set, nothing happens.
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

            if (registerState.PbLevelInProgress != null && registerState.PbNumberInProgress != null && registerState.PbNumberInProgress.trim().length() > 0)
            {
                // Blocks on the transaction/table load. A missing table surfaces as an exception
                // below and is only logged.
                table = transactionViewModel.checkoutTable(0, registerState.PbNumberInProgress.toLowerCase());

                transactionViewModel.setTable(table);

                runOnUiThread(()-> {transactionViewModel.setTransactionViewer(); });
            }
            else if(registerState.TransactionNumberInProgress != null)
            {
                TransactionDetailRepo transactionDetailRepo = new TransactionDetailRepo(getApplication());
                transaction = transactionDetailRepo.SyncOneTransactionToLocalDatabase(registerState.TransactionNumberInProgress).get();

                transactionViewModel.OpenTransaction(transaction.TransactionNumber, transaction.Register, null, TransactionType.getByValue(com.zalvador.pos.dataservices.onlinepos.models.TransactionType), DeliveryType.getByValue(com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType));

                runOnUiThread(()-> {transactionViewModel.setTransactionViewer(); });
            }
            else
            {
                return;
            }

            // Total is read right after setTransactionViewer has only been queued to the UI
            // thread, so the value depends on what the viewer already held.
            float amountToCalcTip = transactionViewModel.transactionViewer.getValue().Total;

            TenderRepository tenderRepository = new TenderRepository(getApplication());

            Tender t = tenderRepository.findTenderById(ConfigurationManager.getConfig().getRegisterState().PushPaymentDefaultTenderRandom).get();

            if (ConfigurationManager.getConfig().getShowTipPopup())
            {
                showSelectTipDialog(amountToCalcTip, new TaskCallback<Float>() {
                    @Override
                    public void onSuccess(Float result) {
                        float tipAmont = result;
                        if (!ConfigurationManager.getConfig().getIsAmountTip()) {
                            // The rate is a percentage. For example, 10 on a total of 25.00 gives
                            // a tip of 2.50.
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
                PayAmount(t, amountToCalcTip,0 ,null, null, registerState);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Called after a push-payment reconnect. It blocks on the server state, so a payment pushed
     * while offline is still handled.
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
