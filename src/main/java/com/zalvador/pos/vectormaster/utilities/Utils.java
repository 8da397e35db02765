/*
 * dpToPx uses the system's display density, not a context's: 24 dp at density 2.75 gives 66 px.
 */
package com.zalvador.pos.vectormaster.utilities;

import android.content.res.Resources;

/**
 * Unit conversions of the vector views.
 */
public class Utils {

    /**
     * Density-independent pixels to pixels at the screen density, rounded.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
