/*
 * Shows PbDetail entries as rows sized so that four fit in the list's height, each with its
 * PbNumber, its formatted balance and an optional more-info button. Row taps, long presses and
 * more-info taps all go to one OnItemClickListener, with the PbDetail at the row's current
 * position.
 */
package com.zalvador.pos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class TableItemAdapter extends RecyclerView.Adapter<TableItemAdapter.TableItemHolder>{
    private List<PbDetail> items = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * Read only when a holder is constructed, so a change affects only rows created afterwards;
     * set it before the list is first laid out.
     */
    private boolean noMoreInfo = true;

    public List<PbDetail> getItems() {
        return items;
    }

    public void setItems(List<PbDetail> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setNoMoreInfo(boolean noMoreInfo) {
        this.noMoreInfo = noMoreInfo;
    }

    @Override
    public TableItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.table_item, parent, false);
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Converts the parent height to dp, subtracts 5 dp, divides by four and converts back to
        // pixels; a parent 405 dp tall gives rows 100 dp high. The parent must already have been
        // laid out, since getHeight returns 0 before that.
        layoutParams.height = (int) Misctool.convertDpToPixel((Misctool.convertPixelsToDp(parent.getHeight(), parent.getContext()) - 5) / 4, parent.getContext());
        v.setLayoutParams(layoutParams);
        return new TableItemHolder(v);
    }

    @Override
    public void onBindViewHolder(TableItemHolder holder, int position) {
        PbDetail item = items.get(position);
        String pbNumber = item.PbNumber;
        // The balance goes through NumberUtils.ConvertAmountToString, while PbNumber is shown
        // exactly as stored.
        String balance = NumberUtils.ConvertAmountToString(item.Balance);
        holder.tvItemName.setText(pbNumber);
        holder.tvItemTotal.setText(balance);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TableItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvItemName;
        private final TextView tvItemTotal;
        private final Button btMoreInfo;
        public TableItemHolder(View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            tvItemTotal = itemView.findViewById(R.id.tvItemTotal);
            btMoreInfo = itemView.findViewById(R.id.btMoreInfo);

            // INVISIBLE, unlike GONE, keeps the button's space, so the rest of the row keeps the
            // same layout whether or not the button shows.
            if (noMoreInfo) {
                btMoreInfo.setVisibility(View.INVISIBLE);
            } else {
                btMoreInfo.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(items.get(position));
                }
            });

            // Returns true only when a listener received the press, which marks the long click as
            // consumed.
            itemView.setOnLongClickListener(view -> {
                int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemLongClick(items.get(position));
                    return true;
                }
                return false;
            });
            btMoreInfo.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onMoreInfo(items.get(position));
                }
            });
        }
    }

    /**
     * Until this is set, all three callbacks are skipped and taps, long presses and more-info taps
     * do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(PbDetail item);
        public void onItemLongClick(PbDetail item);
        public void onMoreInfo(PbDetail item);
    }

}
