/*
 * Only the two scroll checks are overridden; orientation, reverse layout and item layout come
 * unchanged from LinearLayoutManager.
 */
package com.zalvador.pos.utilities;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Layout manager of a list nested in a row of another list: it never scrolls itself, so the rows
 * show all their children and scrolling is left to the outer list.
 */
public class InnerLinearLayoutManager extends LinearLayoutManager {

    public InnerLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * With both checks false, the RecyclerView handles no drag or fling itself in either
     * direction.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
