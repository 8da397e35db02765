/*
 * Sizes grid cells from the display when constructed: the column width is the screen width in dp
 * split evenly over the column count, and the row height is the screen height in dp split over one
 * more than that count. Both values go through setters that raise a change flag only when the new
 * size is positive and differs from the stored one. On each layout pass onLayoutChildren compares
 * the view size and the width flag with the previous pass, records the size, and then lets
 * GridLayoutManager lay out the children.
 */
package com.zalvador.pos.utilities;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutofitLayoutManager extends GridLayoutManager {

    /**
     * Constructor for GridAutofitLayoutManager {@link GridAutofitLayoutManager}
     *
     * @param context
     * @param columnCount
     */
    public GridAutofitLayoutManager(final Context context,final int columnCount) {
        super(context, columnCount);
        setColumnWidth(calcColumnWidth(context, columnCount));
        setColumnHeight(calcColumnHeight(context, columnCount));
    }

    /**
     * Constructor for GridAutofitLayoutManager {@link GridAutofitLayoutManager}
     *
     * @param context
     * @param columnCount
     * @param orientation
     * @param reverseLayout
     */
    public GridAutofitLayoutManager(final Context context, final int columnCount, final int orientation, final boolean reverseLayout) {
        super(context, columnCount, orientation, reverseLayout);
        setColumnWidth(calcColumnWidth(context, columnCount));
        setColumnHeight(calcColumnHeight(context, columnCount));
    }

    //region Width
    /**
     * When set to true, number of columns re-calculation will happen.
     */
    private boolean isColumnWidthChanged = true;

    private int columnWidth;
    /**
     * Converts the screen width from pixels to dp and divides with integer division; for example
     * 1080 px at density 2.625 is about 411.4 dp, truncated to 411, and 411 / 3 columns gives 137.
     */
    private int calcColumnWidth(final Context context, final int columnCount) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
        return ((int) screenWidthDp)/ columnCount;
    }

    public void setColumnWidth(final int newColumnWidth) {
        // A zero or negative size, such as when the screen is narrower in dp than the column
        // count, leaves the old value and its flag untouched; setting the same size again also
        // does not raise the flag.
        if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            isColumnWidthChanged = true;
        }
    }
    //endregion

    //region Height
    private boolean isColumnHeightChanged = true;

    private int columnHeight;
    /**
     * Uses columnCount + 1 as the divisor, so with 3 columns a screen about 780 dp tall yields 780
     * / 4 = 195.
     */
    private int calcColumnHeight(final Context context,final int columnCount) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float screenHeightDp = displayMetrics.heightPixels / displayMetrics.density;
        return ((int) screenHeightDp) / (columnCount+1);
    }
    public void setColumnHeight(final int newColumnHeight) {
        if (newColumnHeight > 0 && newColumnHeight != columnHeight) {
            columnHeight = newColumnHeight;
            isColumnHeightChanged = true;
        }
    }
    //endregion

    private int lastWidth;
    private int lastHeight;

    @Override
    public void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        int width;
        int height;
        width = getWidth();
        height = getHeight();
        // Work happens only once the view has a real size and a column width is known, and only if
        // the width flag is set or the view size differs from the last pass.
        if (columnWidth > 0 && width > 0 && height > 0 && (isColumnWidthChanged || (lastWidth != width || lastHeight != height))) {
            int totalSpace;
            // Space is measured across the columns: horizontal width for a vertical grid, vertical
            // height for a horizontal one, both without padding.
            if (getOrientation() == VERTICAL) {
                totalSpace = width - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = height - getPaddingTop() - getPaddingBottom();
            }
            // the computed span count is not applied
            int spanCount = Math.max(1, totalSpace / columnWidth); // minimum 1 column
            isColumnWidthChanged = false;
        }
        // Recorded on every pass, even when the block above was skipped, so the next pass compares
        // against the latest size.
        lastWidth = width;
        lastHeight = height;

        super.onLayoutChildren(recycler, state);
    }
}
