/*
 * Extends RecyclerView so that a single method, updateViews, sets three visibilities at once: the
 * progress bar, the empty view and the list itself. The adapter observer, both view setters and
 * startLoading/endLoading all end in updateViews, so the screen follows both data changes and the
 * loading flag.
 */
package com.zalvador.pos.peripherals.bluetooth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows a progress view while loading and an empty view when its adapter has
 * no items; the list itself is hidden while either shows.
 */
public class RecyclerViewProgressEmptySupport extends RecyclerView {

    private View emptyView;
    private ProgressBar progressView;
    private boolean loading;

    /**
     * It is registered on whichever adapter is current. Only whole-set changes, insertions and
     * removals re-check emptiness, because item updates and moves cannot change the count.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateViews();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateViews();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateViews();
        }
    };

    public RecyclerViewProgressEmptySupport(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewProgressEmptySupport(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewProgressEmptySupport(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The observer moves from the old adapter to the new one first, so a replaced adapter can
        // no longer toggle these views.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateViews();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateViews();
    }

    public void setProgressView(ProgressBar progressView) {
        this.progressView = progressView;
        updateViews();
    }

    public void startLoading() {
        loading = true;
        updateViews();
    }

    public void endLoading() {
        loading = false;
        updateViews();
    }

    private void updateViews() {
        // A missing adapter counts as empty.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        if (progressView != null) {
            progressView.setVisibility(loading ? VISIBLE : GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(!loading && empty ? VISIBLE : GONE);
        }
        // The list hides itself only when the empty view takes its place, so with no empty view
        // set an empty list stays visible. Example: loading false, 0 items and an empty view set
        // give progress GONE, empty VISIBLE and list GONE. With loading true they give progress
        // VISIBLE, empty GONE and list VISIBLE.
        setVisibility(!loading && empty && emptyView != null ? GONE : VISIBLE);
    }
}
