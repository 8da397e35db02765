/*
 * Shows the lines of the transaction being refunded, each with its name, sold quantity, amount and
 * a refund quantity the user changes with minus and plus buttons. The buttons edit refundQuantity
 * directly on the RefundTransactionLine in the list given to setItems, keep it between 0 and the
 * line's Quantity1, update the row's text and then pass the line to the OnItemChangeListener.
 * Linked lines of a row are shown in a nested list driven by TransactionSubLineAdapter, with all
 * nested lists sharing one view pool.
 */
package com.zalvador.pos.ui.transactions.refund.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.ui.transactions.refund.models.RefundTransactionLine;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class TransactionLineAdapter extends RecyclerView.Adapter<TransactionLineAdapter.TransactionLineHolder> {
    /**
     * Holds one row's views; the click listeners are set once here and find their line through the
     * holder's current binding position, so they stay correct after the holder is rebound to
     * another row.
     */
    class TransactionLineHolder extends RecyclerView.ViewHolder{
        protected final TextView tvItemName;
        protected final TextView tvQuant;
        protected final TextView tvSubTotal;
        protected final RecyclerView rvLinkedLines;
        protected final TextView tvRefundQuantity;
        protected final ImageButton ibDecQuent;
        protected final ImageButton ibIncQuent;

        public TransactionLineHolder(@NonNull View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tvName);
            tvQuant = itemView.findViewById(R.id.tvQuant);
            tvSubTotal = itemView.findViewById(R.id.tvSubTotal);
            rvLinkedLines = itemView.findViewById(R.id.rvLinkedLines);
            tvRefundQuantity = itemView.findViewById(R.id.tvRefundQuantity);
            ibDecQuent = itemView.findViewById(R.id.ibDecQuent);ibDecQuent.setOnClickListener(v -> {
                var item = getCurrentItem();
                if(item == null) return;
                // Refund quantity never drops below 0; a minus tap at 0 is ignored.
                if(item.refundQuantity <= 0) return;
                item.refundQuantity--;
                // Only this row's text is updated; the row is not rebound.
                tvRefundQuantity.setText(String.valueOf(item.refundQuantity));
                notifyAdapter(item);
            });
            ibIncQuent = itemView.findViewById(R.id.ibIncQuent);ibIncQuent.setOnClickListener(v -> {
                var item = getCurrentItem();
                if(item == null) return;
                // The upper bound is the sold quantity: with Quantity1 at 3 and refundQuantity at
                // 3, a plus tap does nothing.
                if(item.refundQuantity >= item.transactionLine.Quantity1) return;
                item.refundQuantity++;
                tvRefundQuantity.setText(String.valueOf(item.refundQuantity));
                notifyAdapter(item);
            });

        }
        /**
         * Skips the callback when the holder is not bound to an adapter, the list is null or no
         * listener is set.
         */
        private void notifyAdapter(RefundTransactionLine item){
            TransactionLineAdapter adapter = (TransactionLineAdapter) getBindingAdapter();
            if(adapter==null) return;
            if(adapter.items==null) return;
            if(adapter.listener==null) return;
           adapter.listener.onItemChange(item);
        }
        private RefundTransactionLine getCurrentItem(){
            // getBindingAdapter is null for a holder not bound to any adapter, and the tap is then
            // ignored.
            TransactionLineAdapter adapter = (TransactionLineAdapter) getBindingAdapter();
            if(adapter==null) return null;
            if(adapter.items==null) return null;
            // getBindingAdapterPosition can be NO_POSITION (-1) while a layout is pending, and
            // the tap is then ignored.
            int position = getBindingAdapterPosition();
            if(position == RecyclerView.NO_POSITION) return null;
            return adapter.items.get(position);
        }
    }

    /**
     * Called after each accepted plus or minus tap with the changed line, whose refundQuantity is
     * already updated.
     */
    public interface OnItemChangeListener{
        void onItemChange(RefundTransactionLine transactionLine);
    }
    /**
     * Shared by every nested linked-line list so child rows can be reused across parent rows.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    private OnItemChangeListener listener;
    private List<RefundTransactionLine> items = new ArrayList<>();

    public TransactionLineAdapter(){

    }


    public void setOnItemChangeListener(OnItemChangeListener listener){
        this.listener = listener;
    }


    public List<RefundTransactionLine> getItems(){
        return this.items;
    }

    /**
     * Keeps the given list itself, not a copy, so refund quantities set in the rows show up in the
     * caller's objects; every row is then rebound.
     */
    public void setItems(List<RefundTransactionLine> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TransactionLineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        var view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_line,parent,false);

        return new TransactionLineHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionLineHolder holder, int position) {

        RefundTransactionLine item = items.get(position);
        String Name = item.transactionLine.Name;
        String Quant = NumberUtils.ConvertQuantityToString(item.transactionLine.Quantity1);
        String SubTotal = NumberUtils.ConvertAmountToString(item.transactionLine.Amount);

        holder.tvItemName.setText(Name);
        holder.tvQuant.setText(Quant);
        holder.tvSubTotal.setText(SubTotal);
        holder.tvRefundQuantity.setText(String.valueOf(item.refundQuantity));

        // A new nested adapter is built on each bind; rows without linked lines hide the nested
        // list so a recycled row shows no earlier children.
        if (item.transactionLine.LinkedTransactionLines != null && item.transactionLine.LinkedTransactionLines.size() > 0) {
            LinearLayoutManager llm = new LinearLayoutManager(holder.rvLinkedLines.getContext(), RecyclerView.VERTICAL, false);
            // Lets the nested list prefetch all its linked lines at once.
            llm.setInitialPrefetchItemCount(item.transactionLine.LinkedTransactionLines.size());
            TransactionSubLineAdapter childItemAdapter = new TransactionSubLineAdapter(0);
            childItemAdapter.setItems(item.transactionLine.LinkedTransactionLines);
            holder.rvLinkedLines.setVisibility(View.VISIBLE);
            holder.rvLinkedLines.setLayoutManager(llm);
            holder.rvLinkedLines.setAdapter(childItemAdapter);
            holder.rvLinkedLines.setRecycledViewPool(viewPool);
        } else {
            holder.rvLinkedLines.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
