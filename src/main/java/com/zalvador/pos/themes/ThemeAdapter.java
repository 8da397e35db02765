/*
 * Shows each theme style id in the given list as a ThemeView swatch in a RecyclerView. The adapter
 * keeps the selection in selectedTheme, which starts at 0. The holder's click handler moves the
 * selection, redraws the old and new swatches, then reports the position to the listener.
 */
package com.zalvador.pos.themes;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Grid of theme swatches; selectedTheme is the index of the swatch shown as selected, and a tap
 * selects that swatch and tells the listener its position.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeHolder> {

    public int selectedTheme;
    private final List<Integer> themes;
    private final RecyclerViewClickListener listener;

    public ThemeAdapter(List<Integer> themes, RecyclerViewClickListener listener) {
        this.themes = themes;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ThemeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ThemeView themeView = new ThemeView(parent.getContext());
        // Converts 6 dp to pixels, giving 12 px at density 2.0; the cast drops any fraction.
        int padding = (int) (6 * parent.getResources().getDisplayMetrics().density);
        themeView.setPadding(padding, padding, padding, padding);
        themeView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ThemeHolder(themeView);
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeHolder holder, int position) {
        holder.themeView.setTheme(themes.get(position));
        // Each bind reads selectedTheme afresh, so the notifyItemChanged calls in the holder are
        // what move the ring.
        holder.themeView.setSelected(position == selectedTheme);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    class ThemeHolder extends RecyclerView.ViewHolder {
        final ThemeView themeView;

        ThemeHolder(ThemeView themeView) {
            super(themeView);
            this.themeView = themeView;
            themeView.setOnClickListener(v -> {
                // NO_POSITION means the holder no longer maps to an item of this adapter, and the
                // tap is then ignored.
                int position = getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                int previous = selectedTheme;
                selectedTheme = position;
                // Both the old and the new item are redrawn; tapping the swatch that is already
                // selected just redraws it twice.
                notifyItemChanged(previous);
                notifyItemChanged(position);
                listener.onClick(v, position);
            });
        }
    }
}
