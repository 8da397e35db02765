/*
 * Shows back-office transaction records as fixed-height rows in a RecyclerView and hands a tapped
 * row's record to a registered listener. setItems swaps in the caller's list and redraws every
 * row. onBindViewHolder formats each record's numbers, clerk, date and time, sale type and
 * subtotal into the holder's text views. The holder maps a click back to its record through its
 * current adapter position.
 */
package com.zalvador.pos.adapters.backoffice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.dataservices.backoffice.models.TransactionDetail;
import com.zalvador.pos.utilities.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionHolder> {

    public List<TransactionDetail> getItems() {
        return items;
    }

    /**
     * Starts empty, so getItemCount returns 0 before setItems is called. setItems keeps the
     * caller's list object itself, so getItems returns that same list.
     */
    private List<TransactionDetail> items = new ArrayList<>();


    public void setItems(List<TransactionDetail> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TransactionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_row, parent, false);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Each row gets one eleventh of the parent's current height and the parent's full width.
        // For a 660 px tall list every row is 60 px, so eleven rows fill the view.
        params.height = parent.getHeight() / 11;
        params.width = parent.getWidth();
        itemView.setLayoutParams(params);
        return new TransactionHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionHolder holder, int position) {
        TransactionDetail currentItem = items.get(position);
        String ti = PosApplication.appContext.getResources().getString(R.string.adapter_transaction_directSell);
        // A null, blank, "0" or literal "null" PbNumber keeps the direct-sell label. Any other
        // value, such as " 12", gives the table label, a space and the value untrimmed.
        if (currentItem.PbNumber != null && !currentItem.PbNumber.trim().equals("") && !currentItem.PbNumber.trim().equals("0") && !currentItem.PbNumber.trim().equals("null"))
            ti = PosApplication.appContext.getResources().getString(R.string.adapter_transaction_table) + " " + currentItem.PbNumber;
        String tn = String.valueOf(currentItem.TransactionNumber);
        String rn = String.valueOf(currentItem.ReceiptNumber);
        // Date and Time are separate fields: only the day part of Date and the clock part of Time
        // are shown, joined by a space, in the device's default time zone.
        String dt = new SimpleDateFormat("yyyy-MM-dd").format(currentItem.Date) + " " + new SimpleDateFormat("HH:mm:ss").format(currentItem.Time);
        String amount = NumberUtils.ConvertAmountToString(currentItem.SubTotal);

        holder.tvTransactionNumber.setText(tn);
        holder.tvReceiptNumber.setText(rn);
        holder.tvClerkName.setText(currentItem.ClerkName);
        holder.tvTransactionDate.setText(dt);
        holder.tvTransactionType.setText(ti);
        holder.tvTotal.setText(amount);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TransactionHolder extends RecyclerView.ViewHolder {

        private final TextView tvTransactionNumber;
        private final TextView tvReceiptNumber;
        private final TextView tvClerkName;
        private final TextView tvTransactionDate;
        private final TextView tvTransactionType;
        private final TextView tvTotal;

        public TransactionHolder(@NonNull View itemView) {
            super(itemView);

            tvTransactionNumber = itemView.findViewById(R.id.tvTransactionNumber);
            tvReceiptNumber = itemView.findViewById(R.id.tvReceiptNumber);
            tvClerkName = itemView.findViewById(R.id.tvClerkName);
            tvTransactionDate = itemView.findViewById(R.id.tvTransactionDate);
            tvTransactionType = itemView.findViewById(R.id.tvTransactionType);
            tvTotal = itemView.findViewById(R.id.tvTotal);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION comes back while the row is not bound to a current item, for
                    // example during a removal animation. The check keeps items.get from receiving
                    // -1.
                    int position = getBindingAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(items.get(position));
                    }
                }
            });

        }
    }

    /**
     * Null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(TransactionDetail transactionDetail);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
