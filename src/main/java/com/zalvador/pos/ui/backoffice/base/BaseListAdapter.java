/*
 * Holds the state that every backoffice paged list shares: a selection mode, a list of selected
 * items and one click listener. All three are set from outside and read by the subclasses' rows as
 * they bind, and the diff callback goes straight to PagedListAdapter for paging updates.
 */
package com.zalvador.pos.ui.backoffice.base;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged adapter of the backoffice lists. It keeps the selection mode, the selected items (ticked
 * by the subclasses' rows) and the listener that the rows report taps and deletes to.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends PagedListAdapter<T, VH> {

    /**
     * NONE until setSelectionMode is called. No setter here calls a notify method, so rows already
     * bound keep their look until they are bound again.
     */
    protected SelectionMode selectionMode = SelectionMode.NONE;
    /**
     * Starts as an empty list rather than null, so rows can read it before any caller sets one.
     */
    protected List<T> selectedItems = new ArrayList<>();
    protected OnItemClickListener<T> listener;

    protected BaseListAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    public void setSelectionMode(SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Keeps the given list itself, so the rows tick and untick items in the caller's list.
     */
    public void setSelectedItems(List<T> selectedItems) {
        this.selectedItems = selectedItems;
    }

    /**
     * Returns the live list that the rows change, not a snapshot.
     */
    public List<T> getSelectedItems() {
        return selectedItems;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }
}
