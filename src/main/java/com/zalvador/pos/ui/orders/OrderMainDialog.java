/*
 * Shows a kitchen order board as a dialog fragment with four tabs (new, preparing, ready,
 * historical). Both a row of buttons and a navigation rail pick the tab through
 * onOrderButtonsClick. onViewCreated sizes the window, wires the controls, and builds the
 * MainKitchenViewModel and the adapters. The view model's LiveData then pushes order lists, lookup
 * data and tab counts into the adapters and badges. onStart binds SignalRService and, once it is
 * connected, hands its hub connection to the view model. Tapping an order opens a detail dialog
 * whose fragment result accepts, advances, declines or prints the order, opening a tender dialog
 * when payment is still due.
 */
package com.zalvador.pos.ui.orders;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.adapters.orders.FullOrderAdapter;
import com.zalvador.pos.databinding.DialogOrderMainBinding;
import com.zalvador.pos.dataservices.backoffice.models.weborder.Order;
import com.zalvador.pos.dataservices.backoffice.models.weborder.OrderStatus;
import com.zalvador.pos.dataservices.backoffice.models.weborder.PaymentStatus;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.networking.signalr.SignalRService;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.ui.tenders.SingleTenderDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.GridSpacingItemDecoration;
import com.zalvador.pos.viewmodels.orders.MainKitchenViewModel;
import com.google.android.material.badge.BadgeDrawable;

import org.jetbrains.annotations.NotNull;

