/*
 * Backs a list view of EAN number entries held in an in-memory list, where each row shows the
 * entry's Random text and a delete icon. The delete icon removes that entry and refreshes the
 * view. addItem appends and refreshes, while setItems only swaps the backing list and leaves the
 * refresh to the caller.
 */
package com.zalvador.pos.ui.backoffice.plu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvador.pos.R;
import com.zalvador.pos.localdata.models.EanNumber;

import java.util.ArrayList;
import java.util.List;

public class EanNumbersAdapter extends BaseAdapter {

    private List<EanNumber> items = new ArrayList<>();

    public List<EanNumber> getItems() {
        return items;
    }

    /**
     * Stores the caller's list itself, so later addItem calls and row deletions change that same
     * list.
     */
    public void setItems(List<EanNumber> items) {
        this.items = items;
    }

    public void addItem(EanNumber item){
        this.items.add(item);
        this.notifyDataSetChanged();
    }

    public EanNumbersAdapter() {
    }

    @Override
    public int getCount() {
        if(this.items == null) return -1;
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        if(this.items == null) return null;
        // Positions past the end yield null instead of throwing.
        if(position >= this.items.size()) return null;
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ean_numbers_list_item,null);
        }

        TextView textView = (TextView)convertView.findViewById(R.id.tvName);
        // Rows are reused, so the text and click listener are set again on every bind.
        textView.setText(this.items.get(position).Random);

        ImageView ivDelMenu = (ImageView)convertView.findViewById(R.id.delete_action);
        ivDelMenu.setOnClickListener(v -> {
            // Removes the entry at the position this row was bound with, then redraws all rows.
            this.items.remove(position);
            this.notifyDataSetChanged();
        });
        return convertView;
    }
}
