/*
 * assistActivity builds an instance that is kept alive only by the global layout listener it
 * registers on the first child of the activity's content frame. On every layout pass the listener
 * reads the bottom of the window's visible frame. Only when that bottom has moved does it write a
 * new height into the child's own layout params and request layout.
 */
package com.zalvador.pos.utilities;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * In a full-screen activity adjustResize has no effect (Android issue 5497), so the soft keyboard
 * would cover the lower fields. This resizes the content view to the visible area whenever it
 * changes.
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // The keyboard counts as open when more than a quarter of the root is hidden. With a
            // 2000 px root, a visible bottom of 1200 leaves 800, which is more than 500, so the
            // height becomes 1200; a bottom of 1900 leaves 100 and the full 2000 comes back.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // The keyboard is probably visible.
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
