/*
 * Shows the sub-lines of a kiosk transaction item (modifiers, addons and discounts) as rows in a
 * RecyclerView, with one row layout and ViewHolder per line kind. getItemViewType maps each
 * TransactionItemDto's DataType to a view type. onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills its texts from the same list position. Modifier rows can show a
 * delete button that reports the tapped item to an OnDeleteListener. The showDeleteSubItem and
 * followTransactionDarkMode flags are read at bind time, so they must be set before rows are
 * bound.
 */
package com.zalvador.pos.ui.kiosk.adapters.transaction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class KioskViewerTransactionSubItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; UNKNOWN
     * rows reuse the addon layout.
     */
    public static final int ITEM_TYPE_UNKNOWN = 0;
    public static final int ITEM_TYPE_MODIFIER = 1;
    public static final int ITEM_TYPE_ADDON = 2;
    public static final int ITEM_TYPE_DISCOUNT = 3;
    /**
     * Row height passed to setDimensions for every inflated row; it is set only by the
     * constructor.
     */
    private int itemHeightInPixels = 0;

    /**
     * Holder for modifier rows, the only row kind with a delete button.
     */
    class ModifierItemHolder extends RecyclerView.ViewHolder {

        private final TextView tvItemName;
        private final ImageButton ibDelete;

        public ModifierItemHolder(View itemView) {
            super(itemView);

            this.tvItemName = itemView.findViewById(R.id.tvName);
            this.ibDelete = itemView.findViewById(R.id.ibDelete);

            // The position is looked up at click time rather than captured at creation, because a
            // recycled holder may now show a different item; NO_POSITION covers a click that lands
            // while the row is being removed or rebound.
            this.ibDelete.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();

                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemDelete(items.get(position));
                }
            });
        }

        /**
         * The button shows only when the item is an open modifier and the adapter allows deleting.
         * INVISIBLE rather than GONE keeps the button's space, so the name does not shift between
         * rows.
         */
        public void showHideDeleteButton(boolean modifier) {
            if (modifier && showDeleteSubItem) {
                this.ibDelete.setVisibility(View.VISIBLE);
            } else {
                this.ibDelete.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Picks the dark or light transaction text colour from the global night-mode setting each
         * time it is called, so a rebind picks up a changed setting.
         */
        public void setTextColor() {
            if (ConfigurationManager.getConfig().getIsTransactionNightMode()) {
                tvItemName.setTextColor(Misctool.getColorWrapper(itemView.getContext(), com.zalvador.pos.R.color.transactionTextDarkColor));
            } else {
                tvItemName.setTextColor(Misctool.getColorWrapper(itemView.getContext(), com.zalvador.pos.R.color.transactionTextLightColor));
            }
        }
    }

    /**
     * Holder for addon rows; it is also used for lines of unknown type.
     */
    class AddonItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvItemName, tvDiscount, tvQuant, tvSubTotal;

        public AddonItemHolder(View itemView) {
            super(itemView);

            this.tvItemName = itemView.findViewById(R.id.tvName);
            this.tvDiscount = itemView.findViewById(R.id.tvDiscount);
            this.tvQuant = itemView.findViewById(R.id.tvQuant);
            this.tvSubTotal = itemView.findViewById(R.id.tvSubTotal);
        }

        public void setTextColor() {
            if (ConfigurationManager.getConfig().getIsTransactionNightMode()) {
                tvItemName.setTextColor(Misctool.getColorWrapper(itemView.getContext(), com.zalvador.pos.R.color.transactionTextDarkColor));
                tvDiscount.setTextColor(Misctool.getColorWrapper(itemView.getContext(), com.zalvador.pos.R.color.transactionTextDarkColor));
                tvQuant.setTextColor(Misctool.getColorWrapper(itemView.getContext(), com.zalvador.pos.R.color.transactionTextDarkColor));
                tvSubTotal.setTextColor(Misctool.getColorWrapper(itemView.getContext(), com.zalvador.pos.R.color.transactionTextDarkColor));
            } else {
                tvItemName.setTextColor(Misctool.getColorWrapper(itemView.getContext(), com.zalvador.pos.R.color.transactionTextLightColor));
                tvDiscount.setTextColor(Misctool.getColorWrapper(itemView.getContext(), com.zalvador.pos.R.color.transactionTextLightColor));
                tvQuant.setTextColor(Misctool.getColorWrapper(itemView.getContext(), com.zalvador.pos.R.color.transactionTextLightColor));
                tvSubTotal.setTextColor(Misctool.getColorWrapper(itemView.getContext(), com.zalvador.pos.R.color.transactionTextLightColor));
            }
        }
    }

    /**
     * Holder for discount rows, which show only a name and an amount.
     */
    class DiscountItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvItemName, tvSubTotal;

        public DiscountItemHolder(View itemView) {
            super(itemView);

            this.tvItemName = itemView.findViewById(R.id.tvName);
            this.tvSubTotal = itemView.findViewById(R.id.tvSubTotal);
        }

        public void setTextColor() {
            if (ConfigurationManager.getConfig().getIsTransactionNightMode()) {
                tvItemName.setTextColor(Misctool.getColorWrapper(itemView.getContext(), com.zalvador.pos.R.color.transactionTextDarkColor));
                tvSubTotal.setTextColor(Misctool.getColorWrapper(itemView.getContext(), com.zalvador.pos.R.color.transactionTextDarkColor));
            } else {
                tvItemName.setTextColor(Misctool.getColorWrapper(itemView.getContext(), com.zalvador.pos.R.color.transactionTextLightColor));
                tvSubTotal.setTextColor(Misctool.getColorWrapper(itemView.getContext(), com.zalvador.pos.R.color.transactionTextLightColor));
            }
        }
    }

    /**
     * This is the caller's list itself, not a copy, and getItems hands the same reference back;
     * changing it outside setItems needs a notify call from the caller.
     */
    private List<TransactionItemDto> items = new ArrayList<>();

    private OnDeleteListener listener;
    /**
     * Only read in onBindViewHolder and this setter does not notify, so a change shows on rows
     * only after they are rebound.
     */
    private boolean showDeleteSubItem = false;
    /**
     * When false, setTextColor is never called and rows keep the colours from their layouts.
     */
    private boolean followTransactionDarkMode = false;

    public KioskViewerTransactionSubItemAdapter(int transactionItemHeight) {
        this.itemHeightInPixels = transactionItemHeight;
    }

    public List<TransactionItemDto> getItems() {
        return this.items;
    }

    /**
     * Replaces the whole list and redraws every row. A null list gives zero rows through
     * getItemCount.
     */
    public void setItems(List<TransactionItemDto> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void setShowDeleteSubItem(boolean value) {
        this.showDeleteSubItem = value;
    }

    public void setFollowTransactionDarkMode(boolean value) {
        this.followTransactionDarkMode = value;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each known view type gets its own layout and holder; anything else falls through to the
        // addon layout so that onBindViewHolder's cast to AddonItemHolder in its last branch
        // holds.
        if (viewType == ITEM_TYPE_MODIFIER) {
            View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kiosk_main_transaction_item_modifier, parent, false);
            setDimensions(rowView, itemHeightInPixels);
            return new ModifierItemHolder(rowView);
        } else if (viewType == ITEM_TYPE_ADDON) {
            View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kiosk_main_transaction_item_addon, parent, false);
            setDimensions(rowView, itemHeightInPixels);
            return new AddonItemHolder(rowView);
        } else if (viewType == ITEM_TYPE_DISCOUNT) {
            View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_transaction_item_discount, parent, false);
            setDimensions(rowView, itemHeightInPixels);
            return new DiscountItemHolder(rowView);
        } else {
            View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kiosk_main_transaction_item_addon, parent, false);
            setDimensions(rowView, itemHeightInPixels);
            return new AddonItemHolder(rowView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        TransactionItemDto item = items.get(position);
        if (viewType == ITEM_TYPE_MODIFIER) {
            // Open modifiers carry their text in Link1, while ordinary modifiers take the name
            // from the linked modifier record.
            String text = item.DataRandom.equals("OPEN_MODIFIER") ? item.Link1 : item.modifier.Name;
            ModifierItemHolder viewHolder = (ModifierItemHolder) holder;

            //Only open modifier should be removed
            viewHolder.showHideDeleteButton(item.DataRandom.equals("OPEN_MODIFIER"));
            viewHolder.tvItemName.setText(text);

            if (followTransactionDarkMode) {
                viewHolder.setTextColor();
            }
        } else if (viewType == ITEM_TYPE_ADDON) { //It's Addon
            String itemName = item.plu.Name1;
            // A zero discount leaves the field blank instead of printing a formatted zero amount.
            String itemDiscount = item.Discount == 0 ? "" : NumberUtils.ConvertAmountToString(item.Discount);
            String itemQuant = NumberUtils.ConvertQuantityToString(item.Quantity);
            String itemSubTotal = NumberUtils.ConvertAmountToString(item.Amount);

            AddonItemHolder viewHolder = (AddonItemHolder) holder;
            viewHolder.tvItemName.setText(itemName);
            viewHolder.tvDiscount.setText(itemDiscount);
            // The quantity string gets " X " appended, so a quantity formatted as "2" shows as "2
            // X " before the subtotal.
            viewHolder.tvQuant.setText(itemQuant + " X ");
            viewHolder.tvSubTotal.setText(itemSubTotal);

            if(followTransactionDarkMode) {
                viewHolder.setTextColor();
            }
        } else if (viewType == ITEM_TYPE_DISCOUNT) { //It's Discount
            String itemName = item.discount.Name;
            String itemSubTotal = NumberUtils.ConvertAmountToString(item.Amount);

            DiscountItemHolder viewHolder = (DiscountItemHolder) holder;
            viewHolder.tvItemName.setText(itemName);
            viewHolder.tvSubTotal.setText(itemSubTotal);

            if(followTransactionDarkMode) {
                viewHolder.setTextColor();
            }
        }else{
            // Unknown lines set no text, so the row keeps whatever its layout declares; only the
            // colour is applied.
            AddonItemHolder viewHolder = (AddonItemHolder) holder;
            if(followTransactionDarkMode) {
                viewHolder.setTextColor();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Guards against setItems(null) so the RecyclerView sees an empty list.
        return null == items ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Compares DataType with the TransactionLineType values in order; the first match wins,
        // and any other value yields ITEM_TYPE_UNKNOWN.
        if (items.get(position).DataType == TransactionLineType.Modifier.getValue()) {
            return ITEM_TYPE_MODIFIER;
        } else if (items.get(position).DataType == TransactionLineType.Addon.getValue()) {
            return ITEM_TYPE_ADDON;
        } else if (items.get(position).DataType == TransactionLineType.Discount.getValue()) {
            return ITEM_TYPE_DISCOUNT;
        }else{
            return ITEM_TYPE_UNKNOWN;
        }
    }

    /**
     * Set through setOnItemDeleteListener; if none is set, taps on delete are ignored.
     */
    public interface OnDeleteListener  {
        void onItemDelete(TransactionItemDto item);
    }

    public void setOnItemDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    private void setDimensions(View view, int h) {
    }
}
