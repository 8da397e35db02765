/*
 * Binds the branch list to rows that show each branch's name, and marks the branch this device is
 * configured for with bold text and a visible hint. Row and delete-button clicks go to the
 * listener kept by BaseListAdapter, and Branch.DIFF_CALLBACK decides how list updates are diffed.
 */
package com.zalvador.pos.ui.backoffice.branch;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.databinding.ListBranchRowBinding;
import com.zalvador.pos.localdata.models.Branch;
import com.zalvador.pos.ui.backoffice.base.BaseListAdapter;
import com.zalvador.pos.ui.backoffice.base.BaseListViewHolder;

public class BranchListAdapter extends BaseListAdapter<Branch, BranchListAdapter.ItemHolder> {

    public BranchListAdapter() {
        super(Branch.DIFF_CALLBACK);
    }

    /**
     * Click handlers are attached once per holder and look up the position at click time, so a
     * recycled holder always reports its current item.
     */
    class ItemHolder extends BaseListViewHolder {
        public ListBranchRowBinding binding;

        public ItemHolder(ListBranchRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getBindingAdapterPosition();
                    // NO_POSITION is returned when the row no longer maps to an adapter item, for
                    // example while a removal is pending; such clicks are dropped.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(getItem(position));
                    }
                }
            });

            // The delete action has its own handler, so tapping it reports onItemDelete instead of
            // onItemClick.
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

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListBranchRowBinding binding =
                ListBranchRowBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false
                );
        return new ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        Branch current = getItem(position);
        String tvDisplayText = current.Name;
        holder.binding.tvName.setText(tvDisplayText);
        // The configured branch is read fresh on every bind, so rebinding after a configuration
        // change updates the highlight.
        Branch savedBranch = ConfigurationManager.getConfig().getBranch();
        // Highlight the branch this device is configured for
        if (savedBranch.Id == current.Id) {
            holder.binding.tvName.setTypeface(null, Typeface.BOLD);
            holder.binding.tvCurrentBranchHint.setVisibility(View.VISIBLE);
        } else {
            // Both style and hint are reset in this branch because holders are recycled; without
            // the reset, a reused row would stay bold with the hint showing.
            holder.binding.tvName.setTypeface(null);
            holder.binding.tvCurrentBranchHint.setVisibility(View.GONE);
        }
    }
}
