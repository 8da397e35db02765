/*
 * Queues sale snapshots for customer displays and delivers them. ScheduleMessage turns a
 * transaction into one CDSMessage and stores one JSON row per known display through the shared
 * repository. The observer registered in initCustomerDisplays reads those rows and sends each one
 * to its target display. It then deletes the row and, if the row has a duration, schedules an
 * empty message that blanks the display later. A background thread started by
 * startConnectionMonitor loads configured displays every pass and reconnects any that are unbound
 * or disconnected. Rows are only consumed once initCustomerDisplays has registered its observer.
 */
package com.zalvador.pos.peripherals.cds;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.Observer;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.business.transaction.models.TransactionViewerDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationScreen;
import com.zalvador.pos.localdata.models.CustomerDisplayMessage;
import com.zalvador.pos.peripherals.cds.models.CDSMessage;
import com.zalvador.pos.repository.localdata.CustomerDisplayMessageRepository;
import com.zalvador.pos.utilities.EntityHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CustomerDisplayManager {
    public final static int SHOW_ON_DISPLAY = 1;
    /**
     * Pause between two passes of the connection monitor loop, in milliseconds.
     */
    private final static int RETRY_DELAY_MS = 2000;
    private static Thread connectionMonitorThread;
    /**
     * Guards against a second monitor thread; stopConnectionMonitor clears it so the loop ends
     * after its current pass.
     */
    private static boolean isMonitoring = false;
    public static final UUID SERVICE_UUID = UUID.fromString("ea00bf89-2247-47c4-8306-97e4cb532691");
    /**
     * Shared by ScheduleMessage, which inserts rows, and the observer, which consumes and deletes
     * them; set here or lazily by ScheduleMessage.
     */
    public static CustomerDisplayMessageRepository customerDisplayMessageRepository;
    /**
     * Holds one Handler per target display id, carrying that display's pending blank-screen
     * timeout; it is replaced on each new message so only the newest timeout can fire.
     */
    static Map<Long, Handler> handlerMap = new HashMap<Long, Handler>();

    public static void initCustomerDisplays(Application application) {
        customerDisplayMessageRepository = new CustomerDisplayMessageRepository(application);
        // observeForever has no lifecycle owner, so the observer stays registered for the life of
        // the process. LiveData delivers each emission on the main thread.
        customerDisplayMessageRepository.getAllItems().observeForever(new Observer<List<CustomerDisplayMessage>>() {
            @Override
            public void onChanged(List<CustomerDisplayMessage> customerDisplayMessages) {
                try {
                    if (customerDisplayMessages != null && customerDisplayMessages.size() > 0) {
                        // Rows are handled in list order, so a later row for the same display
                        // overwrites what an earlier one showed.
                        for (CustomerDisplayMessage customerDisplayMessage: customerDisplayMessages) {
                            // The Message column holds the JSON that ScheduleMessage wrote with
                            // EntityHelper.toJson.
                            CDSMessage cdsMessage = EntityHelper.toObject(CDSMessage.class, customerDisplayMessage.Message);
                            CustomerDisplay.getInstances().forEach((key, customerDisplay)->{
                                try {
                                    // Clear queued states
                                    if (customerDisplay.getCustomerDisplayConfig().getId() == customerDisplayMessage.TargetDisplayId) {
                                        // The earlier timeout is cancelled before sending;
                                        // otherwise an older message's timer could blank this
                                        // newer content early.
                                        Handler oldHandler = handlerMap.get(customerDisplayMessage.TargetDisplayId);
                                        if (oldHandler != null)
                                            oldHandler.removeCallbacksAndMessages(null);
                                        // Send current message state
                                        customerDisplay.sendData(cdsMessage);
                                        // Retrigger timeout message
                                        if (customerDisplayMessage.DurationInSeconds > 0) {
                                            // new Handler() binds to the current thread's looper,
                                            // which is the main thread here, so the timeout also
                                            // runs there.
                                            Handler newHandler = new Handler();
                                            handlerMap.put(customerDisplayMessage.TargetDisplayId, newHandler);
                                            // The delay converts seconds to milliseconds, so a
                                            // DurationInSeconds of 15 blanks the display 15000 ms
                                            // after the send.
                                            newHandler.postDelayed(() -> {
                                                try {
                                                    // The display is looked up again when the timer
                                                    // fires, because it may no longer be registered.
                                                    CustomerDisplay customerDisplay1 = CustomerDisplay.getInstances().get(customerDisplayMessage.TargetDisplayId);
                                                    if (customerDisplay1 != null)
                                                        customerDisplay1.sendData(CDSMessage.GetEmptyMessage());
                                                } catch (Exception e2) {
                                                    android.util.Log.e("CustomerDisplayManager", "initCustomerDisplays.handlerPostDelayedException", e2);
                                                }
                                            }, customerDisplayMessage.DurationInSeconds * 1000L);
                                        }
                                    }
                                } catch (Exception e) {
                                    android.util.Log.e("CustomerDisplayManager", "initCustomerDisplays.CustomerDisplayException", e);
                                }
                            });
                            // The row is deleted even when sending failed, since the per-display
                            // exceptions are caught inside the loop. The deletion triggers a new
                            // emission that no longer contains this row.
                            customerDisplayMessageRepository.deleteItem(customerDisplayMessage);
                        }
                    }
                } catch (Exception e) {
                    android.util.Log.e("CustomerDisplayManager", "initCustomerDisplays.onChangedException", e);
                }

            }
        });
    }

    /**
     * Runs at the start of every monitor pass, so screens marked active in the configuration are
     * requested from CustomerDisplay before the reconnect checks; the returned instance is not
     * kept here.
     */
    private static void loadCustomerDisplaysInstances() {
        List<ConfigurationScreen> customerDisplays;
        customerDisplays = ConfigurationManager.getConfig().getCustomerDisplays();
        if (customerDisplays != null && customerDisplays.size() > 0) {
            for (ConfigurationScreen configurationScreen : customerDisplays) {
                try {
                    if (configurationScreen.getActive()) {
                        CustomerDisplay.getInstance(configurationScreen, PosApplication.appContext);
                    }
                } catch (Exception e) {
                    android.util.Log.e("CustomerDisplayManager", "loadCustomerDisplaysInstances.ConfigurationScreenException", e);
                }
            }
        }
    }

    /**
     * Every display gets the same JSON. With timeOutMessage set, each row takes that display's
     * TransactionMessageTimeoutInSeconds, so a value of 30 blanks it 30 s after sending. Otherwise
     * the duration is 0 and the content stays until a later message replaces it.
     */
    public static void ScheduleMessage(Transaction transaction, TransactionViewerDto transactionViewerDto, boolean timeOutMessage) throws Exception {
        CDSMessage cdsMessage = CDSMessage.GetCDSMessage(transaction, transactionViewerDto);
        // Falls back to the fully initialised empty message, since GetCDSMessage can return a Sale
        // whose totals are null.
        if (cdsMessage.isEmpty())
            cdsMessage = CDSMessage.GetEmptyMessage();
        // Clears the free-text field, so a scheduled message carries only sale data.
        cdsMessage.message = "";
        // An effectively final copy is needed because cdsMessage is reassigned above and the
        // lambda below captures it.
        final CDSMessage finalizedMessage = cdsMessage;
        List<CustomerDisplayMessage> customerDisplayMessages = new ArrayList<CustomerDisplayMessage>();
        CustomerDisplay.getInstances().forEach((key, customerDisplay) -> {
            try {
                CustomerDisplayMessage customerDisplayMessage = new CustomerDisplayMessage();
                customerDisplayMessage.TargetDisplayId = customerDisplay.getCustomerDisplayConfig().getId();
                customerDisplayMessage.Message = EntityHelper.toJson(finalizedMessage);
                customerDisplayMessage.CreationTimeStamp = System.currentTimeMillis();
                customerDisplayMessage.DurationInSeconds =  timeOutMessage ? customerDisplay.getCustomerDisplaySettings().TransactionMessageTimeoutInSeconds : 0;
                customerDisplayMessages.add(customerDisplayMessage);
            } catch (Exception e) {
                // A display whose config or settings throw is left out; rows are still queued for
                // the others.
                android.util.Log.e("CustomerDisplayManager", "ScheduleMessage.CustomerDisplayException", e);
            }
        });
        // Scheduling may run before initCustomerDisplays, so the repository is created here if
        // needed.
        if (customerDisplayMessageRepository == null)
            customerDisplayMessageRepository = new CustomerDisplayMessageRepository(PosApplication.appInstance);
        // The insert triggers the observer, which sends and then deletes these rows.
        customerDisplayMessageRepository.insertItems(customerDisplayMessages);
    }

    // Start connection monitor
    public static void startConnectionMonitor(Context context) {
        // A second call while the monitor is running returns without starting another thread.
        if (isMonitoring) {
            return;
        }
        try {
            isMonitoring = true;
            connectionMonitorThread = new Thread(() -> {
                while (isMonitoring) {
                    loadCustomerDisplaysInstances();
                    CustomerDisplay.getInstances().forEach((key, customerDisplay) -> {
                        // Displays without config or settings are skipped on this pass and retried
                        // on the next one.
                        if (customerDisplay != null && customerDisplay.getCustomerDisplayConfig() != null && customerDisplay.getCustomerDisplayConfig().getCustomerDisplaySettings() != null) {
                            if (customerDisplay.getCustomerDisplaySettings().IsPresentationMode) {
                                // In presentation mode, an unbound display is first unbound and
                                // then bound again. Each step has its own try, so a failed unbind
                                // still attempts the bind.
                                if (!customerDisplay.isBound) {
                                    try{
                                        customerDisplay.unbindScreenService();
                                    } catch (Exception e) {
                                        android.util.Log.e("CustomerDisplayManager", "startConnectionMonitor.IsPresentationMode.disconnectException", e);
                                    }
                                    try {
                                        customerDisplay.bindScreenService(context);
                                    } catch (Exception e) {
                                        android.util.Log.e("CustomerDisplayManager", "startConnectionMonitor.IsPresentationMode.connectException", e);
                                    }
                                }
                            } else if (!customerDisplay.getBluetoothConnection().isConnected()) {
                                try {
                                    customerDisplay.disconnect(context);
                                } catch (Exception e) {
                                    android.util.Log.e("CustomerDisplayManager", "startConnectionMonitor.IsBluetoothMode.disconnectException", e);
                                }
                                try {
                                    customerDisplay.connect(context);
                                } catch (Exception e) {
                                    android.util.Log.e("CustomerDisplayManager", "startConnectionMonitor.IsBluetoothMode.connectException", e);
                                }
                            }
                        }
                    });
                    try {
                        // stopConnectionMonitor interrupts this sleep; the exception is logged,
                        // and the loop then sees isMonitoring false and exits.
                        Thread.sleep(RETRY_DELAY_MS);
                    } catch (Exception e) {
                        android.util.Log.e("CustomerDisplayManager", "startConnectionMonitor.sleep.Exception", e);
                    }
                }
            });
            connectionMonitorThread.start();
        } catch (Exception e) {
            android.util.Log.e("CustomerDisplayManager", "startConnectionMonitor.isMonitoringException", e);
        }
    }

    // Stop the connection monitor
    public static void stopConnectionMonitor() {
        // The flag is cleared before the interrupt, so the woken thread ends instead of starting
        // another pass.
        isMonitoring = false;
        try {
            if (connectionMonitorThread != null)
                connectionMonitorThread.interrupt();
        } catch (Exception e) {
            android.util.Log.e("CustomerDisplayManager", "stopConnectionMonitor.isMonitoringException", e);
        }
    }
}
