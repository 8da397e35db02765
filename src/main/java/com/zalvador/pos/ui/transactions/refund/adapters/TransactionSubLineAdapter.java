/*
 * Binds the linked lines under a transaction line, one row per TransactionLine, choosing the row
 * content by comparing the line's LineType with each TransactionLineType's reporting value.
 * Modifiers show only the name, addons and discounts show name and amount, and the discount column
 * is cleared in each of these three cases.
 */
package com.zalvador.pos.ui.transactions.refund.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.dataservices.backoffice.models.TransactionLine;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class TransactionSubLineAdapter extends RecyclerView.Adapter<TransactionSubLineAdapter.ItemHolder>  {

    class ItemHolder extends RecyclerView.ViewHolder {

        private final TextView tvItemName;
        private final TextView tvDiscount;
        private final TextView tvSubTotal;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tvName);
            tvDiscount = itemView.findViewById(R.id.tvDiscount);
            tvSubTotal = itemView.findViewById(R.id.tvSubTotal);
        }
    }

    private List<TransactionLine> items = new ArrayList<>();
    /**
     * Height given to setDimensions for each new row; TransactionLineAdapter passes 0.
     */
    private int itemHeightInPixels = 0;

    public TransactionSubLineAdapter(int itemHeightInPixels){
        this.itemHeightInPixels = itemHeightInPixels;
    }

    public List<TransactionLine> getItems(){
        return this.items;
    }

    public void setItems(List<TransactionLine> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        var view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_line_child,parent,false);
        setDimensions(view, this.itemHeightInPixels);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {

        TransactionLine item = items.get(position);

        // Any line type other than these three sets none of the row's views.
        if (item.LineType == TransactionLineType.Modifier.getValueAsReporting()){
            String Name = item.Name;
            holder.tvItemName.setText(Name);
            // Modifier rows clear both other columns, so a recycled row keeps no earlier amount.
            holder.tvDiscount.setText("");
            holder.tvSubTotal.setText("");
        } else if(item.LineType == TransactionLineType.Addon.getValueAsReporting()){
            String Name = item.Name;
            String SubTotal = NumberUtils.ConvertAmountToString(item.Amount);
            holder.tvItemName.setText(Name);
            holder.tvDiscount.setText("");
            holder.tvSubTotal.setText(SubTotal);
        } else if(item.LineType == TransactionLineType.Discount.getValueAsReporting()){
            String Name = item.Name;
            String SubTotal = NumberUtils.ConvertAmountToString(item.Amount);
            holder.tvItemName.setText(Name);
            holder.tvDiscount.setText("");
            holder.tvSubTotal.setText(SubTotal);
        }
    }

    @Override
    public int getItemCount() {
        // setItems stores whatever it is given, including null, which counts as an empty list
        // here.
        if (items == null) {
            return 0;
        }else{
            return  items.size();
        }
    }

    private void setDimensions(View itemView, int pixelHeight) {
    }
}
