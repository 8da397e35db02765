/*
 * Sizes each RecyclerView item, and the space around it, as fractions of the RecyclerView's
 * current width. Each time offsets are requested, the decoration writes the item's width and
 * height into its layout params and sets each edge offset to a quarter of the scaled padding.
 */
package com.zalvador.pos.utilities;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PercentageRecyclerViewSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * All six values are fractions multiplied by the parent width, so 0.2 means a fifth of it. The
     * height fraction is also applied to the width, not the height.
     */
    float widthPercentage;
    float heightPercentage;
    float topPaddingPercentage;
    float bottomPaddingPercentage;
    float startPaddingPercentage;
    float endPaddingPercentage;

    public PercentageRecyclerViewSpacingDecoration(float widthPercentage,
                                                   float heightPercentage,
                                                   float topPaddingPercentage,
                                                   float bottomPaddingPercentage,
                                                   float startPaddingPercentage,
                                                   float endPaddingPercentage
    ) {
        this.widthPercentage = widthPercentage;
        this.heightPercentage = heightPercentage;
        this.topPaddingPercentage = topPaddingPercentage;
        this.bottomPaddingPercentage = bottomPaddingPercentage;
        this.startPaddingPercentage = startPaddingPercentage;
        this.endPaddingPercentage = endPaddingPercentage;


    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Before the parent is laid out its width is 0, so every size and offset below becomes 0.
        int parentWith = parent.getWidth();

        // Casts truncate. Example: a 1000 px parent with widthPercentage 0.2 and heightPercentage
        // 0.1 gives items 200 px wide and 100 px tall.
        int calculatedWidth = (int) (widthPercentage * parentWith);
        int calculatedHeight = (int) (heightPercentage * parentWith);

        int paddingTop = (int) (topPaddingPercentage * parentWith);
        int paddingBottom = (int) (bottomPaddingPercentage * parentWith);
        int paddingStart = (int) (startPaddingPercentage * parentWith);
        int paddingEnd = (int) (endPaddingPercentage * parentWith);

        view.getLayoutParams().width = calculatedWidth;
        view.getLayoutParams().height = calculatedHeight;
        // Each offset is a quarter of the scaled padding: a start fraction of 0.02 on a 1000 px
        // parent gives 20, then a left offset of 5.
        outRect.right = paddingEnd / 4;
        outRect.left = paddingStart / 4;
        outRect.top = paddingTop / 4;
        outRect.bottom = paddingBottom / 4;
    }
}
