/*
 * Binds transaction lines into rows showing name, quantity and amount, with each line's
 * LinkedLines in a nested list beneath it. Each row holder owns its own nested adapter and keeps
 * it as the row is recycled; binding hands it a fresh list every time. Taps on the row and on its
 * delete, plus and minus buttons resolve to the line at the holder's current position and go to
 * three separately set listeners. A tap whose listener is unset does nothing. setItems swaps the
 * whole list and redraws every row.
 */
package com.zalvador.pos.ui.kiosk.adapters.transaction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the lines of the kiosk transaction, each item with its modifiers, add-ons and discounts
 * beneath it (KioskViewerTransactionSubItemAdapter). A row has its own delete, plus and minus
 * buttons; a tap on the row hands the line on for editing.
 */
public class KioskViewerTransactionItemAdapter extends RecyclerView.Adapter<KioskViewerTransactionItemAdapter.TransactionItemHolder> {
    /**
     * Starts empty; setItems stores the caller's list itself, so later changes to that list appear
     * on the next redraw.
     */
    private List<TransactionItemDto> items = new ArrayList<>();
    private OnItemClickListener listener;
    private OnItemDeleteListener deleteListener;
    private OnItemQuantityChangeListener quantityChangeListener;

    public void setItems(List<TransactionItemDto> items) {
        // There is no diff here, so every row is rebound even if only one line changed.
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TransactionItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kiosk_main_transaction_item, parent, false);
        return new TransactionItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionItemHolder holder, int position) {
        // The position always comes from RecyclerView, which asked for it through getItemCount, so
        // it is within the list's bounds.
        TransactionItemDto currentItem = items.get(position);

        holder.tvName.setText(getName(currentItem));
        holder.tvQuant.setText(NumberUtils.ConvertQuantityToString(currentItem.Quantity));
        holder.tvSubTotal.setText(NumberUtils.ConvertAmountToString(currentItem.Amount));

        // The linked lines are copied into a new list, so the nested adapter never holds the
        // line's own list, and a null LinkedLines becomes an empty list.
        List<TransactionItemDto> subItems = new ArrayList<>();
        if (currentItem.LinkedLines != null) {
            subItems.addAll(currentItem.LinkedLines);
        }
        holder.adSubItems.setItems(subItems);
        // A line with no linked lines hides the nested list completely, so the row leaves no empty
        // space below.
        holder.rvSubItems.setVisibility(subItems.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Takes the name from whichever related object matches DataType. For example, a Tender line
     * with tender set shows tender.Name. A line whose type matches none of the three, or whose
     * matching object is null, gets an empty name instead of failing.
     */
    private String getName(TransactionItemDto item) {
        if (item.DataType == TransactionLineType.plu.getValue() && item.plu != null) return item.plu.Name1;
        if (item.DataType == TransactionLineType.Tender.getValue() && item.tender != null) return item.tender.Name;
        if (item.DataType == TransactionLineType.Discount.getValue() && item.discount != null) return item.discount.Name;
        return "";
    }

    class TransactionItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final TextView tvQuant;
        private final TextView tvSubTotal;
        private final RecyclerView rvSubItems;
        /**
         * Created once per holder and refilled at each bind, so scrolling does not build new
         * nested adapters.
         */
        private final KioskViewerTransactionSubItemAdapter adSubItems;

        public TransactionItemHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvQuant = itemView.findViewById(R.id.tvQuant);
            tvSubTotal = itemView.findViewById(R.id.tvSubTotal);
            rvSubItems = itemView.findViewById(R.id.rvSubItems);
            // The nested list stacks the linked lines vertically in their given order.
            rvSubItems.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
            adSubItems = new KioskViewerTransactionSubItemAdapter(0);
            rvSubItems.setAdapter(adSubItems);
            ImageButton ibDelete = itemView.findViewById(R.id.ibDelete);
            ImageButton ibPlus = itemView.findViewById(R.id.ibPlus);
            ImageButton ibMinus = itemView.findViewById(R.id.ibMinus);

            // Every listener reads the position at click time; clicks during a layout change
            // (NO_POSITION) are ignored.
            itemView.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION)
                    listener.onItemClick(items.get(position));
            });
            ibDelete.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                if (deleteListener != null && position != RecyclerView.NO_POSITION)
                    deleteListener.onItemDelete(items.get(position));
            });
            ibPlus.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                if (quantityChangeListener != null && position != RecyclerView.NO_POSITION)
                    quantityChangeListener.onPlusClick(items.get(position));
            });
            ibMinus.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                if (quantityChangeListener != null && position != RecyclerView.NO_POSITION)
                    quantityChangeListener.onMinusClick(items.get(position));
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(TransactionItemDto item);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(TransactionItemDto item);
    }

    /**
     * Plus and minus share one listener, so setting it enables both buttons together.
     */
    public interface OnItemQuantityChangeListener {
        void onPlusClick(TransactionItemDto item);
        void onMinusClick(TransactionItemDto item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnItemQuantityChangeListener(OnItemQuantityChangeListener quantityChangeListener) {
        this.quantityChangeListener = quantityChangeListener;
    }
}
