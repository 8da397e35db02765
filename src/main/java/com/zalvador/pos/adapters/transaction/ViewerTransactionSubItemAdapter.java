/*
 * Shows the sub-lines of a transaction line (modifiers, add-ons and discounts) in a RecyclerView,
 * picking a layout and holder for each line from its DataType. getItemViewType maps DataType to
 * one of the ITEM_TYPE constants, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder back and fills it from the TransactionItemDto. Two flags, read
 * only while binding, change the output. showDeleteSubItem lets open modifiers show a delete
 * button that reports the line to an OnDeleteListener. followTransactionDarkMode recolours text to
 * match the configured transaction night mode. Lines of unknown type reuse the add-on layout and
 * holder.
 */
package com.zalvador.pos.adapters.transaction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewerTransactionSubItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view-type codes come from getItemViewType. UNKNOWN covers any DataType other than
     * Modifier, Addon or Discount.
     */
    public final static int ITEM_TYPE_UNKNOWN = 0;
    public final static int ITEM_TYPE_MODIFIER = 1;
    public final static int ITEM_TYPE_ADDON = 2;
    public final static int ITEM_TYPE_DISCOUNT = 3;
    /**
     * This height is passed to setDimensions for each inflated row.
     */
    private int itemHeightInPixels = 0;
    private List<TransactionItemDto> items = new ArrayList<>();
    /**
     * Both flags are read only in onBindViewHolder, so a change shows only after the caller
     * notifies the adapter and rows are rebound.
     */
    private boolean showDeleteSubItem = false;
    private boolean followTransactionDarkMode = false;
    private OnDeleteListener listener;

    public ViewerTransactionSubItemAdapter(int itemHeight ) { itemHeightInPixels = itemHeight; }

    public List<TransactionItemDto> getItems() {return items;}

    public void setItems(List<TransactionItemDto> subItems) {
        items = subItems;
        notifyDataSetChanged();
    }

    public void setShowDeleteSubItem(boolean showDeleteSubItem) {
        this.showDeleteSubItem = showDeleteSubItem;
    }

    public void setFollowTransactionDarkMode(boolean followTransactionDarkMode) {
        this.followTransactionDarkMode = followTransactionDarkMode;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;

        if (viewType == ITEM_TYPE_MODIFIER) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_transaction_item_modifier,parent,false);
            setDimensions(itemView,itemHeightInPixels);
            return new ModifierItemHolder(itemView);
        }
        else if (viewType == ITEM_TYPE_ADDON) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_transaction_item_addon,parent,false);
            setDimensions(itemView,itemHeightInPixels);
            return new AddonItemHolder(itemView);
        }
        else if (viewType == ITEM_TYPE_DISCOUNT) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_transaction_item_discount,parent,false);
            setDimensions(itemView,itemHeightInPixels);
            return new DiscountItemHolder(itemView);
        }

        //Unknown
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_transaction_item_addon,parent,false);
        setDimensions(itemView,itemHeightInPixels);
        return new AddonItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from the item, so the casts below match the holder created
        // for this type only if the item at this position has not changed type since creation.
        int itemType = getItemViewType(position);
        TransactionItemDto currentItem = items.get(position);

        if (itemType == ITEM_TYPE_MODIFIER) {
            String name = "";
            // An OPEN_MODIFIER line takes its name from Link1 and is the only kind that can show
            // the delete button. Other modifiers use the linked modifier's Name. DataRandom must
            // be non-null here, since equals is called on it.
            if (currentItem.DataRandom.equals("OPEN_MODIFIER")) name += currentItem.Link1;  //external modifier (price modifier)
            else name += currentItem.modifier.Name;

            ModifierItemHolder modifierItemHolder = (ModifierItemHolder)holder;
            modifierItemHolder.showHideDeleteButton(currentItem.DataRandom.equals("OPEN_MODIFIER"));
            modifierItemHolder.tvItemName.setText(name);
            // Text colour is set only when following dark mode; otherwise the layout's own colours
            // apply.
            if (followTransactionDarkMode) modifierItemHolder.setTextColor();
        }
        else if (itemType == ITEM_TYPE_ADDON) {
            String name = currentItem.plu.Name1;
            // A zero discount shows an empty field rather than a formatted zero; for example,
            // Discount 0 gives "". Any other value goes through ConvertAmountToString.
            String discount = currentItem.Discount == 0 ? "" : NumberUtils.ConvertAmountToString(currentItem.Discount);
            String quantity = NumberUtils.ConvertQuantityToString(currentItem.Quantity);
            String subTotal = NumberUtils.ConvertAmountToString(currentItem.Amount);

            AddonItemHolder addonItemHolder = (AddonItemHolder)holder;
            addonItemHolder.tvItemName.setText(name);
            addonItemHolder.tvDiscount.setText(discount);
            addonItemHolder.tvQuant.setText(quantity);
            addonItemHolder.tvSubTotal.setText(subTotal);
            if (followTransactionDarkMode) addonItemHolder.setTextColor();
        }
        else if (itemType == ITEM_TYPE_DISCOUNT) {
            // Discount lines show only the discount's name and amount, with no quantity.
            String name = currentItem.discount.Name;
            String subTotal = NumberUtils.ConvertAmountToString(currentItem.Amount);

            DiscountItemHolder discountItemHolder = (DiscountItemHolder) holder;
            discountItemHolder.tvItemName.setText(name);
            discountItemHolder.tvSubTotal.setText(subTotal);
            if (followTransactionDarkMode) discountItemHolder.setTextColor();
        }
        else {
            if (followTransactionDarkMode) {
                AddonItemHolder addonItemHolder = (AddonItemHolder) holder;
                addonItemHolder.setTextColor();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView makes no getItemViewType or bind call
        // that would index into it.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // DataType is compared with each TransactionLineType value in turn, and the first match
        // decides the type.
        if (items.get(position).DataType == TransactionLineType.Modifier.getValue()) return ITEM_TYPE_MODIFIER;
        else if (items.get(position).DataType == TransactionLineType.Addon.getValue()) return ITEM_TYPE_ADDON;
        else if (items.get(position).DataType == TransactionLineType.Discount.getValue()) return ITEM_TYPE_DISCOUNT;
        else return ITEM_TYPE_UNKNOWN;
    }

    
    private void setDimensions(View v, int pixel) {
    }
    

    class AddonItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvItemName;
        private final TextView tvDiscount;
        private final TextView tvSubTotal;
        private final TextView tvQuant;


        public AddonItemHolder(@NonNull View itemView) {
            super(itemView);

            tvItemName = itemView.findViewById(R.id.tvName);
            tvDiscount = itemView.findViewById(R.id.tvDiscount);
            tvQuant = itemView.findViewById(R.id.tvQuant);
            tvSubTotal = itemView.findViewById(R.id.tvSubTotal);
        }

        public void setTextColor() {
            // Night mode is read from the configuration on each call, so rebinding picks up a
            // changed setting. The dark colour is used when night mode is on and the light colour
            // otherwise.
            if (ConfigurationManager.getConfig().getIsTransactionNightMode()) {
                tvItemName.setTextColor(Misctool.getColorWrapper(itemView.getContext(),R.color.transactionTextDarkColor));
                tvDiscount.setTextColor(Misctool.getColorWrapper(itemView.getContext(),R.color.transactionTextDarkColor));
                tvQuant.setTextColor(Misctool.getColorWrapper(itemView.getContext(),R.color.transactionTextDarkColor));
                tvSubTotal.setTextColor(Misctool.getColorWrapper(itemView.getContext(),R.color.transactionTextDarkColor));
            } else {
                tvItemName.setTextColor(Misctool.getColorWrapper(itemView.getContext(), R.color.transactionTextLightColor));
                tvDiscount.setTextColor(Misctool.getColorWrapper(itemView.getContext(), R.color.transactionTextLightColor));
                tvQuant.setTextColor(Misctool.getColorWrapper(itemView.getContext(),R.color.transactionTextLightColor));
                tvSubTotal.setTextColor(Misctool.getColorWrapper(itemView.getContext(), R.color.transactionTextLightColor));
            }
        }
    }

    class ModifierItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvItemName;
        private final ImageButton ibDelete;

        public ModifierItemHolder(@NonNull View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tvName);
            ibDelete = itemView.findViewById(R.id.ibDelete);

            // The position is looked up when the button is clicked, not captured at bind time, so
            // it stays correct after items shift. Clicks on a row that is being removed give
            // NO_POSITION and are ignored.
            ibDelete.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemDelete(items.get(position));
                }
            });
        }

        public void showHideDeleteButton(boolean manualModifier) {
            // The button shows only when the line is an open modifier and showDeleteSubItem is on.
            // Both branches set visibility because holders are recycled. INVISIBLE keeps the
            // button's space in the layout.
            if (!manualModifier || !showDeleteSubItem) ibDelete.setVisibility(View.INVISIBLE);
            else ibDelete.setVisibility(View.VISIBLE);
        }

        public void setTextColor() {
            if (ConfigurationManager.getConfig().getIsTransactionNightMode()) {
                tvItemName.setTextColor(Misctool.getColorWrapper(itemView.getContext(),R.color.transactionTextDarkColor));
            } else {
                tvItemName.setTextColor(Misctool.getColorWrapper(itemView.getContext(), R.color.transactionTextLightColor));
            }
        }


    }

    class DiscountItemHolder extends  RecyclerView.ViewHolder {
        private final TextView tvItemName;
        private final TextView tvSubTotal;

        public DiscountItemHolder(@NonNull View itemView) {
            super(itemView);

            tvItemName = itemView.findViewById(R.id.tvName);
            tvSubTotal = itemView.findViewById(R.id.tvSubTotal);
        }

        /**
         * This follows the same night-mode rule as the other holders, applied to the name and
         * amount.
         */
        public void setTextColor() {
            if (ConfigurationManager.getConfig().getIsTransactionNightMode()) {
                tvItemName.setTextColor(Misctool.getColorWrapper(itemView.getContext(),R.color.transactionTextDarkColor));
                tvSubTotal.setTextColor(Misctool.getColorWrapper(itemView.getContext(),R.color.transactionTextDarkColor));
            } else {
                tvItemName.setTextColor(Misctool.getColorWrapper(itemView.getContext(), R.color.transactionTextLightColor));
                tvSubTotal.setTextColor(Misctool.getColorWrapper(itemView.getContext(), R.color.transactionTextLightColor));
            }
        }
    }

    public interface OnDeleteListener {
        void onItemDelete(TransactionItemDto inItem);
    }

    /**
     * Only one listener is held. A new call replaces the previous one, and null turns delete
     * callbacks off.
     */
    public void setOnItemDeleteListener(OnDeleteListener calledListener) {
        this.listener = calledListener;
    }
}
