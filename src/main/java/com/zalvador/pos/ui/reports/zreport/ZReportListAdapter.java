/*
 * Backs a RecyclerView list of Z report headers, with one row per header showing its Z count,
 * creation time, total sales and total refund. The owner hands in a list with setItems, which
 * redraws every row. Each holder's click handler looks up the row's current adapter position in
 * that same list and passes the header to the single registered OnItemClickListener.
 */
package com.zalvador.pos.ui.reports.zreport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.databinding.ZreportListRowBinding;
import com.zalvador.pos.dataservices.backoffice.models.reports.ZReportHeader;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ZReportListAdapter extends RecyclerView.Adapter<ZReportListAdapter.ItemHolder> {

    /**
     * Starts empty so a new adapter shows zero rows. setItems replaces the reference, and getItems
     * returns that same list object.
     */
    private List<ZReportHeader> items = new ArrayList<>();
    private OnItemClickListener listener;

    public ZReportListAdapter() { }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<ZReportHeader> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to it show only after another
     * notify call. notifyDataSetChanged rebinds all visible rows.
     */
    public void setItems(List<ZReportHeader> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ZreportListRowBinding binding = ZreportListRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // A null entry is skipped, so its row's text views keep whatever they were last bound
        // with.
        ZReportHeader item = items.get(position);
        if (item == null){
            return;
        }
        holder.binding.tvZCount.setText(String.valueOf(item.ZCount));
        holder.binding.tvCreated.setText(DateTimeUtils.getDateTimeAsString(item.Created));
        holder.binding.tvTotalSales.setText(NumberUtils.ConvertAmountToString(item.TotalSales));
        holder.binding.tvTotalRefund.setText(NumberUtils.ConvertAmountToString(item.TotalRefund));
    }


    @Override
    public int getItemCount() {
        // A null list passed to setItems gives zero rows instead of a NullPointerException.
        if (this.items == null){
            return 0;
        }
        return this.items.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        ZreportListRowBinding binding;

        public ItemHolder(ZreportListRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The listener is attached once per holder, not per bind, so it reads the position at
            // click time instead of capturing the bound item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is returned while the holder is not bound or an update is
                    // pending, and the guard drops clicks in that window.
                    int position = getBindingAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        // Reads the adapter's current list, so the entry passed on can be null.
                        // The dialog's listener checks for this.
                        listener.onItemClick(items.get(position));
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ZReportHeader item);
    }
}
