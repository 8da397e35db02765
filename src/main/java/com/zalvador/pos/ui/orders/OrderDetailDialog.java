package com.zalvador.pos.ui.orders;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalvador.pos.R;
import com.zalvador.pos.adapters.orders.OrderAdapter;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.databinding.DialogOrderDetailBinding;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.backoffice.models.weborder.Order;
import com.zalvador.pos.dataservices.backoffice.models.weborder.OrderStatus;
import com.zalvador.pos.dataservices.backoffice.models.weborder.PaymentStatus;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Dialog showing one web order's lines, customer, times and payment state, and returning the
 * chosen action to the parent fragment through a fragment result.
 */
public class OrderDetailDialog extends BaseDialog {

    public static final String ORDER_DETAIL_REQUEST_TAG = "ORDER_DETAIL_REQUEST_TAG";
    public static final String ORDER_DETAIL_REQUEST_CODE = "33000";
    public static final String ORDER_DETAIL_RESULT_KEY = "ORDER_DETAIL_RESULT_KEY";
    public static final String ORDER_DETAIL_RESULT_ORDER_KEY = "ORDER_DETAIL_RESULT_ORDER_KEY";
    public static final String ORDER_DETAIL_MODEL_RESULT_KEY = "ORDER_DETAIL_MODEL_RESULT_KEY";

    private Order mOrder;
    private List<Plu> pluList;

    private List<Modifier> modifierList;
    private OrderAdapter adOrderItems;
    private DialogOrderDetailBinding binding;
    private CountDownTimer timer;

    private void prepareOrderView()
    {
        binding.rvOrderItems.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adOrderItems = new OrderAdapter();
        adOrderItems.setPlusList(pluList);
        adOrderItems.setModifiersList(modifierList);
        adOrderItems.setItems(mOrder.OrderLines);
        binding.rvOrderItems.setAdapter(adOrderItems);
    }

