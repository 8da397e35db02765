/*
 * RecyclerView adapter for tax rows. BaseListAdapter, given Tax.DIFF_CALLBACK, holds the list and
 * works out changes. Each row shows a tax's name and its rate formatted by NumberUtils. Row taps
 * and delete-button taps are sent to the inherited listener as onItemClick and onItemDelete with
 * the tax at that position.
 */
package com.zalvador.pos.ui.backoffice.tax;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.databinding.ListTaxRowBinding;
import com.zalvador.pos.localdata.models.Tax;
import com.zalvador.pos.ui.backoffice.base.BaseListAdapter;
import com.zalvador.pos.ui.backoffice.base.BaseListViewHolder;
import com.zalvador.pos.utilities.NumberUtils;

public class TaxListAdapter extends BaseListAdapter<Tax, TaxListAdapter.ItemHolder> {
    public TaxListAdapter() {
        // Tax.DIFF_CALLBACK decides which items and contents count as unchanged when a new list is
        // submitted.
        super(Tax.DIFF_CALLBACK);
    }

    @NonNull
    @Override
    public TaxListAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        ListTaxRowBinding binding = ListTaxRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TaxListAdapter.ItemHolder holder, int position) {

        Tax currentItem = getItem(position);
        String name = currentItem.Name;
        // Rate goes through the same converter the form uses, so a rate reads the same in the list
        // as in the edit field.
        String rate = NumberUtils.ConvertFloatToString(currentItem.Rate);
        holder.binding.tvName.setText(name);
        holder.binding.tvRate.setText(rate);
    }

    class ItemHolder extends BaseListViewHolder {

        /**
         * Public so onBindViewHolder can reach the row's views.
         */
        public ListTaxRowBinding binding;

        public ItemHolder(@NonNull ListTaxRowBinding itemBinding) {
            super(itemBinding.getRoot());

            this.binding = itemBinding;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time, not when the holder is created,
                    // because holders are reused for different rows.
                    int position = getBindingAdapterPosition();
                    // Clicks are ignored until a listener is set, and also when the holder has no
                    // adapter position (NO_POSITION), for example while its row is being removed.
                    if (TaxListAdapter.this.listener != null && position != RecyclerView.NO_POSITION) {
                        TaxListAdapter.this.listener.onItemClick(TaxListAdapter.this.getItem(position));
                    }
                }
            });
            // Delete has its own button, so it does not trigger the whole-row click handler.
            itemBinding.deleteAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();
                    if (TaxListAdapter.this.listener != null && position != RecyclerView.NO_POSITION) {
                        TaxListAdapter.this.listener.onItemDelete(TaxListAdapter.this.getItem(position));
                    }
                }
            });
        }
    }
}
