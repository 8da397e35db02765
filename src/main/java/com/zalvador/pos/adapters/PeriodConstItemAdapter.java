/*
 * Lists estimated times per delivery type, each row with a label and a number picker showing the
 * stored value. Binding pushes the item's EstimatedTime into the picker. Changes the user makes
 * are reported to the listener with the item, its position and the picker's new value. The adapter
 * does not write the value back into the item itself, and of the two listener methods it calls
 * only onItemValueChange.
 */
package com.zalvador.pos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.localdata.models.EstimatedTimeConst;

import it.sephiroth.android.library.numberpicker.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class PeriodConstItemAdapter extends RecyclerView.Adapter<PeriodConstItemAdapter.EstimatedTimeConstItemHolder> {
    private List<EstimatedTimeConst> items = new ArrayList<>();
    private OnItemClickListener listener;

    public List<EstimatedTimeConst> getItems() { return items;}
    public void setItems(List<EstimatedTimeConst> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EstimatedTimeConstItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.estimated_time_const_item,parent,false);
        return new EstimatedTimeConstItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull EstimatedTimeConstItemHolder holder, int position) {
        EstimatedTimeConst currentItem = items.get(position);
        String itemText = "";
        int itemValue = 0;

        // The label is the toString form of the item's DeliveryType.
        itemText = currentItem.DeliveryType.toString();
        itemValue = currentItem.EstimatedTime;

        holder.tvItemName.setText(itemText);
        // The picker listener below ignores changes not flagged as from the user, so this
        // bind-time update is not reported back.
        holder.npTimeValue.setProgress(currentItem.EstimatedTime);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class EstimatedTimeConstItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvItemName;
        private final NumberPicker npTimeValue;

        public EstimatedTimeConstItemHolder(@NonNull View itemView) {
            super(itemView);

            tvItemName = itemView.findViewById(R.id.tvItemName);
            npTimeValue = itemView.findViewById(R.id.npTimeValue);
            npTimeValue.setNumberPickerChangeListener(new NumberPicker.OnNumberPickerChangeListener() {
                @Override
                public void onProgressChanged(@NonNull NumberPicker numberPicker, int progress, boolean fromUser) {
                    // Skips changes not made by the user, such as the setProgress call in
                    // onBindViewHolder, so the listener hears only user edits.
                    if (!fromUser) return;

                    int position = getBindingAdapterPosition();

                    // The position check skips rows that are not bound to an adapter position; the
                    // reported value is read back from the picker itself.
                    if (listener != null && position != RecyclerView.NO_POSITION)
                        listener.onItemValueChange(items.get(position), position, numberPicker.getProgress());
                }

                @Override
                public void onStartTrackingTouch(NumberPicker numberPicker) {
                }

                @Override
                public void onStopTrackingTouch(NumberPicker numberPicker) {

                }
            });
        }
    }

    public interface OnItemClickListener{
        void onItemClick(EstimatedTimeConst item, int position, Boolean isDragAction);
        void onItemValueChange(EstimatedTimeConst item, int position, int value);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
}
