/*
 * Shows discounts as RecyclerView rows through the inherited list adapter, which uses
 * Discount.DIFF_CALLBACK to compare items. onBindViewHolder derives three labels and a formatted
 * value from each discount's flags. Each ItemHolder forwards taps on the row and on its delete
 * action to the inherited listener, passing the discount at that position.
 */
package com.zalvador.pos.ui.backoffice.discount;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.databinding.ListDiscountRowBinding;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.ui.backoffice.base.BaseListAdapter;
import com.zalvador.pos.ui.backoffice.base.BaseListViewHolder;
import com.zalvador.pos.utilities.NumberUtils;

public class DiscountListAdapter extends BaseListAdapter<Discount, DiscountListAdapter.ItemHolder> {

    public DiscountListAdapter() {
        super(Discount.DIFF_CALLBACK);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListDiscountRowBinding binding =
                ListDiscountRowBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent, false);
        return new ItemHolder(binding);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // Get the current discount
        Discount current = getItem(position);

        String name = current.Name;
        // The level label comes from the first true flag, checked in order item, transaction,
        // second transaction. If none is set, the label is an empty string.
        String level = current.IsItem ? PosApplication.appContext.getResources().getString(R.string.adapter_DiscountList_message_item) :
                current.IsTransaction ? PosApplication.appContext.getResources().getString(R.string.adapter_DiscountList_message_transaction) :
                        current.Is2ndTransaction ? PosApplication.appContext.getResources().getString(R.string.adapter_DiscountList_message_secondTransaction) : "";
        String type = "";
        float value = 0f;
        // The type label is built from two parts. For example, an open percentage discount gets
        // the maximum string followed by the percentage string and shows its Max value, while a
        // fixed amount discount shows Fixed.
        if(current.IsOpen) {
            type += PosApplication.appContext.getResources().getString(R.string.adapter_DiscountList_message_maximum);
            value = current.Max;
        } else {
            type += PosApplication.appContext.getResources().getString(R.string.adapter_DiscountList_message_fixed);
            value = current.Fixed;
        }

        String strValue = "";
        // Percentages are formatted as plain numbers with ConvertFloatToString, while amounts go
        // through ConvertAmountToString.
        if(current.IsPercentage) {
            type += PosApplication.appContext.getResources().getString(R.string.adapter_DiscountList_message_percentage);
            strValue = NumberUtils.ConvertFloatToString(value);
        } else {
            type += PosApplication.appContext.getResources().getString(R.string.adapter_DiscountList_message_amount);
            strValue = NumberUtils.ConvertAmountToString(value);
        }

        holder.binding.tvName.setText(name);
        holder.binding.tvLevel.setText(level);
        holder.binding.tvType.setText(type);
        holder.binding.tvValue.setText(strValue);
    }

    class ItemHolder extends BaseListViewHolder {
        public ListDiscountRowBinding binding;

        public ItemHolder(ListDiscountRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            itemView.setOnClickListener(view -> {
                // NO_POSITION covers a holder whose item is being removed or not yet bound.
                // Checking it, and a null listener, keeps getItem from being called with an
                // invalid index.
                int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(getItem(position));
                }
            });

            // Deletion is only reported to the listener, and this adapter does not remove the row
            // itself.
            binding.deleteAction.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemDelete(getItem(position));
                }
            });
        }
    }
}
