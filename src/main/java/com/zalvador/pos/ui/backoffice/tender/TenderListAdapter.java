/*
 * Shows tenders in a RecyclerView list, one row per tender with its name and a localized EFT or
 * non-EFT label. Each row forwards taps on the row and on its delete control to the base adapter's
 * listener as the tender at that position. Default system tenders keep their delete control
 * hidden.
 */
package com.zalvador.pos.ui.backoffice.tender;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.databinding.ListTenderRowBinding;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.ui.backoffice.base.BaseListAdapter;
import com.zalvador.pos.ui.backoffice.base.BaseListViewHolder;
import com.zalvador.pos.utilities.SystemDefaultHelper;

public class TenderListAdapter extends BaseListAdapter<Tender, TenderListAdapter.ItemHolder> {
    public TenderListAdapter() {
        // The base adapter uses Tender's diff callback to work out which rows changed when a new
        // list is submitted.
        super(Tender.DIFF_CALLBACK);
    }
    @NonNull
    @Override
    public TenderListAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListTenderRowBinding binding = ListTenderRowBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new TenderListAdapter.ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TenderListAdapter.ItemHolder holder, int position) {
        Tender currentItem = getItem(position);
        String name = currentItem.Name;
        // Starts with the non-EFT label and switches to the EFT label only when IsEft is set. Both
        // strings come from the application context's resources.
        String isEFT = PosApplication.appContext.getResources().getString(R.string.adapter_TenderList_message_notEFT);
        if(currentItem.IsEft)
            isEFT = PosApplication.appContext.getResources().getString(R.string.adapter_TenderList_message_EFT);

        holder.binding.tvName.setText(name);
        holder.binding.tvIsEFT.setText(isEFT);

        // INVISIBLE hides the delete control for system default tenders but keeps its space, so
        // rows stay aligned. Rows for other tenders set it visible again, because a reused holder
        // may have had it hidden.
        if(SystemDefaultHelper.isSystemDefaultTender(currentItem.Random))
            holder.binding.deleteAction.setVisibility(View.INVISIBLE);
        else
            holder.binding.deleteAction.setVisibility(View.VISIBLE);

    }

    /**
     * The click listeners are attached once per holder, not on each bind. The tender is looked up
     * at click time from the current adapter position. Clicks are ignored when no listener is set
     * or the row is no longer bound (NO_POSITION), for example while it is being removed.
     */
    class ItemHolder extends BaseListViewHolder {
        public ListTenderRowBinding binding;

        public ItemHolder(ListTenderRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getBindingAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(getItem(position));
                    }
                }
            });

            binding.deleteAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getBindingAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemDelete(getItem(position));
                    }
                }
            });
        }
    }
}
