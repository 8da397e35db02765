/*
 * Renders clerks as rows of a RecyclerView list built on BaseListAdapter, which holds the items
 * and compares them with the clerk's DIFF_CALLBACK. Each row shows the clerk's name and a
 * localized status word chosen from IsDisabled. The row holder sends taps on the row and on its
 * delete control to the listener the base adapter stores, passing the clerk at the tapped
 * position.
 */
package com.zalvador.pos.ui.backoffice.clerk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.databinding.ListClerkRowBinding;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.ui.backoffice.base.BaseListAdapter;
import com.zalvador.pos.ui.backoffice.base.BaseListViewHolder;

public class ClerkListAdapter extends BaseListAdapter<Clerk, ClerkListAdapter.ItemHolder> {

    //#region *** Constructor ***
    public ClerkListAdapter() {
        // Clerk.DIFF_CALLBACK decides which rows changed when the base adapter receives a new
        // list.
        super(Clerk.DIFF_CALLBACK);
    }
    //#endregion

    //#region *** Overrides ***
    @Override
    public ClerkListAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListClerkRowBinding binding = ListClerkRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Clerk item = getItem(position);
        String tvName = item.Name;
        // The status defaults to the active text and switches to the disabled text only when
        // IsDisabled is true; strings come from the application context, not the row's view.
        String tvDisabled = PosApplication.appContext.getResources().getString(R.string.adapter_ClerkList_message_active);
        if(item.IsDisabled)
            tvDisabled = PosApplication.appContext.getResources().getString(R.string.adapter_ClerkList_message_disabled);
        holder.binding.tvName.setText(tvName);
        holder.binding.tvDisabled.setText(tvDisabled);
    }
    //#endregion

    //#region *** Custom Classes ***
    //#region *** Item Holder ***
    class ItemHolder extends BaseListViewHolder {
        public ListClerkRowBinding binding;

        public ItemHolder(ListClerkRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind time,
                    // because rows move as the list changes; NO_POSITION means the row is being
                    // removed or has not been laid out, so the click is dropped.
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
                        // Deletion is not done here; the listener receives the clerk and decides
                        // what to do.
                        listener.onItemDelete(getItem(position));
                    }
                }
            });
        }
    }
    //#endregion
    //#endregion
}
