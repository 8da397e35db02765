/*
 * A touch listener that turns a tap on empty RecyclerView space into performClick on the
 * RecyclerView itself. It remembers where the finger went down and, on release, checks that it
 * moved under 3 px on each axis and that no child view lies under the release point.
 */
package com.zalvador.pos.utilities;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewClickHandler implements View.OnTouchListener {

    private float mStartX;
    private float  mStartY;
    private final RecyclerView mRecyclerView;

    public RecycleViewClickHandler(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // It stays false for every event except a tap on empty space, so other touches still reach
        // the RecyclerView's own handling.
        boolean ret = false;
        switch (motionEvent.getAction()) {


            case MotionEvent.ACTION_DOWN:
                mStartX = motionEvent.getX();
                mStartY = motionEvent.getY();
                break;

            case MotionEvent.ACTION_UP:
                float endX = motionEvent.getX();
                float endY = motionEvent.getY();

                if (detectClick(mStartX, mStartY, endX, endY)) {
                    // Taps that land on an item are left to that item's own handling.
                    if (mRecyclerView.findChildViewUnder(endX, endY) == null) {
                        mRecyclerView.performClick();
                        ret = true;
                    }
                }
                break;
        }
        return ret;
    }

    /**
     * The threshold is strict. Down at (10,10) and up at (12,11) is a click; up at (13,10) moves 3
     * px and is not.
     */
    private static boolean detectClick(final float startX, final float startY, final float endX, final float endY) {
        return Math.abs(startX - endX) < 3 && Math.abs(startY - endY) < 3;
    }
}
