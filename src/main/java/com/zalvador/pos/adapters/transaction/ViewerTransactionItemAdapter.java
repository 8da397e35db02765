/*
 * Turns each TransactionItemDto into a row showing a name, discount, quantity and amount, with the
 * line's linked lines in a nested list under it. Rows whose type is hidden by the flags are bound
 * as zero-sized views, so adapter positions still match getItems. A tap sets selectedItem when
 * selection is allowed and redraws every row, which paints the selected row's background; long
 * taps go to their own listener. The flag and voucher setters do not redraw, so their changes show
 * only at the next bind.
 */
package com.zalvador.pos.adapters.transaction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.localdata.models.voucher.DefaultVoucher;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the lines of a transaction: items, voids, tenders, paid-out/received-on-account lines and
 * kitchen messages, each item with its modifiers, add-ons and discounts beneath it
 * (ViewerTransactionSubItemAdapter). One line can be selected when selection is allowed.
 */
public class ViewerTransactionItemAdapter extends RecyclerView.Adapter<ViewerTransactionItemAdapter.TransactionItemHolder> {
    private List<TransactionItemDto> items = new ArrayList<>();
    /**
     * Compared by identity in onBindViewHolder, so an equal but different object is not shown as
     * selected.
     */
    private TransactionItemDto selectedItem = null;
    private boolean allowItemSelect = false;
    private boolean followTransactionDarkMode = false;
    /**
     * Paid-out and received-on-account lines are hidden unless setHidePora(false) is called; the
     * other hide flags start off.
     */
    private boolean hidePora = true;
    private boolean hideKPMessage = false;
    private boolean hideItemWhenQuantityBecomeZero = false;
    /**
     * While this is null no voucher names are looked up, and Pora lines show their pora's own
     * name.
     */
    private List<DefaultVoucher> defaultVouchers = null;
    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;

    /**
     * Returns the live list with hidden lines included, so its indexes match adapter positions.
     */
    public List<TransactionItemDto> getItems() {
        return items;
    }

