/*
 * RecyclerView adapter for departments. Each row shows the name and a shown or hidden label;
 * tapping the row or its delete action passes that department to the inherited listener. There is
 * no selection checkbox handling here.
 */
package com.zalvador.pos.ui.backoffice.department;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.databinding.ListDepartmentRowBinding;
import com.zalvador.pos.localdata.models.Department;
import com.zalvador.pos.ui.backoffice.base.BaseListAdapter;
import com.zalvador.pos.ui.backoffice.base.BaseListViewHolder;

public class DepartmentListAdapter extends BaseListAdapter<Department, DepartmentListAdapter.ItemHolder> {

    public DepartmentListAdapter() {
        // Hands the base adapter the department diff callback.
        super(Department.DIFF_CALLBACK);
    }

    @NonNull
    @Override
    public DepartmentListAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row itself.
        ListDepartmentRowBinding binding = ListDepartmentRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new  ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DepartmentListAdapter.ItemHolder holder, int position) {
        String  text1 = "",
                status;

        Department group = getItem(position);

        text1 = group.Name;
        // Starts from the "shown" text and replaces it with the "hidden" text only when IsHidden
        // is true.
        status = PosApplication.appContext.getResources().getString(R.string.adapter_DepartmentList_message_shown);
        status = group.IsHidden ? PosApplication.appContext.getResources().getString(R.string.adapter_DepartmentList_message_hidden) : status;

        holder.binding.tvName.setText(text1);
        holder.binding.tvIsHidden.setText(status);
    }


    class ItemHolder extends BaseListViewHolder {
        public ListDepartmentRowBinding binding;

        public ItemHolder(ListDepartmentRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The position is read on each tap because the holder may since have been rebound;
            // NO_POSITION skips the call.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION)
                        listener.onItemClick(getItem(position));
                }
            });

            // Delete taps pass the department itself, not its index, so the listener need not look
            // it up.
            binding.deleteAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION)
                        listener.onItemDelete(getItem(position));
                }
            });

        }
    }
}
