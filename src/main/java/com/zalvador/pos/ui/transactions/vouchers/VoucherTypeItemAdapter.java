/*
 * Shows voucher types as cards with a name, an amount and a quantity, and passes taps to a
 * listener set from outside. The quantity on each SellVoucherItem sets the card's look: zero gives
 * a plain card with no quantity, and any other value highlights the card and shows the number. The
 * adapter keeps the list it is given, so quantities the caller changes appear after a rebind.
 * getSelectedVouchers reads that same list and returns the entries whose quantity is above zero.
 */
package com.zalvador.pos.ui.transactions.vouchers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.themes.ThemeUtil;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

public class VoucherTypeItemAdapter extends RecyclerView.Adapter<VoucherTypeItemAdapter.VoucherTypeItemHolder> {

    /**
     * Starts empty so that the item count and binding work before setItems is called. setItems
     * stores the caller's list itself, not a copy, and getItems returns that list.
     */
    private List<SellVoucherItem> items=new ArrayList<>();
    private OnItemClickListener listener;

    public List<SellVoucherItem> getItems() {
        return items;
    }
    public void setItems(List<SellVoucherItem> items) {
        this.items = items;
        // Rebinds every row, since the whole list may have changed.
        notifyDataSetChanged();
    }
    /**
     * Builds a new list, in adapter order, of the items whose quantity is above zero; the
     * adapter's own list is not changed.
     */
    public List<SellVoucherItem> getSelectedVouchers(){
        List<SellVoucherItem> selectedItems=new ArrayList<>();
        for (SellVoucherItem item:items){
            if (item.quantity>0){
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    @NonNull
    @Override
    public VoucherTypeItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.voucher_type_item, parent, false);
        return new VoucherTypeItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VoucherTypeItemHolder holder, int position) {
        SellVoucherItem item = items.get(position);

        String name=item.voucher.getName();
        // The voucher amount is converted to float before it is formatted.
        String amount= NumberUtils.ConvertAmountToString(item.voucher.getAmount().floatValue());
        String qty=NumberUtils.ConvertQuantityToString(item.quantity);
        // Only a quantity of exactly zero counts as unselected; its quantity text is blanked as
        // well as hidden.
        if (item.quantity==0.0f){
            holder.setItemSelected(false);
            qty="";
        }else{
            holder.setItemSelected(true);
        }
        holder.tvName.setText(name);
        holder.tvAmount.setText(amount);
        holder.tvQuantity.setText(qty);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner class, not static, so the click handler can read the adapter's items and listener.
     */
    class VoucherTypeItemHolder extends RecyclerView.ViewHolder{

        private final TextView tvName;
        private final TextView tvAmount;
        private final TextView tvQuantity;
        private final MaterialCardView cvVoucherType;

        public VoucherTypeItemHolder(@NonNull View itemView) {
            super(itemView);

            tvName=itemView.findViewById(R.id.tvName);
            tvAmount=itemView.findViewById(R.id.tvAmount);
            tvQuantity=itemView.findViewById(R.id.tvQuantity);
            cvVoucherType=itemView.findViewById(R.id.cvVoucherType);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is NO_POSITION while a row is being removed or before layout,
                    // and the listener may not be set yet; in either case the tap is ignored.
                    int position = getBindingAdapterPosition();
                    if(position != RecyclerView.NO_POSITION && listener!=null) {
                        // The click always reports false for isChecked; the selected look comes
                        // from the quantity at the next bind.
                        boolean isSelected = false;
                        listener.onItemClick(items.get(position),isSelected);
                    }
                }
            });
        }

        /**
         * Both branches set the background, the quantity visibility and, in the black-and-white
         * theme, the text colors, so a recycled holder never keeps the previous row's look.
         * INVISIBLE keeps the quantity's space, so the card does not change size.
         */
        public void setItemSelected(boolean selected){
            if (selected) {
                cvVoucherType.setCardBackgroundColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posPageBarItemBackgroundSelectedColor));
                tvQuantity.setVisibility(View.VISIBLE);
                if (ThemeUtil.IsBlackAndWhiteTheme()) {
                    tvName.setTextColor(Misctool.getColorFromAttr(itemView.getContext(), R.attr.posReversedTextColor));
                    tvAmount.setTextColor(Misctool.getColorFromAttr(itemView.getContext(), R.attr.posReversedTextColor));
                }
            }
            else {
                cvVoucherType.setCardBackgroundColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posPageBarItemBackgroundColor));
                tvQuantity.setVisibility(View.INVISIBLE);
                if (ThemeUtil.IsBlackAndWhiteTheme()) {
                    tvName.setTextColor(Misctool.getColorFromAttr(itemView.getContext(), R.attr.posTextColor));
                    tvAmount.setTextColor(Misctool.getColorFromAttr(itemView.getContext(), R.attr.posTextColor));
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SellVoucherItem item,boolean isChecked);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
