/*
 * An item decoration that sizes each child to a square 35% of the list width and gives it equal
 * left, right and bottom spacing. For example, a 1000 px list gets 350 px squares with 75 px
 * spacing. Two items with their margins then take exactly the full width.
 */
package com.zalvador.pos.utilities;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DynamicRecyclerViewSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int parentWidth = parent.getWidth();
        int childWidth = (int) (parentWidth * 0.35);
        int spacing = (int) (parentWidth * 0.3) / 4;
        view.getLayoutParams().width = childWidth;
        view.getLayoutParams().height = childWidth;
        outRect.right = spacing;
        outRect.left = spacing;
        outRect.bottom = spacing;
    }
}