    private void prepareActionsView() {
        String orderNumber;
        String deliveredTime;
        String deliveryDateTime;
        String customerName;
        // 86,400,000 ms is 24 hours; with a 60,000 ms interval the countdown ticks at most 1,440
        // times before onFinish runs.
        long millisInFuture = 86400000;
        boolean setTimers = false;

        customerName = mOrder.FirstName != null ? mOrder.FirstName : "";
        // Joins the names with one space: "Ann" and "Lee" give "Ann Lee", only a last name gives
        // "Lee", and neither gives "-".
        customerName = mOrder.LastName != null ? (customerName.trim().equals("") ? customerName : customerName + " ") + mOrder.LastName : customerName;
        customerName = customerName.trim().equals("") ? "-" : customerName;

        SimpleDateFormat sdfhm = new SimpleDateFormat("HH:mm");

        String orderTimeText = sdfhm.format(mOrder.OrderDateTime);
        // An order without a requested delivery time is shown as "A.S.A.P".
        deliveryDateTime = mOrder.DeliveryDateTime != null ? sdfhm.format(mOrder.DeliveryDateTime) : "A.S.A.P";
        deliveredTime = mOrder.EstimatedDeliveryDateTime != null ? sdfhm.format(mOrder.EstimatedDeliveryDateTime ) :"-";

        // Emphasise the times that are actually set
        if (mOrder.DeliveryDateTime != null) {
            binding.tvDeliveryDateTime.setTypeface(binding.tvDeliveryDateTime.getTypeface(), Typeface.BOLD);
        }
        if (mOrder.EstimatedDeliveryDateTime != null) {
            binding.tvEstimatedDeliveryDateTime.setTypeface(binding.tvEstimatedDeliveryDateTime.getTypeface(), Typeface.BOLD);
            binding.tvEstimatedDeliveryDateTimeDelivered.setTypeface(binding.tvEstimatedDeliveryDateTimeDelivered.getTypeface(), Typeface.BOLD);
        }

        // A null payment status is treated the same as not paid.
        if (mOrder.PaymentStatus != null && mOrder.PaymentStatus == PaymentStatus.Paid) {
            binding.tvPaymentSign.setText(getContext().getString(R.string.activity_mainKitchen_orderPayed));
                    binding.tvPaymentSign.setTextColor(getContext().getColor(R.color.noWarning));
        }
        else
        {
            binding.tvPaymentSign.setText(getContext().getString(R.string.activity_mainKitchen_orderNotPayed));
            binding.tvPaymentSign.setTextColor(getContext().getColor(R.color.warningHigh));
        }

        String textSum = NumberUtils.ConvertAmountToString(mOrder.getTotalAmount());
        String actionButtonTitle = getString(R.string.activity_mainKitchen_orderTitleIncoming);
        switch (mOrder.Status)
        {
            case PendingOnPOS:
                actionButtonTitle = getString(R.string.activity_mainKitchen_orderTitleIncoming);
                binding.timerLayout.setVisibility(View.GONE);
                binding.tvDeliveryDateTime.setVisibility(View.VISIBLE);
                break;
            case Accepted:
                actionButtonTitle = getString(R.string.activity_mainKitchen_orderTitlePreparing);
                binding.timerLayout.setVisibility(View.VISIBLE);
                binding.tvDeliveryDateTime.setVisibility(View.VISIBLE);
                break;
            case ProductionDone:
                actionButtonTitle = getString(R.string.activity_mainKitchen_orderTitleReady);
                binding.timerLayout.setVisibility(View.GONE);
                binding.tvDeliveryDateTime.setVisibility(View.VISIBLE);
                break;
            case Delivered:
                actionButtonTitle = getString(R.string.activity_mainKitchen_orderTitleDelivered);
                binding.timerLayout.setVisibility(View.GONE);
                binding.tvDeliveryDateTime.setVisibility(View.VISIBLE);
                break;
            case PickedUpByCustomer:
                actionButtonTitle = getString(R.string.activity_mainKitchen_orderTitlePickedUp);
                binding.timerLayout.setVisibility(View.GONE);
                binding.tvDeliveryDateTime.setVisibility(View.VISIBLE);
                break;
            case ProcessedOnTable:
                actionButtonTitle = getString(R.string.activity_mainKitchen_orderTitleServed);
                binding.timerLayout.setVisibility(View.GONE);
                binding.tvDeliveryDateTime.setVisibility(View.VISIBLE);
                break;
            case Declined:
                actionButtonTitle = getString(R.string.activity_mainKitchen_orderTitleDeclined);
                binding.timerLayout.setVisibility(View.GONE);
                binding.tvDeliveryDateTime.setVisibility(View.VISIBLE);
                break;
        }

        orderNumber = getString(R.string.activity_mainKitchen_orderTitleNumber, String.valueOf(mOrder.OrderNumber));

        if(mOrder.Comment != null && !mOrder.Comment.trim().equals(""))
        {
            binding.tvComment.setText(mOrder.Comment);
            binding.tvComment.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.tvComment.setVisibility(View.GONE);
        }

        binding.tvOrderNumberLabel.setText(actionButtonTitle);
        binding.tvOrderNumber.setText(orderNumber);
        binding.tvCustomerFullName.setText(customerName);
        binding.tvCustomerPhone.setText(mOrder.Phone);
        binding.tvCustomerInfoAddress.setText(mOrder.getFullAddress());
        binding.tvOrderDateTime.setText(orderTimeText);
        binding.tvDeliveryDateTime.setText(deliveryDateTime);
        binding.tvEstimatedDeliveryDateTime.setText(deliveredTime);
        binding.tvEstimatedDeliveryDateTimeDelivered.setText(deliveredTime);
        binding.tvTotalAmount.setText(textSum);
        binding.tvDeliveryType.setText(mOrder.deliveryType.toString());
        // The table number is appended only for table orders, and the text "null" is treated as no
        // table number.
        if(mOrder.deliveryType == DeliveryType.Table && (mOrder.TableNumber != null && !mOrder.TableNumber.trim().equals("null")))
            binding.tvDeliveryType.setText(binding.tvDeliveryType.getText() + " " + mOrder.TableNumber);
        // Hidden by default; only delivery orders show the delivered-at row.
        binding.llDeliveredAt.setVisibility(View.GONE);
        switch (mOrder.deliveryType) {
            case Deliver:
                binding.ivDeliveryType.setImageDrawable(getContext().getDrawable(R.drawable.ic_delivery_order));
                binding.llDeliveredAt.setVisibility(View.VISIBLE);
                break;
            case Pickup:
                binding.ivDeliveryType.setImageDrawable(getContext().getDrawable(R.drawable.ic_outline_bag));
                break;
            case Takeaway:
                binding.ivDeliveryType.setImageDrawable(getContext().getDrawable(R.drawable.ic_takeaway_order));
                break;
            case EatIn:
                binding.ivDeliveryType.setImageDrawable(getContext().getDrawable(R.drawable.ic_eatin_order));
                break;
            case Table:
                binding.ivDeliveryType.setImageDrawable(getContext().getDrawable(R.drawable.ic_tables));
                break;
        }


        // Cancels any earlier countdown so a second run of this method does not leave two timers
        // updating the same views.
        if (timer != null) {
            timer.cancel();
        }

        long fromDateTime = 0;
        // A countdown runs only for accepted orders that have an estimated delivery time.
        if(mOrder.Status == OrderStatus.Accepted && mOrder.EstimatedDeliveryDateTime != null) {
            fromDateTime = mOrder.EstimatedDeliveryDateTime.getTime();
            setTimers = true;
        }
            if(setTimers) {
                long finalFromDateTime = fromDateTime;
                timer = new CountDownTimer(millisInFuture, 60000L) {
                    @Override
                    public void onTick(long l) {
                        // Positive diff means time is still left before the estimated delivery;
                        // negative means it is overdue.
                        long diff = finalFromDateTime - DateTimeUtils.getCurrentDateTime().getTime();
                        long totalMinutes = diff / 1000 / 60;

                        // Worked example: diff 5,430,000 ms gives totalMinutes 90, hours 1,
                        // remainder 1,830,000, minutes 30, seconds 30.
                        int hours = (int) (totalMinutes / 60);
                        long remainder = diff - 3600000 * hours;
                        int minutes = (int) (remainder / 1000 / 60);
                        int seconds = (int) ((remainder - minutes * 60000) / 1000);


                        DateTimeUtils.getTime(
                                Math.abs(hours),
                                Math.abs(minutes),
                                Math.abs(seconds)
                        );

                        // When overdue the bar is kept full at 60 and the text shows minutes past
                        // with a trailing "-", capped at "60-".
                        if (diff < 0) {
                            minutes = Math.abs((int) totalMinutes);
                            binding.piTimer.setProgress(60);
                            binding.tvTimer.setText(minutes > 60 ? "60-" : String.valueOf(minutes) + "-");
                        } else {
                            minutes = Math.abs((int) totalMinutes);
                            // The bar is clamped to 60, so 90 minutes left shows a full bar and
                            // the text "60+".
                            binding.piTimer.setProgress(Math.min(minutes, 60));
                            binding.tvTimer.setText(minutes > 60 ? "60+" : String.valueOf(minutes));
                        }

                        // Bands are tested in this order and the first match wins; overdue always
                        // gets the high warning colour.
                        if (diff < 0) {
                            binding.piTimer.setIndicatorColor(Misctool.getAttributeValue(requireContext(), R.attr.colorWarningHigh));
                        } else if (diff < ConfigurationManager.getConfig().getRedWarningPeriod() * 60 * 1000) {
                            binding.piTimer.setIndicatorColor(Misctool.getAttributeValue(requireContext(), R.attr.colorWarningHigh));
                        } else if (diff < ConfigurationManager.getConfig().getYellowWarningPeriod() * 60 * 1000) {
                            binding.piTimer.setIndicatorColor(Misctool.getAttributeValue(requireContext(), R.attr.colorWarning));
                        } else {
                            binding.piTimer.setIndicatorColor(Misctool.getAttributeValue(requireContext(), R.attr.posPageBarItemBackgroundColor));
                        }
                    }

                    @Override
                    public void onFinish() {
                        binding.tvOrderDateTime.setText("00:00:00");
                    }
                }.start();
            }


        binding.btDecline.setOnClickListener(v -> {
            // Declining sends false; the -1 wait time is not stored because the wait is only put
            // in the bundle when the result is true.
            sendResult(false, -1);
        });

        binding.btAccept.setOnClickListener(v -> {
            if(mOrder.DeliveryDateTime == null) {
                // -1 means no time button is checked, so accepting is blocked until an estimate is
                // chosen.
                if (binding.timeToggle.getCheckedButtonId() == -1) {
                    Toast.makeText(requireContext(), R.string.activity_mainKitchen_estemated_time_not_selected, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The wait in minutes comes from the checked button's tag, which must be a numeric
                // string for parseInt.
                sendResult(true, Integer.parseInt((String) requireView().findViewById(binding.timeToggle.getCheckedButtonId()).getTag()));
            }
            else
            {
                // With a requested delivery time, the wait is the minutes between order and
                // delivery time, e.g. 45 minutes apart gives 45.
                sendResult(true, (int)(mOrder.DeliveryDateTime.getTime() - mOrder.OrderDateTime.getTime()) / 1000 / 60);
            }
        });

        // For pending orders this behaves like accept; for later stages it just confirms the next
        // step.
        binding.btAction.setOnClickListener(v -> {
            switch (mOrder.Status) {
                case PendingOnPOS:
                case PendingAcceptance:
                    if(mOrder.DeliveryDateTime == null) {
                        if (binding.timeToggle.getCheckedButtonId() == -1) {
                            Toast.makeText(requireContext(), R.string.activity_mainKitchen_estemated_time_not_selected, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        sendResult(true, Integer.parseInt((String) requireView().findViewById(binding.timeToggle.getCheckedButtonId()).getTag()));
                    }
                    else
                    {
                        sendResult(true, (int)((mOrder.DeliveryDateTime.getTime() - mOrder.OrderDateTime.getTime())) / 1000 / 60);
                    }
                    break;
                case Accepted:
                case ProductionDone:
                case Delivered:
                case PickedUpByCustomer:
                    // Later stages carry no wait time, so 0 is sent.
                    sendResult(true, 0);
                    break;
            }
        });


            // Layout per status; any status not listed here, such as Declined or ProcessedOnTable,
            // hides all action areas.
            switch (mOrder.Status) {
                case PendingOnPOS:
                case PendingAcceptance:
                    if(mOrder.DeliveryDateTime == null)
                        binding.timeToggle.setVisibility(View.VISIBLE);
                    else
                        binding.timeToggle.setVisibility(View.GONE);
                    binding.actionsLayout.setVisibility(View.VISIBLE);
                    binding.payLayout.setVisibility(View.GONE);
                    break;
                case Accepted:
                    binding.timeToggle.setVisibility(View.GONE);
                    binding.actionsLayout.setVisibility(View.GONE);
                    binding.payLayout.setVisibility(View.VISIBLE);
                    binding.btAction.setText(getResources().getString(R.string.activity_mainKitchen_markAsReady));
                    binding.tvTotalAmount.setVisibility(View.VISIBLE);
                    break;
                case ProductionDone:
                    binding.timeToggle.setVisibility(View.GONE);
                    binding.actionsLayout.setVisibility(View.GONE);
                    binding.payLayout.setVisibility(View.VISIBLE);

                    // Table orders finish as processed on the table; all others as delivered or
                    // picked up.
                    if(mOrder.deliveryType == DeliveryType.Table)
                        binding.btAction.setText(getResources().getString(R.string.activity_mainKitchen_markAsProcessedOnTable));
                    else
                        binding.btAction.setText(getResources().getString(R.string.activity_mainKitchen_markAsDeliveredOrPickedUp));

                    binding.tvTotalAmount.setVisibility(View.VISIBLE);

                    break;
                case Delivered:
                case PickedUpByCustomer:
                    binding.timeToggle.setVisibility(View.GONE);
                    binding.actionsLayout.setVisibility(View.GONE);
                    binding.payLayout.setVisibility(View.VISIBLE);
                    binding.btAction.setText(getResources().getString(R.string.activity_mainKitchen_printOrderReceipt));
                    binding.tvTotalAmount.setVisibility(View.VISIBLE);
                    break;
                default:
                    binding.timeToggle.setVisibility(View.GONE);
                    binding.actionsLayout.setVisibility(View.GONE);
                    binding.payLayout.setVisibility(View.GONE);
                    break;
            }
    }

    /**
     * Click handler for the time buttons; it only acts while the order is still pending and sends
     * the result at once.
     */
    public void onTimeButtonsClick(View view)
    {
        switch (mOrder.Status) {
            case PendingOnPOS:
            case PendingAcceptance:
                if(mOrder.DeliveryDateTime == null)
                {
                    sendResult(true, Integer.parseInt((String) view.getTag()));
                }
                else {
                    sendResult(true, (int) (mOrder.DeliveryDateTime.getTime() - mOrder.OrderDateTime.getTime()) / 1000 / 60);
                }
                break;
        }
    }

    /**
     * Result bundle holds the accept flag, the order as JSON and, only on accept, the wait
     * minutes; it is posted under ORDER_DETAIL_REQUEST_CODE, and the dialog then closes.
     */
    private void sendResult(boolean result, int waitTime) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(ORDER_DETAIL_MODEL_RESULT_KEY, result);
            bundle.putString(ORDER_DETAIL_RESULT_ORDER_KEY, Order.toJson(mOrder));
            if(result)
                bundle.putInt(ORDER_DETAIL_RESULT_KEY, waitTime);
            getParentFragmentManager().setFragmentResult(ORDER_DETAIL_REQUEST_CODE, bundle);
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the countdown so no further ticks update views after the dialog is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The order and lookup lists are held in fields, not in an arguments Bundle (the PLU and
     * modifier lists can be too large for one), so a dialog re-created by the system has no order
     * and closes itself in onViewCreated.
     */
    public static OrderDetailDialog newInstance(Order order, List<Plu> pluList, List<Modifier> modifiers) {

        OrderDetailDialog dialog = new OrderDetailDialog();
        dialog.mOrder = order;
        dialog.pluList = pluList;
        dialog.modifierList = modifiers;

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(
                inflater, R.layout.dialog_order_detail, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mOrder == null) { dismiss(); return; }

        // Portrait fills the screen; landscape uses the height divided by 1.1 and a third of the
        // width, e.g. 1920x1080 gives 640 wide by 981 high.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            int height = (int) (requireActivity().getResources().getDisplayMetrics().heightPixels / 1.1);
            int width = requireActivity().getResources().getDisplayMetrics().widthPixels / 3;
            WindowManager.LayoutParams params = requireDialog().getWindow().getAttributes();
            params.height = height;
            params.width = width;
            requireDialog().getWindow().setAttributes(params);
        }

        // The item list is built first, then the header, actions and timer, both after the binding
        // exists.
        prepareOrderView();
        prepareActionsView();
    }
}
