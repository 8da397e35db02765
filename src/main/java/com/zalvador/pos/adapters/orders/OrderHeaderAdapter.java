/*
 * Lists web order headers, one row each, with customer name, times, total and delivery type, plus
 * a live counter. Each bind cancels the holder's earlier CountDownTimer. For pending orders, and
 * for accepted ones with an estimated delivery time, it starts a one-second timer that updates the
 * counter and the row colour. A click stores selectedItemPosition, which both binds and ticks
 * read, and then calls the click listener. A pending order that passes 60 seconds fires the time
 * listener once. An attach-state listener on each holder stops its timer while the row is off
 * screen and restarts it when the row returns.
 */
package com.zalvador.pos.adapters.orders;

import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.backoffice.models.weborder.OrderHeader;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderHeaderAdapter extends RecyclerView.Adapter<OrderHeaderAdapter.OrderHeaderHolder> {

    /**
     * NO_POSITION means no row is selected. The selected row's colour overrides every warning
     * colour.
     */
    private int selectedItemPosition = RecyclerView.NO_POSITION;

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    /**
     * notifyDataSetChanged rebinds all rows, which repaints both the old and the new selection and
     * restarts each row's timer.
     */
    public void setSelectedItemPosition(int selectedItemPosition) {
        this.selectedItemPosition = selectedItemPosition;
        notifyDataSetChanged();
    }

    private List<OrderHeader> items = new ArrayList<>();

    public List<OrderHeader> getItems() {
        return items;
    }

    public void setItems(List<OrderHeader> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderHeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_row,parent, false);
        return new OrderHeaderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHeaderHolder holder, int position) {
        // Captured for the timer callback. It stays at the bind-time position until the row is
        // bound again.
        int finalPosition = position;

        OrderHeader orderHeader = items.get(position);

        // For example, FirstName "A" and LastName "B" give "A B". LastName "B" alone gives "B"
        // with no leading space. Both null or blank give "-".
        String customer= "";
        if(orderHeader.FirstName!=null)
            customer = orderHeader.FirstName;
        if(orderHeader.LastName!=null) {
            if(!customer.trim().equals(""))
                customer +=" ";
            customer += orderHeader.LastName;
        }
        if(customer.trim().equals(""))
            customer = "-";

        // HH:mm is a 24-hour clock. OrderDateTime is formatted without a null check, so it must be
        // set.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String orderDateTime = sdf.format(orderHeader.OrderDateTime);
        String deliveryDateTime = "A.S.A.P";
        if(orderHeader.DeliveryDateTime!=null){
            deliveryDateTime = sdf.format(orderHeader.DeliveryDateTime);
            // Bold marks an order with a delivery time; orders without one show "A.S.A.P".
            holder.tvDeliveryDateTime.setTypeface(holder.tvDeliveryDateTime.getTypeface(), Typeface.BOLD);
        }
        String totalAmount = NumberUtils.ConvertAmountToString(orderHeader.TotalAmount);
        holder.tvOrderNumber.setText(String.valueOf(orderHeader.OrderNumber));
        holder.tvCustomerFullName.setText(customer);
        holder.tvOrderDateTime.setText(orderDateTime);
        holder.tvDeliveryDateTime.setText(deliveryDateTime);
        holder.tvTotalAmount.setText(totalAmount);
        holder.tvDeliveryType.setText(orderHeader.DeliveryType.toString());
        // Appends the table only for Table delivery, and only when TableNumber is non-null and is
        // not the literal text "null" after trimming. Table number 12 adds " 12" after the
        // delivery type text.
        if(orderHeader.DeliveryType == DeliveryType.Table && (orderHeader.TableNumber != null && !orderHeader.TableNumber.trim().equals("null"))){
            holder.tvDeliveryType.setText(holder.tvDeliveryType.getText()+" "+orderHeader.TableNumber);
        }

        // Stops the timer left from this holder's earlier order so it cannot keep writing into
        // this row.
        if(holder.timer!=null) {
            holder.timer.cancel();
            holder.timer = null;
        }

        long fromDateTime;
        boolean timerDown;
        boolean run = false;
        // Pending orders count up from the order time. Accepted orders count down to the estimated
        // delivery time, and only if one exists. Every other status, including Accepted with no
        // estimate, leaves run false and gets no timer.
        switch (orderHeader.OrderStatus){
            case PendingOnPOS:
            case PendingAcceptance:
                fromDateTime = orderHeader.OrderDateTime.getTime();
                timerDown = false;
                run = true;
                break;
            case Accepted:
                if(orderHeader.EstimatedDeliveryDateTime!=null) {
                    fromDateTime = orderHeader.EstimatedDeliveryDateTime.getTime();
                    timerDown = true;
                    run = true;
                }
                else fromDateTime = 0; timerDown = true;
                break;
            default:
                fromDateTime = 0; timerDown = true;
        }

        if(run){

            final boolean finalTimerDown = timerDown;
            final long finalFromDateTime = fromDateTime;

            // Lasts 86400000 ms, which is 24 hours, and ticks each second. Each tick reads the
            // current clock, so the display does not drift from the timer's own count.
            holder.timer = new CountDownTimer(86400000L, 1000) {

                public void onTick(long millisUntilFinished) {

                    long fromDate;
                    long toDate;
                    if(finalTimerDown){
                        fromDate = finalFromDateTime;
                        toDate =  DateTimeUtils.getCurrentDateTime().getTime();
                    }
                    else{
                        fromDate = DateTimeUtils.getCurrentDateTime().getTime();
                        toDate = finalFromDateTime;
                    }

                    // When counting down, diff is the estimate minus now: positive means time left
                    // and negative means overdue. When counting up, diff is now minus the order
                    // time, the time elapsed.
                    long diff = fromDate - toDate;

                    int hr, min, sec;
                    // 3,725,000 ms gives hr 1, min 2, sec 5. Integer division truncates toward
                    // zero, so -90,000 ms gives 0, -1, -30, which the code shows as "- " followed
                    // by the absolute values.
                    hr = (int)(diff / (1000 * 60 * 60));
                    min = (int) ((diff - (1000 * 60 * 60 * hr)) / (1000 * 60));
                    sec = (int) (diff - (1000 * 60 * 60 * hr) - (1000 * 60 * min))/1000;

                    Time counter = DateTimeUtils.getTime(Math.abs(hr),Math.abs(min),Math.abs(sec));
                    if(diff<0)
                        holder.tvCounter.setText("- "+DateTimeUtils.getTimeAsString(counter));
                    else
                        holder.tvCounter.setText(DateTimeUtils.getTimeAsString(counter));

                    if(selectedItemPosition == finalPosition){
                        holder.rowView.setBackgroundColor(Misctool.getAttributeValue(holder.itemView.getContext(), R.attr.posPageBarItemBackgroundSelectedColor));
                    }
                    else if (finalTimerDown){
                       // Warning periods are configured in minutes, hence the *1000*60. With red 5
                       // and yellow 10, 7 minutes left gives colorWarning, 3 minutes left or any
                       // overdue time gives colorWarningHigh, and 12 minutes left gives the normal
                       // colour.
                       if(diff<0){
                           holder.rowView.setBackgroundColor(Misctool.getAttributeValue(holder.itemView.getContext(), R.attr.colorWarningHigh));
                       }
                       else if(diff < ConfigurationManager.getConfig().getRedWarningPeriod()*1000*60){
                           holder.rowView.setBackgroundColor(Misctool.getAttributeValue(holder.itemView.getContext(), R.attr.colorWarningHigh));
                       }
                       else if(diff < ConfigurationManager.getConfig().getYellowWarningPeriod()*1000*60){
                           holder.rowView.setBackgroundColor(Misctool.getAttributeValue(holder.itemView.getContext(), R.attr.colorWarning));
                       }
                       else{
                           holder.rowView.setBackgroundColor(Misctool.getAttributeValue(holder.itemView.getContext(), R.attr.posPageBarItemBackgroundColor));
                       }
                    }
                    else {
                        // A pending order turns colorWarningHigh once it is more than 30 seconds
                        // old.
                        if(diff>30*1000){// 30 seconds
                            holder.rowView.setBackgroundColor(Misctool.getAttributeValue(holder.itemView.getContext(), R.attr.colorWarningHigh));
                        }
                        else{
                            holder.rowView.setBackgroundColor(Misctool.getAttributeValue(holder.itemView.getContext(), R.attr.posPageBarItemBackgroundColor));
                        }
                        // After 60 seconds the time listener fires once and the timer stops, so
                        // the counter freezes at its last value. The bounds check guards against
                        // the list having shrunk since the bind.
                        if(diff > 60*1000 && timeListener!=null && finalPosition<items.size()){ // 60 seconds
                            timeListener.onItemTime(items.get(finalPosition));
                            holder.timer.cancel();
                            holder.timer = null;
                        }
                    }
                }

                // Runs only if a timer completes its full 24 hours, and writes into the order-time
                // field, not the counter.
                public void onFinish() {
                    holder.tvOrderDateTime.setText("00:00:00");
                }

            }.start();
        }
        else{
            // With no timer, the colour is set once here and changes only on the next bind.
            if(selectedItemPosition == finalPosition)
                holder.rowView.setBackgroundColor(Misctool.getAttributeValue(holder.itemView.getContext(), R.attr.posPageBarItemBackgroundSelectedColor));
            else
                holder.rowView.setBackgroundColor(Misctool.getAttributeValue(holder.itemView.getContext(), R.attr.posPageBarItemBackgroundColor));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner class, so its click handler can read and change the adapter's selection, listener and
     * items.
     */
    class OrderHeaderHolder extends RecyclerView.ViewHolder {

        private final LinearLayout rowView;
        private final TextView tvOrderNumber;
        private final TextView tvCustomerFullName;
        private final TextView tvDeliveryDateTime;
        private final TextView tvOrderDateTime;
        private final TextView tvTotalAmount;
        private final TextView tvDeliveryType;
        private final TextView tvCounter;
        /**
         * Owned by this holder and replaced on every bind. It is null when the row's status needs
         * no counter or after the 60-second callback has fired.
         */
        private CountDownTimer timer;
        public OrderHeaderHolder(@NonNull View itemView) {
            super(itemView);
            rowView = itemView.findViewById(R.id.rowView);
            tvOrderNumber = itemView.findViewById(R.id.tvOrderNumber);
            tvCustomerFullName = itemView.findViewById(R.id.tvCustomerFullName);
            tvDeliveryDateTime = itemView.findViewById(R.id.tvDeliveryDateTime);
            tvOrderDateTime = itemView.findViewById(R.id.tvOrderDateTime);
            tvTotalAmount = itemView.findViewById(R.id.tvTotalAmount);
            tvDeliveryType = itemView.findViewById(R.id.tvDeliveryType);
            tvCounter = itemView.findViewById(R.id.tvCounter);

            // The row timer runs only while the row is attached to a window.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // cancel followed by start restarts the 24-hour countdown from its full
                    // length. Values shown stay correct because each tick works from the current
                    // clock.
                    if(timer!=null) {
                        timer.cancel();
                        timer.start();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if(timer!=null)
                        timer.cancel();
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The selection is stored, and every row rebound, before the listener runs.
                    // When the holder is not bound, the position is NO_POSITION and the listener
                    // is skipped.
                    setSelectedItemPosition(getBindingAdapterPosition());
                    if(listener!=null && selectedItemPosition != RecyclerView.NO_POSITION){
                        listener.onItemClick(items.get(selectedItemPosition));
                    }
                }
            });
        }
    }

    public interface OnItemClickListener{
        void onItemClick(OrderHeader item);
    }

    /**
     * Called from a tick at most once per timer run, when a pending order passes 60 seconds.
     */
    public interface OnItemTimeListener{
        void onItemTime(OrderHeader item);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemTimeListener timeListener;
    public void setOnItemTimeListener(OnItemTimeListener listener) {
        this.timeListener = listener;
    }
}
