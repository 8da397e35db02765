/*
 * Backs a kitchen order screen: it loads today's web orders for the configured branch into
 * LiveData lists, tallies per-status counts, pushes status changes to the online POS and prints
 * receipts. A status change goes through updateOrderStatus, whose success reloads the list for
 * currentOrderStatus, also reloads the pending list when accepting, and may print a receipt.
 * Loading through setFullOrdersList also auto-accepts pending table, eat-in and takeaway orders
 * when configuration allows, which feeds back into updateOrderStatus. SignalR hub events trigger
 * the same reloads and count refreshes. currentOrderStatus is state read by every reload path, so
 * setCurrentOrderStatus is the way to change the visible list.
 */
package com.zalvador.pos.viewmodels.orders;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.backoffice.models.weborder.Order;
import com.zalvador.pos.dataservices.backoffice.models.weborder.OrderHeader;
import com.zalvador.pos.dataservices.backoffice.models.weborder.OrderStatus;
import com.zalvador.pos.dataservices.backoffice.models.weborder.PaymentStatus;
import com.zalvador.pos.dataservices.onlinepos.models.UpdateableOrderInfo;
import com.zalvador.pos.dataservices.receipt.Receipt;
import com.zalvador.pos.dataservices.receipt.ReceiptConverter;
import com.zalvador.pos.localdata.models.EstimatedTimeConst;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.networking.ServerSetting;
import com.zalvador.pos.repository.backoffice.weborder.OrderRepo;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.EstimatedTimeConstRepo;
import com.zalvador.pos.repository.localdata.ModifierRepository;
import com.zalvador.pos.repository.localdata.PluRepository;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionBuilder;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class MainKitchenViewModel extends AndroidViewModel {

    /**
     * Online POS repository, used to push status updates and fetch receipts; the back-office
     * repository below reads orders and order headers.
     */
    protected final com.zalvador.pos.repository.onlinepos.OrderRepo onlinePOSOrderRepo;
    public final com.zalvador.pos.repository.backoffice.weborder.OrderRepo orderRepo;
    public final EstimatedTimeConstRepo estimatedTimeConstRepo;
    public final PluRepository pluRepository;
    public final ModifierRepository modifierRepository;
    protected final Application application;
    /**
     * Filled once in the constructor; read when auto-accepting to get the minutes for each
     * delivery type.
     */
    public List<EstimatedTimeConst> estimatedTimeConsts;
    public List<Plu> plus;
    public List<Modifier> modifiers;
    /**
     * Today's orders still pending on POS; refreshed after hub notices and after every successful
     * accept.
     */
    public final MutableLiveData<List<Order>> newFullOrders;
    /**
     * Today's orders for currentOrderStatus; with a null status it holds only finished orders, per
     * the filter in setFullOrdersList.
     */
    public final MutableLiveData<List<Order>> fullOrders;
    public final MutableLiveData<OrdersCounts> ordersCounts;
    /**
     * Four statuses in this fixed order, built with an anonymous ArrayList subclass initializer,
     * so the list itself stays mutable although the field is final.
     */
    public final List<OrderStatus> orderStatusToShow = new ArrayList<OrderStatus>() {{
            add(OrderStatus.Accepted);
            add(OrderStatus.ProductionDone);
            add(OrderStatus.Delivered);
            add(OrderStatus.PickedUpByCustomer);
        }};


    public OrderStatus getCurrentOrderStatus() {
        return currentOrderStatus;
    }
    /**
     * The field is stored before reloading because later reloads, from status updates and hub
     * events, read it.
     */
    public void setCurrentOrderStatus(OrderStatus currentOrderStatus) {
        this.currentOrderStatus = currentOrderStatus;
        setOrdersList(currentOrderStatus);
    }
    private OrderStatus currentOrderStatus;
    public MainKitchenViewModel(Application application) {
        super(application);
        this.application = application;
        newFullOrders = new MutableLiveData<>();
        fullOrders = new MutableLiveData<>();
        ordersCounts = new MutableLiveData<>();
        orderRepo = new OrderRepo(application);
        onlinePOSOrderRepo = new com.zalvador.pos.repository.onlinepos.OrderRepo(application);
        estimatedTimeConstRepo = new EstimatedTimeConstRepo(application);
        pluRepository = new PluRepository(application);
        modifierRepository = new ModifierRepository(application);

        try {
            // Blocks on the future so estimatedTimeConsts is filled before any auto-accept reads
            // it; failures are rethrown unchecked, so construction itself fails.
            estimatedTimeConsts = estimatedTimeConstRepo.readAll().get();
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Counts load immediately, while the lists stay empty until a status is chosen.
        setOrdersCounts();
    }
    public void setOrdersList(OrderStatus status) {
        setFullOrdersList(fullOrders, status);
    }
    /**
     * Queries today's orders for the branch with the given status (null means no status filter),
     * filters them, publishes them into item and then auto-accepts qualifying orders. A null
     * result, a failed call or an exception each publish an empty list instead.
     */
    public void setFullOrdersList(MutableLiveData<List<Order>> item, OrderStatus ofStatus) {
        try {            orderRepo.GetAll(ConfigurationManager.getConfig().getBranch().Id, DateTimeUtils.getCurrentDateWithoutTime(), ofStatus, new CollectionOfDataCallback<Order>() {
                @Override
                public void onSuccess(List<Order> result) {
                    if(result != null) {

                        // Unpaid table orders are left out; without a status filter, unfinished orders are left out too
                        List<Order> orderToRemove = new ArrayList<>();
                        for(Order order : result) {
                            // A table order that is not Paid is dropped whatever its status.
                            if(order.deliveryType == DeliveryType.Table && order.PaymentStatus != PaymentStatus.Paid) {
                                orderToRemove.add(order);
                            }
                            // Example: with ofStatus null, a PendingOnPOS or Accepted order is
                            // dropped, leaving only Delivered, PickedUpByCustomer,
                            // ProcessedOnTable or Declined, so the auto-accept loop below can only
                            // act on loads with a status filter.
                            if(ofStatus == null && order.Status != OrderStatus.Delivered && order.Status != OrderStatus.PickedUpByCustomer
                                    && order.Status != OrderStatus.ProcessedOnTable && order.Status != OrderStatus.Declined) {
                                orderToRemove.add(order);
                            }
                        }
                        // An order matching both rules is added twice; removeAll handles the
                        // duplicate.
                        if(orderToRemove.size() > 0) {
                            result.removeAll(orderToRemove);
                        }
                        // LiveData.setValue must run on the main thread, so this relies on the
                        // repository delivering its callbacks there.
                        item.setValue(result);
                        // Auto-accept runs on every reload, for every order left in the list that
                        // is still pending on POS.
                        for(Order order : result) {
                            // Each qualifying order is accepted with its type's configured
                            // minutes, and each successful accept triggers further reloads and a
                            // receipt print.
                            if(order.Status != OrderStatus.PendingOnPOS) {
                                continue;
                            }
                            if(order.deliveryType == DeliveryType.Table && ConfigurationManager.getConfig().getAutoAcceptOrdersOnTable()) {
                                // Example: a table order placed at 12:00 with a table entry of 15
                                // minutes is accepted with an estimated delivery of 12:15.
                                EstimatedTimeConst estimatedTimeConst = EstimatedTimeConst.findInListByType(estimatedTimeConsts, DeliveryType.Table);
                                int estimatedTime = estimatedTimeConst.EstimatedTime;
                                updateOrderStatus(order.OrderNumber, order.OrderDateTime, OrderStatus.Accepted, estimatedTime, null, true);
                            } else if(order.deliveryType == DeliveryType.EatIn && ConfigurationManager.getConfig().getAutoAcceptEatInOrders()) {
                                EstimatedTimeConst estimatedTimeConst = EstimatedTimeConst.findInListByType(estimatedTimeConsts, DeliveryType.EatIn);
                                int estimatedTime = estimatedTimeConst.EstimatedTime;
                                updateOrderStatus(order.OrderNumber, order.OrderDateTime, OrderStatus.Accepted, estimatedTime, null, true);
                            } else if(order.deliveryType == DeliveryType.Takeaway && ConfigurationManager.getConfig().getAutoAcceptTakeawayOrders()) {
                                EstimatedTimeConst estimatedTimeConst = EstimatedTimeConst.findInListByType(estimatedTimeConsts, DeliveryType.Takeaway);
                                int estimatedTime = estimatedTimeConst.EstimatedTime;
                                updateOrderStatus(order.OrderNumber, order.OrderDateTime, OrderStatus.Accepted, estimatedTime, null, true);
                            }
                        }

                    } else {
                        item.setValue(new ArrayList<Order>());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    t.printStackTrace();
                    item.setValue(new ArrayList<Order>());
                }
            });
        } catch (Exception ex) {
            // Exceptions raised before the call starts, such as from the configuration lookup,
            // also publish an empty list.
            ex.printStackTrace();
            item.setValue(new ArrayList<Order>());
        }
    }

    /**
     * Tallies today's order headers for the branch, with a null status filter, into four buckets
     * and publishes one OrdersCounts; failures publish all zeros.
     */
    public void setOrdersCounts() {
        try {
            orderRepo.GetOrdersHeader(ConfigurationManager.getConfig().getBranch().Id, DateTimeUtils.getCurrentDateWithoutTime(), null, new CollectionOfDataCallback<OrderHeader>() {
                @Override
                public void onSuccess(List<OrderHeader> result) {
                    // This local shadows the field, hence MainKitchenViewModel.this when
                    // publishing below.
                    OrdersCounts ordersCounts = new OrdersCounts();
                    if(result != null) {

                        for(OrderHeader order : result) {
                            if(order.OrderStatus == OrderStatus.PendingOnPOS) {
                                ordersCounts.newCount++;
                            } else if(order.OrderStatus == OrderStatus.Accepted) {
                                ordersCounts.inProductionCount++;
                            } else if(order.OrderStatus == OrderStatus.ProductionDone) {
                                ordersCounts.readyCount++;
                            } else if(order.OrderStatus == OrderStatus.Delivered || order.OrderStatus == OrderStatus.PickedUpByCustomer || order.OrderStatus == OrderStatus.ProcessedOnTable) {
                                ordersCounts.takenCount++;
                            }
                        }
                    }
                    MainKitchenViewModel.this.ordersCounts.setValue(ordersCounts);
                }

                @Override
                public void onFailure(Throwable t) {
                    t.printStackTrace();
                    // No local is in scope in this callback, so ordersCounts here is the field.
                    ordersCounts.setValue(new OrdersCounts());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            ordersCounts.setValue(new OrdersCounts());
        }
    }

    /**
     * Fetches the receipt for orderNum from the online POS and prints it on success; a null
     * context falls back to the application context, and onFailure does nothing.
     */
    public void getOrderReceipt(int orderNum, Context context) {
        // A separate variable is needed so the anonymous callback can capture it.
        Context finalContext = context == null ? application.getApplicationContext() : context;

        onlinePOSOrderRepo.GetOrderReceipt(orderNum, new SingleItemOfDataCallback<Receipt>() {
            @Override
            public void onSuccess(Receipt result) {
                ReceiptConverter.print(application, finalContext, orderNum, result);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Totals per bucket: new is PendingOnPOS, in production is Accepted, ready is ProductionDone,
     * taken is Delivered, PickedUpByCustomer or ProcessedOnTable.
     */
    public static class OrdersCounts {
        public int newCount = 0;
        public int inProductionCount = 0;
        public int readyCount = 0;
        public int takenCount = 0;
    }


    /**
     * Passing -1 as the time means an accept made through this overload sets no estimated delivery
     * time.
     */
    public void updateOrderStatus(Order order, OrderStatus selectedOrderStatus) {
        updateOrderStatus(order.OrderNumber, order.OrderDateTime, selectedOrderStatus, -1, null, false);
    }

    /**
     * The tender is only sent for delivered, picked-up or processed-on-table statuses.
     */
    public void updateOrderStatus(Order order, OrderStatus selectedOrderStatus, Tender tender) {
        updateOrderStatus(order.OrderNumber, order.OrderDateTime, selectedOrderStatus, -1, tender, false);
    }

    /**
     * The estimated time is minutes added to the order time, and is only used when the new status
     * is Accepted.
     */
    public void updateOrderStatus(Order order, OrderStatus selectedOrderStatus, int estimatedTime) {
        updateOrderStatus(order.OrderNumber, order.OrderDateTime, selectedOrderStatus, estimatedTime, null, false);
    }
    /**
     * Builds an UpdateableOrderInfo and sends it with the configured register number and current
     * clerk; an order number of 0 or a null order date makes the call do nothing.
     */
    private void updateOrderStatus(int orderNumber, Date orderDateTime, OrderStatus selectedOrderStatus, int estimatedTime, Tender tender, boolean fromBackground) {
        if(orderNumber != 0 && orderDateTime != null) {

            try {
                UpdateableOrderInfo orderUpdate = new UpdateableOrderInfo();
                orderUpdate.OrderNumber = orderNumber;
                orderUpdate.Status = selectedOrderStatus;
                if (selectedOrderStatus == OrderStatus.Accepted) {
                    // Example: an order at 12:00 with 20 minutes gets an estimated delivery of
                    // 12:20; zero or -1 leaves the field unset.
                    if(estimatedTime > 0) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(orderDateTime);
                        calendar.add(Calendar.MINUTE, estimatedTime);
                        orderUpdate.EstimatedDeliveryDateTime = new Date(calendar.getTime().getTime());
                    }
                } else if (selectedOrderStatus == OrderStatus.ProductionDone) {
                    // Ready and delivered timestamps come from the device clock, not the order
                    // time.
                    orderUpdate.ReadyForDeliveryDateTime = new Date(System.currentTimeMillis());
                } else if (selectedOrderStatus == OrderStatus.PickedUpByCustomer || selectedOrderStatus == OrderStatus.Delivered || selectedOrderStatus == OrderStatus.ProcessedOnTable) {
                    orderUpdate.DeliveredDateTime = new Date(System.currentTimeMillis());
                    if (tender != null) {
                        orderUpdate.TenderRandom = tender.Random;
                    }
                }
                // onFailure does nothing, so the lists and counts stay as they were.
                onlinePOSOrderRepo.UpdateOrderInfo(ConfigurationManager.getConfig().getRegister().Number, ConfigurationManager.getConfig().getCurrentClerk().Random, orderUpdate, new SingleItemOfDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // ProductionDone and ProcessedOnTable updates print no receipt.
                        if (selectedOrderStatus == OrderStatus.Accepted || selectedOrderStatus == OrderStatus.Delivered || selectedOrderStatus == OrderStatus.PickedUpByCustomer) {
                            getOrderReceipt(orderNumber, null);
                        }

                        // Accepting moves an order out of pending, so the pending list is reloaded
                        // as well.
                        if(selectedOrderStatus == OrderStatus.Accepted) {
                            setFullOrdersList(newFullOrders, OrderStatus.PendingOnPOS);
                        }

                        // Runs after every successful update, reloading the list for whatever
                        // status is shown at that moment.
                        setOrdersList(currentOrderStatus);
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Registers handlers on a connection supplied by the caller; this method neither builds nor
     * starts it, and registration errors are only printed.
     */
    public void listenToServer(HubConnection hubConnection) {
        try {
            // Any such notice, whatever its two integers, reloads the pending list and the counts.
            hubConnection.on("SendOrderStatus", (branchOfficeId, status) -> {
                setFullOrdersList(newFullOrders, OrderStatus.PendingOnPOS);
                setOrdersCounts();
                System.out.println("Order status: " + branchOfficeId + " " + status);
            }, Integer.class, Integer.class);

            hubConnection.on("SendOrderUpdateStatus", (orderNum, status) -> {
                // The visible list reloads only when the updated status equals the one shown;
                // counts refresh in every case.
                if(currentOrderStatus == OrderStatus.getByValue(status)) {
                    setOrdersList(currentOrderStatus);
                }
                setOrdersCounts();
                System.out.println("Order status: " + orderNum + " " + status);
            }, UUID.class, Integer.class);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    /**
     * Registers the same two handlers as listenToServer, but on a connection it builds itself,
     * keyed by branch id, a chefs flag and a new random guid on each call. start() is called
     * before the handlers are registered. The connection is not kept, so each call creates another
     * one.
     */
    public void listenToServerOld() {

        try {
            HubConnection hubConnection = HubConnectionBuilder.create(ServerSetting.url("https://api.orderhub.example/notificationshub?branchofficeId=" + ConfigurationManager.getConfig().getBranch().Id + "&chefs=true&guid=" + UUID.randomUUID())).build();
            hubConnection.start();
                hubConnection.on("SendOrderStatus", (branchOfficeId, status) -> {
                    setOrdersCounts();
                    setFullOrdersList(newFullOrders, OrderStatus.PendingOnPOS);
                    System.out.println("Order status: " + branchOfficeId + " " + status);
                }, Integer.class, Integer.class);
                hubConnection.on("SendOrderUpdateStatus", (orderNum, status) -> {
                    setOrdersCounts();
                    if(currentOrderStatus == OrderStatus.getByValue(status)) {
                        setOrdersList(currentOrderStatus);
                    }
                    System.out.println("Order status: " + orderNum + " " + status);
                }, UUID.class, Integer.class);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }
}