    public void setItems(List<TransactionItemDto> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public TransactionItemDto getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(TransactionItemDto selectedItem) {
        this.selectedItem = selectedItem;
        // Redraws every row, so the old selection loses its background and the new one gains it.
        notifyDataSetChanged();
    }

    public void setAllowItemSelect(boolean allowItemSelect) {
        // With selection off, taps leave selectedItem unchanged and no row is painted as selected
        // at bind.
        this.allowItemSelect = allowItemSelect;
    }

    public void setFollowTransactionDarkMode(boolean followTransactionDarkMode) {
        this.followTransactionDarkMode = followTransactionDarkMode;
    }

    public void setHidePora(boolean hidePora) {
        this.hidePora = hidePora;
    }

    public void setHideKPMessage(boolean hideKPMessage) {
        this.hideKPMessage = hideKPMessage;
    }

    public void setHideItemWhenQuantityBecomeZero(boolean hideItemWhenQuantityBecomeZero) {
        this.hideItemWhenQuantityBecomeZero = hideItemWhenQuantityBecomeZero;
    }

    /**
     * The vouchers whose names are shown on the sold-voucher lines (their id is in Link1).
     */
    public void setDefaultVouchers(List<DefaultVoucher> defaultVouchers) {
        this.defaultVouchers = defaultVouchers;
    }

    @NonNull
    @Override
    public TransactionItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_transaction_item, parent, false);
        return new TransactionItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionItemHolder holder, int position) {
        TransactionItemDto currentItem = items.get(position);

        // Hidden lines stay in the list (getItems returns them all) but take no room.
        if (isHidden(currentItem)) {
            holder.itemView.setVisibility(View.GONE);
            // The zero-size layout params make the recycled row take no space. The visible branch
            // below gives back full width and wrapped height, which is needed because the same
            // view may later be reused for a visible line.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A zero discount shows an empty field rather than a formatted zero.
        String discount = currentItem.Discount == 0 ? "" : NumberUtils.ConvertAmountToString(currentItem.Discount);
        holder.tvName.setText(getName(currentItem));
        holder.tvDiscount.setText(discount);
        holder.tvQuant.setText(NumberUtils.ConvertQuantityToString(currentItem.Quantity));
        holder.tvSubTotal.setText(NumberUtils.ConvertAmountToString(currentItem.Amount));

        List<TransactionItemDto> subItems = new ArrayList<>();
        // A void line holds the voided item as its first linked line; its own sub-lines are shown.
        if (currentItem.DataType == TransactionLineType.Correction.getValue() && currentItem.LinkedLines != null && currentItem.LinkedLines.size() > 0) {
            // Example: a void of a coffee that has one add-on links the coffee line, and the
            // coffee's own linked add-on line becomes the void row's sub-item; a void with no
            // linked line shows no sub-items.
            if (currentItem.LinkedLines.get(0).LinkedLines != null)
                subItems.addAll(currentItem.LinkedLines.get(0).LinkedLines);
        } else if (currentItem.LinkedLines != null) {
            subItems.addAll(currentItem.LinkedLines);
        }
        // Dark mode is set before setItems so that the sub-rows bind with it.
        holder.adSubItems.setFollowTransactionDarkMode(followTransactionDarkMode);
        holder.adSubItems.setItems(subItems);
        // The nested list takes no space when there are no sub-lines.
        holder.rvSubItems.setVisibility(subItems.size() == 0 ? View.GONE : View.VISIBLE);

        if (followTransactionDarkMode) holder.setTextColor();

        if (allowItemSelect && currentItem == selectedItem) {
            // The selected colour is read from a theme attribute through the row's context. Every
            // other row is cleared to transparent, which recycled rows need.
            holder.llBackground.setBackgroundColor(Misctool.getColorFromAttr(holder.itemView.getContext(), R.attr.posPageBarItemBackgroundSelectedColor));
        } else {
            holder.llBackground.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, from setItems(null), counts as empty.
        return items == null ? 0 : items.size();
    }

    private boolean isHidden(TransactionItemDto item) {
        // Example: with the default flags a Pora line is hidden, while a KPMessage line or a
        // zero-quantity PLU line is shown. The zero-quantity rule applies to PLU lines only.
        if (hidePora && item.DataType == TransactionLineType.Pora.getValue()) return true;
        if (hideKPMessage && item.DataType == TransactionLineType.KPMessage.getValue()) return true;
        return hideItemWhenQuantityBecomeZero && item.DataType == TransactionLineType.plu.getValue() && item.Quantity == 0;
    }

    private String getName(TransactionItemDto item) {
        // Types are checked in order; a PLU or tender line whose linked object is null falls
        // through to the empty name at the end.
        if (item.DataType == TransactionLineType.plu.getValue() && item.plu != null) return item.plu.Name1;
        if (item.DataType == TransactionLineType.Correction.getValue()) {
            String name = item.correction != null ? item.correction.Name : "";
            // Example: a correction named Void whose first linked line is the PLU Coffee shows
            // "Void Coffee". Without a correction object the name starts with a space.
            if (item.LinkedLines != null && item.LinkedLines.size() > 0 && item.LinkedLines.get(0).plu != null)
                name += " " + item.LinkedLines.get(0).plu.Name1;
            return name;
        }
        if (item.DataType == TransactionLineType.Tender.getValue() && item.tender != null) return item.tender.Name;
        if (item.DataType == TransactionLineType.Pora.getValue()) {
            if (defaultVouchers != null && item.Link1 != null) {
                for (DefaultVoucher voucher : defaultVouchers) {
                    // Link1 holds the voucher id as text, so the id is compared through
                    // String.valueOf: a Link1 of "7" matches id 7 and shows that voucher's name.
                    // With no match the name falls back to the pora's own name.
                    if (voucher.getId() != null && item.Link1.equals(String.valueOf(voucher.getId())))
                        return voucher.getName();
                }
            }
            return item.pora != null ? item.pora.Name : "";
        }
        if (item.DataType == TransactionLineType.KPMessage.getValue()) {
            // A KP message with no kpMessage object shows the raw Link1 text, which may be null.
            return item.kpMessage != null ? item.kpMessage.Name : item.Link1;
        }
        if (item.DataType == TransactionLineType.Discount.getValue() && item.discount != null) return item.discount.Name;
        // Any other type, or a discount without its object, gets an empty name.
        return "";
    }

    class TransactionItemHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llBackground;
        private final TextView tvName;
        private final TextView tvDiscount;
        private final TextView tvQuant;
        private final TextView tvSubTotal;
        private final RecyclerView rvSubItems;
        private final ViewerTransactionSubItemAdapter adSubItems;

        public TransactionItemHolder(@NonNull View itemView) {
            super(itemView);
            llBackground = itemView.findViewById(R.id.llBackground);
            tvName = itemView.findViewById(R.id.tvName);
            tvDiscount = itemView.findViewById(R.id.tvDiscount);
            tvQuant = itemView.findViewById(R.id.tvQuant);
            tvSubTotal = itemView.findViewById(R.id.tvSubTotal);
            rvSubItems = itemView.findViewById(R.id.rvSubItems);
            rvSubItems.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
            // One sub-adapter is made per holder and reused across binds; only its items and its
            // dark-mode flag change from row to row.
            adSubItems = new ViewerTransactionSubItemAdapter(0);
            rvSubItems.setAdapter(adSubItems);

            // A tap selects the line (when selection is allowed) and hands it on. The position is
            // read at click time; clicks during a layout change (NO_POSITION) are ignored.
            itemView.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                TransactionItemDto item = items.get(position);
                // setSelectedItem redraws all rows before the listener runs, so getSelectedItem
                // already returns the new line inside the listener.
                if (allowItemSelect) setSelectedItem(item);
                // The listener receives the line whether or not selection is allowed.
                if (listener != null) listener.onItemClick(item);
            });
            itemView.setOnLongClickListener(view -> {
                int position = getBindingAdapterPosition();
                // With no listener the long press is left unconsumed by returning false; returning
                // true marks it as handled.
                if (longClickListener == null || position == RecyclerView.NO_POSITION) return false;
                longClickListener.onItemLongClick(items.get(position));
                return true;
            });
        }

        public void setTextColor() {
            // The night-mode setting is read on every call, so a change shows at the next bind
            // while dark-mode following is on.
            int color = ConfigurationManager.getConfig().getIsTransactionNightMode()
                    ? Misctool.getColorWrapper(itemView.getContext(), R.color.transactionTextDarkColor)
                    : Misctool.getColorWrapper(itemView.getContext(), R.color.transactionTextLightColor);
            tvName.setTextColor(color);
            tvDiscount.setTextColor(color);
            tvQuant.setTextColor(color);
            tvSubTotal.setTextColor(color);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(TransactionItemDto item);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(TransactionItemDto item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }
}