public class OrderMainDialog extends BaseDialog {
    public static final String ORDER_MAIN_REQUEST_TAG = "ORDER_MAIN_REQUEST_TAG";
    public static final String ORDER_MAIN_REQUEST_CODE = "24000";
    public static final String ORDER_MAIN_MODEL_RESULT_KEY = "ORDER_MAIN_MODEL_RESULT_KEY";
    public static final String ORDER_MAIN_RESULT_KEY = "ORDER_MAIN_RESULT_KEY";
    DialogOrderMainBinding binding;
    private MainKitchenViewModel mainKitchenViewModel;
    /**
     * adNewOrders backs the new-orders tab, while adOrders is shared by the preparing, ready and
     * historical tabs; onOrderButtonsClick swaps which one the list shows.
     */
    private FullOrderAdapter adNewOrders, adOrders, adInProductionOrders, adReadyOrders;
    /**
     * Set to 1 in portrait and 3 in landscape by onViewCreated.
     */
    private int columnsCount = 1;
    private SignalRService signalRService;
    /**
     * Becomes true only in onServiceConnected and false again in onServiceDisconnected; onStop
     * reads it to decide whether to unbind.
     */
    private boolean isServiceBound = false;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            SignalRService.LocalBinder binder = (SignalRService.LocalBinder) service;
            signalRService = binder.getService();
            isServiceBound = true;
            // mainKitchenViewModel is assigned in onViewCreated, which runs before onStart binds
            // the service, so it already exists when this asynchronous callback arrives.
            mainKitchenViewModel.listenToServer(signalRService.getHubConnection());
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            signalRService = null;
            isServiceBound = false;
        }
    };
    /**
     * Applied to the window only in landscape, and only when not null.
     */
    private final Integer dialogGravity;

    public OrderMainDialog() {
        // The default places the dialog against the start edge, centred vertically.
        dialogGravity = Gravity.CENTER_VERTICAL | Gravity.START;
    }

    public OrderMainDialog(Integer dialogGravity) {
        this.dialogGravity = dialogGravity;
    }

    public static OrderMainDialog newInstance(Integer dialogGravity) {
        return new OrderMainDialog(dialogGravity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding here pairs with the unbind in onStop; BIND_AUTO_CREATE creates the service if it
        // is not already running.
        Intent intent = new Intent(getContext(), SignalRService.class);
        getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE); // Bind to the service
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbinding a connection that was never established throws, so the flag guards the call.
        if (isServiceBound) {
            getContext().unbindService(serviceConnection);
        }
    }

    /**
     * The view model is scoped to this fragment through ViewModelProvider(this, ...), so it
     * survives configuration changes of the dialog.
     */
    private void prepareViewModel() {
        mainKitchenViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(MainKitchenViewModel.class);

        // Every observer uses this fragment as lifecycle owner, and LiveData delivers only once
        // the owner is started. By then onViewCreated has finished and prepareNewOrdersView has
        // created the adapters these callbacks dereference.
        mainKitchenViewModel.estimatedTimeConstRepo.getAllItems().observe(this, estimatedTimeConsts -> {
            mainKitchenViewModel.estimatedTimeConsts = estimatedTimeConsts;
        });
        mainKitchenViewModel.pluRepository.getAllItems().observe(this, plus -> {
            // PLUs and modifiers are kept on the view model as well as in the adapters, because
            // showOrderDetailDialog passes the stored lists to the detail dialog.
            mainKitchenViewModel.plus = plus;
            adNewOrders.setPlusList(mainKitchenViewModel.plus);
            adOrders.setPlusList(mainKitchenViewModel.plus);
        });
        mainKitchenViewModel.modifierRepository.getAllItems().observe(this, modifiers -> {
            mainKitchenViewModel.modifiers = modifiers;
            adNewOrders.setModifiersList(mainKitchenViewModel.modifiers);
            adOrders.setModifiersList(mainKitchenViewModel.modifiers);
        });

        mainKitchenViewModel.newFullOrders.observe(this, fullOrders -> {
            adNewOrders.setItems(fullOrders);
        });
        mainKitchenViewModel.fullOrders.observe(this, orders -> {
            adOrders.setItems(orders);
        });

        // Each count update writes the same three numbers to the button badges and the navigation
        // rail badges, so both controls stay in step.
        mainKitchenViewModel.ordersCounts.observe(this, counts -> {
            binding.btNewOrders.setBadgeText(String.valueOf(counts.newCount));
            binding.btPreparingOrders.setBadgeText(String.valueOf(counts.inProductionCount));
            binding.btReadyOrders.setBadgeText(String.valueOf(counts.readyCount));

            BadgeDrawable newOrdersBadge = binding.navRail.getOrCreateBadge(R.id.miNewOrders);
            newOrdersBadge.setVisible(true);
            newOrdersBadge.setNumber(counts.newCount);

            BadgeDrawable preparingOrdersBadge = binding.navRail.getOrCreateBadge(R.id.miPreparingOrders);
            preparingOrdersBadge.setVisible(true);
            preparingOrdersBadge.setNumber(counts.inProductionCount);

            BadgeDrawable readyOrdersBadge = binding.navRail.getOrCreateBadge(R.id.miReadyOrders);
            readyOrdersBadge.setVisible(true);
            readyOrdersBadge.setNumber(counts.readyCount);
        });
    }

    private void prepareNewOrdersView() {
        // Portrait shows one vertical column of orders; landscape shows a horizontal strip sized
        // to three cards per visible width.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.rvOrders.setLayoutManager(new GridLayoutManager(requireContext(), 1, GridLayoutManager.VERTICAL, false));
            binding.rvOrders.addItemDecoration(new GridSpacingItemDecoration(1, 12, true));
        } else {
            // Create Horizontal LinearLayoutManager
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                    // Set each item to be 1/3 of the list width, minus spacing
                    lp.width = (getWidth() - 16 * 3) / 3;
                    return true;
                }
            };

            binding.rvOrders.setLayoutManager(layoutManager);
            binding.rvOrders.addItemDecoration(new GridSpacingItemDecoration(3, 12, true));
        }
        binding.rvOrders.setNestedScrollingEnabled(false);

        // All four adapters get the same click handling, but only adNewOrders is attached here;
        // onOrderButtonsClick attaches the others later.
        adNewOrders = new FullOrderAdapter();
        binding.rvOrders.setAdapter(adNewOrders);
        adNewOrders.setOnItemClickListener(new FullOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Order item) {
                // Taps that report no order are ignored.
                if (item != null)
                    showOrderDetailDialog(item);
            }
        });
        adOrders = new FullOrderAdapter();
        adOrders.setOnItemClickListener(new FullOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Order item) {
                if (item != null)
                    showOrderDetailDialog(item);
            }
        });
        adInProductionOrders = new FullOrderAdapter();
        adInProductionOrders.setOnItemClickListener(new FullOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Order item) {
                if (item != null)
                    showOrderDetailDialog(item);
            }
        });
        adReadyOrders = new FullOrderAdapter();
        adReadyOrders.setOnItemClickListener(new FullOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Order item) {
                if (item != null)
                    showOrderDetailDialog(item);
            }
        });
    }

    private void showOrderDetailDialog(Order order) {
        FragmentManager fragmentManager = getParentFragmentManager();
        // If a detail dialog is already showing under this tag, a second tap does nothing, which
        // prevents stacked dialogs.
        Fragment dialogFragment = fragmentManager.findFragmentByTag("ORDER_DETAIL_REQUEST_TAG");

        if (dialogFragment != null)
            return;

        OrderDetailDialog orderDetailDialog = OrderDetailDialog.newInstance(order, mainKitchenViewModel.plus, mainKitchenViewModel.modifiers);
        // The listener for request key "33000" is bound to this fragment's lifecycle. Registering
        // again replaces the earlier listener for that key, so each new detail dialog's result is
        // handled by the latest registration.
        fragmentManager.setFragmentResultListener("33000", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                // A true flag means the confirm path, which moves the order forward; otherwise
                // only a decline is possible.
                if (result.getBoolean("ORDER_DETAIL_MODEL_RESULT_KEY", false)) {
                    // Defaults to -1 when the key is absent, and it is passed on only when
                    // accepting a pending order.
                    int requestValue = result.getInt("ORDER_DETAIL_RESULT_KEY", -1);
                    // The order is rebuilt from the returned string rather than reused from the
                    // tapped item. A missing or unparsable string yields null and stops handling.
                    Order order = Order.toObject(result.getString("ORDER_DETAIL_RESULT_ORDER_KEY"));
                    if (order == null)
                        return;
                    // The current status picks the next step. Pending orders become Accepted,
                    // Accepted becomes ProductionDone, finished orders are settled by delivery
                    // type, and completed ones fetch a receipt.
                    switch (order.Status) {
                        case PendingOnPOS:
                        case PendingAcceptance:
                            mainKitchenViewModel.updateOrderStatus(order, OrderStatus.Accepted, requestValue);
                            break;
                        case Accepted:
                            mainKitchenViewModel.updateOrderStatus(order, OrderStatus.ProductionDone);
                            break;
                        case ProductionDone:
                            // For a ProductionDone order, a paid Pickup, EatIn or Takeaway order
                            // becomes PickedUpByCustomer and a paid Deliver order becomes
                            // Delivered. If any of these is unpaid, the tender dialog opens
                            // instead. Table orders become ProcessedOnTable without any payment
                            // check.
                            switch (order.deliveryType) {
                                case Pickup:
                                case EatIn:
                                case Takeaway:
                                    if (order.PaymentStatus == PaymentStatus.Paid)
                                        mainKitchenViewModel.updateOrderStatus(order, OrderStatus.PickedUpByCustomer);
                                    else {
                                        showTenderDialog(order);
                                    }
                                    break;
                                case Deliver:
                                    if (order.PaymentStatus == PaymentStatus.Paid)
                                        mainKitchenViewModel.updateOrderStatus(order, OrderStatus.Delivered);
                                    else {
                                        showTenderDialog(order);
                                    }
                                    break;
                                case Table:
                                    mainKitchenViewModel.updateOrderStatus(order, OrderStatus.ProcessedOnTable);
                                    break;
                            }
                            break;
                        case PickedUpByCustomer:
                        case Delivered:
                            // Completed orders only trigger a receipt lookup by order number,
                            // using the hosting activity.
                            mainKitchenViewModel.getOrderReceipt(order.OrderNumber, requireActivity());
                            break;
                        default:
                            break;
                    }
                } else {
                    // On the non-confirm path only pending orders change, to Declined; any other
                    // status is left untouched.
                    Order order = Order.toObject(result.getString("ORDER_DETAIL_RESULT_ORDER_KEY"));
                    if (order == null)
                        return;
                    switch (order.Status) {
                        case PendingOnPOS:
                        case PendingAcceptance:
                            mainKitchenViewModel.updateOrderStatus(order, OrderStatus.Declined);
                            break;
                    }
                }
            }
        });
        orderDetailDialog.show(fragmentManager.beginTransaction(), "ORDER_DETAIL_REQUEST_TAG");
    }

    private void showTenderDialog(Order selectedOrder) {
        // Opens the payment-method picker for an unpaid finished order, returning early if one is
        // already showing under its tag.
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment dialogFragment = fragmentManager.findFragmentByTag("SINGLE_TENDER_REQUEST_TAG");
        if (dialogFragment != null)
            return;
        fragmentTransaction.addToBackStack(null);
        SingleTenderDialog singleTenderDialog = SingleTenderDialog.newInstance();
        // Request key "22000" is tied to this fragment's lifecycle. The anonymous class captures
        // selectedOrder, so the tender is applied to the order the detail result produced.
        fragmentManager.setFragmentResultListener("22000", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                if (result.getBoolean("SINGLE_TENDER_MODEL_RESULT_KEY", false)) {
                    String tenderObjectStr = result.getString("SINGLE_TENDER_RESULT_KEY");
                    // A null, empty or whitespace-only tender string aborts without updating the
                    // order.
                    if (tenderObjectStr == null || tenderObjectStr.trim().equals(""))
                        return;

                    Tender selectedTender = EntityHelper.toObject(Tender.class, tenderObjectStr);

                    // The status is checked again before use. Only Pickup, EatIn, Takeaway and
                    // Deliver orders in ProductionDone are closed with the chosen tender; Table
                    // and other delivery types get no update.
                    if (selectedOrder.Status == OrderStatus.ProductionDone) {
                        switch (selectedOrder.deliveryType) {
                            case Pickup:
                            case EatIn:
                            case Takeaway:
                                mainKitchenViewModel.updateOrderStatus(selectedOrder, OrderStatus.PickedUpByCustomer, selectedTender);
                                break;
                            case Deliver:
                                mainKitchenViewModel.updateOrderStatus(selectedOrder, OrderStatus.Delivered, selectedTender);
                                break;
                        }
                    }
                }
            }
        });
        singleTenderDialog.show(fragmentManager.beginTransaction(), "SINGLE_TENDER_REQUEST_TAG");
    }

    private void showEstimatedTimeConstsDialog() {
        // Opens the estimated-time settings dialog unless one is already showing under its tag.
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment dialogFragment = fragmentManager.findFragmentByTag("ESTIMATED_TIME_CONSTS_REQUEST_TAG");

        if (dialogFragment != null)
            return;

        fragmentTransaction.addToBackStack(null);

        EstimatedTimeConstsDialog estimatedTimeConstsDialog = EstimatedTimeConstsDialog.newInstance();
        // Results sent to key "23000" arrive here but trigger no action in this dialog.
        fragmentManager.setFragmentResultListener("23000", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
            }
        });
        estimatedTimeConstsDialog.show(fragmentManager.beginTransaction(), "ESTIMATED_TIME_CONSTS_REQUEST_TAG");
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window animation is set while the dialog is being created, before it is shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater,
                             @Nullable @org.jetbrains.annotations.Nullable ViewGroup container,
                             @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.dialog_order_main, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both orientations make the window fill the screen; landscape also applies dialogGravity
        // and uses three columns.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            columnsCount = 1;
        } else {
            int deviceWidth = requireActivity().getResources().getDisplayMetrics().widthPixels;

            requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            if (dialogGravity != null)
                requireDialog().getWindow().setGravity(dialogGravity);

            columnsCount = 3;
        }

        // The header button on the navigation rail below opens the same estimated-time dialog.
        binding.ibEstimatedTimeConsts.setOnClickListener(v -> {
            showEstimatedTimeConstsDialog();
        });

        binding.btNewOrders.setOnClickListener(this::onOrderButtonsClick);
        binding.btPreparingOrders.setOnClickListener(this::onOrderButtonsClick);
        binding.btReadyOrders.setOnClickListener(this::onOrderButtonsClick);
        binding.btHistoricalOrders.setOnClickListener(this::onOrderButtonsClick);
        // Preselects the new-orders tab before the view model exists. The new-orders branch is the
        // only one that does not touch mainKitchenViewModel, so it is the only tab that can be
        // chosen at this point. prepareNewOrdersView then attaches adNewOrders to the list.
        onOrderButtonsClick(binding.btNewOrders);

        // prepareViewModel must run before setFullOrdersList below and before the service
        // connects, since both use mainKitchenViewModel.
        prepareViewModel();
        prepareNewOrdersView();

        // Loads the new-orders LiveData with the PendingOnPOS status.
        mainKitchenViewModel.setFullOrdersList(mainKitchenViewModel.newFullOrders, OrderStatus.PendingOnPOS);

        binding.navRail.getHeaderView().findViewById(R.id.fbEstimatedTimeConsts).setOnClickListener(v -> {
            showEstimatedTimeConstsDialog();
        });
        binding.navRail.getHeaderView().findViewById(R.id.ibHeaderClose).setOnClickListener(v -> {
            this.dismiss();
        });
        // Each rail item is mapped to its matching button, so rail and buttons share one selection
        // path.
        binding.navRail.setOnItemSelectedListener(item -> {
            if (item.getItemId() == R.id.miNewOrders) {
                onOrderButtonsClick(binding.btNewOrders);
                return true;
            }
            if (item.getItemId() == R.id.miPreparingOrders) {
                onOrderButtonsClick(binding.btPreparingOrders);
                return true;
            }
            if (item.getItemId() == R.id.miReadyOrders) {
                onOrderButtonsClick(binding.btReadyOrders);
                return true;
            }
            if (item.getItemId() == R.id.miHistoricalOrders) {
                onOrderButtonsClick(binding.btHistoricalOrders);
                return true;
            }

            // Returning false for an unrecognised item leaves the rail's selection unchanged.
            return false;
        });
    }

    /**
     * Compares by reference against the four tab buttons and marks exactly one as selected; any
     * other view does nothing. Every branch also hides the historical button's badge.
     */
    public void onOrderButtonsClick(View v) {
        if (v == binding.btNewOrders) {
            binding.btNewOrders.setSelected(true);
            binding.btPreparingOrders.setSelected(false);
            binding.btReadyOrders.setSelected(false);
            binding.btHistoricalOrders.setSelected(false);
            binding.btHistoricalOrders.setHideBadge(true);
            binding.rvOrders.setAdapter(adNewOrders);
        } else if (v == binding.btPreparingOrders) {
            binding.btNewOrders.setSelected(false);
            binding.btPreparingOrders.setSelected(true);
            binding.btReadyOrders.setSelected(false);
            binding.btHistoricalOrders.setSelected(false);
            binding.btHistoricalOrders.setHideBadge(true);
            // The preparing, ready and historical tabs share adOrders. They differ only in the
            // status they pass to setCurrentOrderStatus: element 0 of orderStatusToShow, element
            // 1, or null.
            binding.rvOrders.setAdapter(adOrders);
            mainKitchenViewModel.setCurrentOrderStatus(mainKitchenViewModel.orderStatusToShow.get(0));
        } else if (v == binding.btReadyOrders) {
            binding.btNewOrders.setSelected(false);
            binding.btPreparingOrders.setSelected(false);
            binding.btReadyOrders.setSelected(true);
            binding.btHistoricalOrders.setSelected(false);
            binding.btHistoricalOrders.setHideBadge(true);
            binding.rvOrders.setAdapter(adOrders);
            mainKitchenViewModel.setCurrentOrderStatus(mainKitchenViewModel.orderStatusToShow.get(1));
        } else if (v == binding.btHistoricalOrders) {
            binding.btNewOrders.setSelected(false);
            binding.btPreparingOrders.setSelected(false);
            binding.btReadyOrders.setSelected(false);
            binding.btHistoricalOrders.setSelected(true);
            binding.btHistoricalOrders.setHideBadge(true);
            binding.rvOrders.setAdapter(adOrders);
            // Passing null selects no single status for the historical tab.
            mainKitchenViewModel.setCurrentOrderStatus(null);
        }
    }
}
