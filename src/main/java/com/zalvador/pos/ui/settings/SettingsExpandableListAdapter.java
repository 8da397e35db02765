/*
 * Feeds a list of SettingListItem groups, each with an optional Children list, to an
 * ExpandableListView, using the settings_list_item layout for both kinds of row. Group rows are
 * bold and child rows are indented. Group and child ids come from each item's Id.
 */
package com.zalvador.pos.ui.settings;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalvador.pos.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsExpandableListAdapter extends BaseExpandableListAdapter {

    private OnItemClickListener listener;

    /**
     * Starts empty, so every count is zero until setItems is called.
     */
    private List<SettingListItem> items = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<SettingListItem> getItems() {
        return items;
    }

    /**
     * Keeps the given list itself rather than a copy. Later changes to it, or to the list returned
     * by getItems, appear only after another notifyDataSetChanged.
     */
    public void setItems(List<SettingListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Out-of-range positions, null groups and groups whose Children is null all count as zero
        // children, so such a group expands to no rows.
        if(groupPosition >= items.size())
            return 0;
        SettingListItem group = items.get(groupPosition);
        if(group != null && group.Children != null)
            return group.Children.size();
        return 0;
    }

    @Override
    public SettingListItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    /**
     * Unlike getChildrenCount this makes no null or range checks; it relies on being asked only
     * for positions the counts allow.
     */
    @Override
    public SettingListItem getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).Children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return items.get(groupPosition).Id;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return items.get(groupPosition).Children.get(childPosition).Id;
    }

    /**
     * false: the ids are item Id values, which this adapter does not check for uniqueness.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SettingListItem item = getGroup(groupPosition);
        if (convertView == null)
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_list_item, parent, false);

        TextView itemName = (TextView) convertView.findViewById(R.id.tvItemName);
        // Set on every bind, not only when inflating, because convertView may be a recycled row.
        itemName.setTypeface(null, Typeface.BOLD);
        itemName.setText(item.Name);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if(convertView == null)
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_list_item, parent, false);

        SettingListItem item = getChild(groupPosition, childPosition);

        TextView itemName = (TextView) convertView.findViewById(R.id.tvItemName);
        itemName.setText(item.Name);
        // A 20-pixel left padding (raw pixels, not dp) indents children under their group.
        itemName.setPadding(20, 0, 0, 0);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface OnItemClickListener {
        void onItemClick(Object item, View view, boolean isOpen);
    }
}
