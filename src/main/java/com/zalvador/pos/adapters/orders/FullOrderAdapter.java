/*
 * Binds web orders to kitchen cards, one card per order, each with customer, timing, payment,
 * delivery type and a nested list of its order lines. Every binding gives the card a fresh
 * OrderAdapter fed with the product and modifier lists held here. All nested lists draw their row
 * views from one shared RecycledViewPool. An Accepted order with an estimated delivery time gets a
 * per-holder CountDownTimer that repaints a minutes-remaining indicator once a minute. That timer
 * is cancelled on rebind and on detach, and restarted on reattach. A tap on a card's open button
 * passes that order to the registered listener.
 */
package com.zalvador.pos.adapters.orders;

import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.backoffice.models.weborder.Order;
import com.zalvador.pos.dataservices.backoffice.models.weborder.OrderStatus;
import com.zalvador.pos.dataservices.backoffice.models.weborder.PaymentStatus;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FullOrderAdapter extends RecyclerView.Adapter<FullOrderAdapter.FullOrderHolder> {

    public List<Order> getItems() {
        return items;
    }

    public void setItems(List<Order> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Orders shown one per card. setItems keeps the caller's list object and rebinds every card.
     */
    private List<Order> items = new ArrayList<>();

    public List<Plu> getPlusList() {
        return plusList;
    }

    /**
     * A null list is ignored and the previous list stays. A new list rebinds every card, because
     * each binding hands plusList and modifiersList to that card's nested OrderAdapter.
     */
    public void setPlusList(List<Plu> plusList) {
        if (plusList == null) return;
        this.plusList = plusList;
        notifyDataSetChanged();
    }

    private List<Plu> plusList = new ArrayList<>();

    public List<Modifier> getModifiersList() {
        return modifiersList;
    }

    public void setModifiersList(List<Modifier> modifiersList) {
        if (modifiersList == null) return;
        this.modifiersList = modifiersList;
        notifyDataSetChanged();
    }

    private List<Modifier> modifiersList = new ArrayList<>();

    @NonNull
    @Override
    public FullOrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item, parent, false);
        return new FullOrderHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FullOrderHolder holder, int position) {
        Order currentItem = items.get(position);

        // Builds the display name from whatever parts exist. "Ann" and "Lee" give "Ann Lee", "Ann"
        // and null gives "Ann", and "" and "Lee" gives "Lee" with no leading space. Both missing
        // or blank gives "-".
        String fullName = "";
        if (currentItem.FirstName != null) fullName = currentItem.FirstName;
        if (currentItem.LastName != null) {
            if (!fullName.trim().equals("")) fullName = fullName + " ";
            fullName = fullName + currentItem.LastName;
        }
        if (fullName.trim().equals("")) fullName = "-";

        // One HH:mm formatter serves the order, delivery and estimate times, so all three show
        // only hour and minute.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String od = simpleDateFormat.format(currentItem.OrderDateTime);
        // Without a requested delivery time the row shows A.S.A.P, and without an estimate both
        // estimate fields show a dash.
        String dt = "A.S.A.P";
        String edt = "-";
        if (currentItem.DeliveryDateTime != null) {
            dt = simpleDateFormat.format(currentItem.DeliveryDateTime);
            // Bold is applied only when the time is present; the typeface is not set back to
            // normal here.
            holder.tvDeliveryDateTime.setTypeface(holder.tvDeliveryDateTime.getTypeface(), Typeface.BOLD);
        }
        if (currentItem.EstimatedDeliveryDateTime != null) {
            edt = simpleDateFormat.format(currentItem.EstimatedDeliveryDateTime);
            holder.tvEstimatedDeliveryDateTime.setTypeface(holder.tvEstimatedDeliveryDateTime.getTypeface(), Typeface.BOLD);
            holder.tvEstimatedDeliveryDateTimeDelivered.setTypeface(holder.tvEstimatedDeliveryDateTimeDelivered.getTypeface(), Typeface.BOLD);
        }
        // Any payment status other than Paid, including null, is shown as unpaid in the
        // high-warning colour.
        if (currentItem.PaymentStatus != null && currentItem.PaymentStatus == PaymentStatus.Paid) {
            holder.tvPaymentSign.setText(holder.itemView.getContext().getString(R.string.activity_mainKitchen_orderPayed));
            holder.tvPaymentSign.setTextColor(holder.itemView.getContext().getColor(R.color.noWarning));
        } else {
            holder.tvPaymentSign.setText(holder.itemView.getContext().getString(R.string.activity_mainKitchen_orderNotPayed));
            holder.tvPaymentSign.setTextColor(holder.itemView.getContext().getColor(R.color.warningHigh));
        }
        String total = NumberUtils.ConvertAmountToString(currentItem.getTotalAmount());
        String title = holder.itemView.getContext().getString(R.string.activity_mainKitchen_orderTitleIncoming);
        // Sets the card title per status. Only Accepted shows the timer layout. Statuses not
        // listed keep the incoming title and leave both views' visibility as the holder last had
        // it.
        switch (currentItem.Status) {
            case PendingOnPOS:
                title = holder.itemView.getContext().getString(R.string.activity_mainKitchen_orderTitleIncoming);
                holder.timerLayout.setVisibility(View.GONE);
                holder.tvDeliveryDateTime.setVisibility(View.VISIBLE);
                break;
            case Accepted:
                title = holder.itemView.getContext().getString(R.string.activity_mainKitchen_orderTitlePreparing);
                holder.timerLayout.setVisibility(View.VISIBLE);
                holder.tvDeliveryDateTime.setVisibility(View.VISIBLE);
                break;
            case ProductionDone:
                title = holder.itemView.getContext().getString(R.string.activity_mainKitchen_orderTitleReady);
                holder.timerLayout.setVisibility(View.GONE);
                holder.tvDeliveryDateTime.setVisibility(View.VISIBLE);
                break;
            case Delivered:
                title = holder.itemView.getContext().getString(R.string.activity_mainKitchen_orderTitleDelivered);
                holder.timerLayout.setVisibility(View.GONE);
                holder.tvDeliveryDateTime.setVisibility(View.VISIBLE);
                break;
            case PickedUpByCustomer:
                title = holder.itemView.getContext().getString(R.string.activity_mainKitchen_orderTitlePickedUp);
                holder.timerLayout.setVisibility(View.GONE);
                holder.tvDeliveryDateTime.setVisibility(View.VISIBLE);
                break;
            case ProcessedOnTable:
                title = holder.itemView.getContext().getString(R.string.activity_mainKitchen_orderTitleServed);
                holder.timerLayout.setVisibility(View.GONE);
                holder.tvDeliveryDateTime.setVisibility(View.VISIBLE);
                break;
            case Declined:
                title = holder.itemView.getContext().getString(R.string.activity_mainKitchen_orderTitleDeclined);
                holder.timerLayout.setVisibility(View.GONE);
                holder.tvDeliveryDateTime.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        String number = holder.itemView.getContext().getString(R.string.activity_mainKitchen_orderTitleNumber, String.valueOf(currentItem.OrderNumber));
        // A null or blank comment hides the comment view, so a recycled card does not keep the
        // previous order's text.
        if (currentItem.Comment != null && !currentItem.Comment.trim().equals("")) {
            holder.tvComment.setText(currentItem.Comment);
            holder.tvComment.setVisibility(View.VISIBLE);
        } else {
            holder.tvComment.setVisibility(View.GONE);
        }
        holder.tvOrderNumberLabel.setText(title);
        holder.tvOrderNumber.setText(number);
        holder.tvCustomerFullName.setText(fullName);
        holder.tvCustomerPhone.setText(currentItem.Phone);
        holder.tvCustomerInfoAddress.setText(currentItem.getFullAddress());
        holder.tvOrderDateTime.setText(od);
        holder.tvDeliveryDateTime.setText(dt);
        holder.tvEstimatedDeliveryDateTime.setText(edt);
        holder.tvEstimatedDeliveryDateTimeDelivered.setText(edt);
        holder.tvOrderTotal.setText(total);
        holder.tvDeliveryType.setText(currentItem.deliveryType.toString());
        // Table orders append their table number, unless it is null or the literal text "null".
        if (currentItem.deliveryType == DeliveryType.Table && (currentItem.TableNumber != null && !currentItem.TableNumber.trim().equals("null"))) {
            holder.tvDeliveryType.setText(holder.tvDeliveryType.getText() + " " + currentItem.TableNumber);
        }
        // Hidden first and shown again only for Deliver, so a card recycled from a delivery order
        // does not keep the delivered-at row.
        holder.llDeliveredAt.setVisibility(View.GONE);
        switch (currentItem.deliveryType) {
            case Deliver:
                holder.ivDeliveryType.setImageDrawable(holder.itemView.getContext().getDrawable(R.drawable.ic_delivery_order));
                holder.llDeliveredAt.setVisibility(View.VISIBLE);
                break;
            case EatIn:
                holder.ivDeliveryType.setImageDrawable(holder.itemView.getContext().getDrawable(R.drawable.ic_eatin_order));
                break;
            case Pickup:
                holder.ivDeliveryType.setImageDrawable(holder.itemView.getContext().getDrawable(R.drawable.ic_outline_bag));
                break;
            case Table:
                holder.ivDeliveryType.setImageDrawable(holder.itemView.getContext().getDrawable(R.drawable.ic_tables));
                break;
            case Takeaway:
                holder.ivDeliveryType.setImageDrawable(holder.itemView.getContext().getDrawable(R.drawable.ic_takeaway_order));
                break;
        }

        // Each binding replaces the nested list's layout manager and adapter, so the inner rows
        // always reflect this order's lines.
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.rvOrderItems.getContext(), RecyclerView.VERTICAL, false);
        // Asks a prefetching parent to prepare every order line ahead of time, so the whole inner
        // list is ready when the card scrolls in.
        layoutManager.setInitialPrefetchItemCount(currentItem.OrderLines.size());
        holder.rvOrderItems.setLayoutManager(layoutManager);
        OrderAdapter itemsAdapter = new OrderAdapter();
        itemsAdapter.setPlusList(plusList);
        itemsAdapter.setModifiersList(modifiersList);
        itemsAdapter.setItems(currentItem.OrderLines);
        holder.rvOrderItems.setAdapter(itemsAdapter);
        // Sharing the outer adapter's pool lets line views move between cards instead of each
        // nested list inflating its own.
        holder.rvOrderItems.setRecycledViewPool(viewPool);
        // A recycled holder may still run the timer of the order it showed before. Cancelling it
        // stops old ticks from writing into this order's views.
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }

        long milliseconds = 0;
        boolean startTimer = false;
        // Only an Accepted order with an estimate starts a countdown; any other case leaves
        // holder.timer null.
        if (currentItem.Status == OrderStatus.Accepted && currentItem.EstimatedDeliveryDateTime != null) {
            milliseconds = currentItem.EstimatedDeliveryDateTime.getTime();
            startTimer = true;
        }

        if (startTimer) {
            // The target is kept as epoch milliseconds. Each tick ignores the timer's own
            // remaining value and measures against the current clock, so a restarted timer still
            // shows the right time.
            final long finalMilliseconds = milliseconds;
            // Refreshes the remaining-time indicator once a minute for up to a day
            holder.timer = new CountDownTimer((60 * 60 * 24 * 1000), 1000 * 60) {

                @Override
                public void onTick(long l) {
                    // Worked case: timeDiff 5,430,000 ms gives 90 total minutes, 1 hour, a
                    // remainder of 1,830,000 ms, 30 minutes and 30 seconds.
                    long timeDiff = finalMilliseconds - DateTimeUtils.getCurrentDateTime().getTime();
                    long totalMinutes = (timeDiff / 1000) / 60;
                    int hours = (int) (totalMinutes / 60);
                    long remainder = timeDiff - (3600 * 1000 * hours);
                    int minutes = (int) ((remainder / 1000) / 60);
                    int seconds = (int) ((remainder - (minutes * 1000 * 60)) / 1000);

                    DateTimeUtils.getTime(Math.abs(hours), Math.abs(minutes), Math.abs(seconds));
                    // Overdue case: timeDiff -150,000 ms truncates to -2 minutes, so the text
                    // shows "2-" and the ring is full. Anything past 60 minutes late shows "60-".
                    if (timeDiff < 0) {
                        int timerValue = Math.abs((int) totalMinutes);
                        holder.piTimer.setProgress(60);
                        holder.tvTimer.setText(timerValue > 60 ? "60-" : String.valueOf(timerValue) + "-");
                    } else {
                        int timerValue = Math.abs((int) totalMinutes);
                        // The ring is capped at 60 minutes, and longer waits show "60+". With 90
                        // minutes left the ring is full and the text reads "60+".
                        holder.piTimer.setProgress(Math.min(timerValue, 60));
                        holder.tvTimer.setText(timerValue > 60 ? "60+" : String.valueOf(timerValue));
                    }

                    // The checks run in this order: overdue, then below the red period, then
                    // below the yellow period, then the normal bar colour. Both periods are in
                    // minutes and are converted to ms.
                    if (timeDiff < 0) {
                        holder.piTimer.setIndicatorColor(Misctool.getAttributeValue(holder.itemView.getContext(), R.attr.colorWarningHigh));
                    } else if (timeDiff < (ConfigurationManager.getConfig().getRedWarningPeriod() * 60 * 1000)) {
                        // With a red period of 5 minutes, a non-negative timeDiff below 300,000 ms
                        // lands here.
                        holder.piTimer.setIndicatorColor(Misctool.getAttributeValue(holder.itemView.getContext(), R.attr.colorWarningHigh));
                    } else if (timeDiff < (ConfigurationManager.getConfig().getYellowWarningPeriod() * 60 * 1000)) {
                        holder.piTimer.setIndicatorColor(Misctool.getAttributeValue(holder.itemView.getContext(), R.attr.colorWarning));
                    } else {
                        // At or above the yellow period, the ring takes the normal bar background
                        // colour.
                        holder.piTimer.setIndicatorColor(Misctool.getAttributeValue(holder.itemView.getContext(), R.attr.posPageBarItemBackgroundColor));
                    }
                }

                @Override
                public void onFinish() {
                    // After the day-long countdown ends, the order-time field shows a zeroed clock
                    // in place of the order time.
                    String milliseconds = "00:00:00";
                    holder.tvOrderDateTime.setText(milliseconds);
                }
            }.start();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class FullOrderHolder extends RecyclerView.ViewHolder {
        private final LinearLayout rowView;
        private final TextView tvOrderNumberLabel;
        private final TextView tvOrderNumber;
        private final TextView tvCustomerFullName;
        private final TextView tvCustomerPhone;
        private final TextView tvCustomerInfoAddress;
        private final TextView tvDeliveryDateTime;
        private final TextView tvOrderDateTime;
        private final TextView tvDeliveryType;
        private final RecyclerView rvOrderItems;
        private final CircularProgressIndicator piTimer;
        private final TextView tvTimer;
        private final ImageView ivDeliveryType;
        private final TextView tvOrderTotal;
        private final Button btOpen;
        private final TextView tvPaymentSign;
        private final TextView tvComment;
        private final TextView tvEstimatedDeliveryDateTime;
        private final TextView tvEstimatedDeliveryDateTimeDelivered;
        private final LinearLayout llDeliveredAt;
        private final RelativeLayout timerLayout;
        /**
         * Set only while an Accepted order with an estimate is bound, otherwise null, so the
         * attach listener has nothing to restart.
         */
        private CountDownTimer timer;

        public FullOrderHolder(@NonNull View itemView) {
            super(itemView);
            rowView = itemView.findViewById(R.id.rowView);
            tvOrderNumberLabel = itemView.findViewById(R.id.tvOrderNumberLabel);
            tvOrderNumber = itemView.findViewById(R.id.tvOrderNumber);
            tvCustomerFullName = itemView.findViewById(R.id.tvCustomerFullName);
            tvCustomerPhone = itemView.findViewById(R.id.tvCustomerPhone);
            tvCustomerInfoAddress = itemView.findViewById(R.id.tvCustomerInfoAddress);
            tvDeliveryDateTime = itemView.findViewById(R.id.tvDeliveryDateTime);
            tvOrderDateTime = itemView.findViewById(R.id.tvOrderDateTime);
            tvDeliveryType = itemView.findViewById(R.id.tvDeliveryType);
            rvOrderItems = itemView.findViewById(R.id.rvOrderItems);
            piTimer = itemView.findViewById(R.id.piTimer);
            tvTimer = itemView.findViewById(R.id.tvTimer);
            ivDeliveryType = itemView.findViewById(R.id.ivDeliveryType);
            tvOrderTotal = itemView.findViewById(R.id.tvOrderTotal);
            // Set once at creation; each binding overwrites the total, and the open button stays
            // visible for every order.
            tvOrderTotal.setVisibility(View.VISIBLE);
            tvOrderTotal.setText("");
            btOpen = itemView.findViewById(R.id.btOpen);
            btOpen.setVisibility(View.VISIBLE);
            tvPaymentSign = itemView.findViewById(R.id.tvPaymentSign);
            tvComment = itemView.findViewById(R.id.tvComment);
            tvEstimatedDeliveryDateTime = itemView.findViewById(R.id.tvEstimatedDeliveryDateTime);
            tvEstimatedDeliveryDateTimeDelivered = itemView.findViewById(R.id.tvEstimatedDeliveryDateTimeDelivered);
            llDeliveredAt = itemView.findViewById(R.id.llDeliveredAt);
            timerLayout = itemView.findViewById(R.id.timerLayout);

            // The timer is cancelled when the card leaves the window, so off-screen cards stop
            // updating. On reattach it is restarted from a full day; each tick recomputes from the
            // clock, so the value shown stays correct.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (timer != null) {
                        timer.cancel();
                        timer.start();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (timer != null) timer.cancel();
                }
            });

            btOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION comes back while the card is not bound to a current order.
                    // Skipping it keeps items.get from receiving -1.
                    int p = getBindingAdapterPosition();
                    if (p != RecyclerView.NO_POSITION && listener != null) {
                        if (listener != null) listener.onItemClick(items.get(p));
                    }
                }
            });
        }
    }

    private OnItemClickListener listener;
    /**
     * One pool for every nested order-line list, handed to each card in onBindViewHolder.
     */
    private final RecyclerView.RecycledViewPool viewPool =
            new RecyclerView.RecycledViewPool();
    public interface OnItemClickListener {
        void onItemClick(Order order);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
