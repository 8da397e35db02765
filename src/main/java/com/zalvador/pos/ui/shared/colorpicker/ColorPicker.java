/*
 * Configured through chained setters and then shown with show(), which builds a GridLayout of
 * square or round swatches from a fixed palette inside an AlertDialog. The setters must be called
 * before show(), which reads them once while building the views. A shared chosen flag links the
 * swatch taps with the dismiss listener, so only a dismissal without a choice is reported as
 * onCancel.
 */
package com.zalvador.pos.ui.shared.colorpicker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog with a grid of colour buttons. Tapping one closes it and hands the colour (and its
 * position in the palette) to the listener; Cancel, back or a tap outside call onCancel. The
 * default colour's button is outlined.
 */
public class ColorPicker {

    public interface OnFastChooseColorListener {
        /**
         * Receives the swatch's index in PALETTE and its colour as an ARGB int.
         */
        void setOnFastChooseColorListener(int position, int color);

        void onCancel();
    }

    /**
     * Twenty-five entries; with the default five columns they form a 5 by 5 grid. Each entry has
     * no alpha, so each parses as an opaque colour.
     */
    private static final String[] PALETTE = {
            "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5",
            "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50",
            "#8BC34A", "#CDDC39", "#FFEB3B", "#FFC107", "#FF9800",
            "#FF5722", "#795548", "#9E9E9E", "#607D8B", "#000000",
            "#FFFFFF", "#B71C1C", "#1A237E", "#1B5E20", "#263238"};

    private final Activity activity;
    /**
     * TRANSPARENT has alpha 0 and matches no opaque palette entry, so no swatch is outlined unless
     * a default is set.
     */
    private int defaultColor = Color.TRANSPARENT;
    private int columns = 5;
    private boolean roundColorButton = false;
    private OnFastChooseColorListener listener;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public ColorPicker setDefaultColorButton(int color) {
        this.defaultColor = color;
        return this;
    }

    public ColorPicker setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public ColorPicker setRoundColorButton(boolean roundColorButton) {
        this.roundColorButton = roundColorButton;
        return this;
    }

    public ColorPicker setOnFastChooseColorListener(OnFastChooseColorListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        float density = activity.getResources().getDisplayMetrics().density;
        // Swatches are 48dp square with 6dp margins, for example 96px and 12px at density 2.
        int size = (int) (48 * density);
        int margin = (int) (6 * density);

        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(columns);
        grid.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(grid)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // A one-element array, because the lambdas can only capture effectively final variables
        // but still need to write the flag.
        final boolean[] chosen = {false};

        for (int i = 0; i < PALETTE.length; i++) {
            final int position = i;
            final int color = Color.parseColor(PALETTE[i]);

            GradientDrawable shape = new GradientDrawable();
            shape.setShape(roundColorButton ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            shape.setColor(color);
            // Every button gets a thin grey edge so white shows on a white dialog; the default
            // colour a thick dark one.
            boolean isDefault = color == defaultColor;
            shape.setStroke((int) ((isDefault ? 4 : 1) * density), isDefault ? Color.DKGRAY : Color.LTGRAY);

            View button = new View(activity);
            button.setBackground(shape);
            button.setOnClickListener(v -> {
                // The flag is set before dismiss() so that the dismiss listener does not report
                // this close as a cancel.
                chosen[0] = true;
                dialog.dismiss();
                if (listener != null) listener.setOnFastChooseColorListener(position, color);
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(button, params);
        }

        // Every way the dialog can close comes through here: Cancel, back, a tap outside, or a
        // swatch tap.
        dialog.setOnDismissListener(d -> {
            if (!chosen[0] && listener != null) listener.onCancel();
        });
        dialog.show();
    }
}
