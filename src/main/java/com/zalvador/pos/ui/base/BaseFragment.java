/*
 * Hides the status and navigation bars a short delay after each resume and cancels any pending
 * hide on pause. The hide is a single Runnable posted on a main-thread Handler. onResume removes
 * any earlier post before posting again, so at most one hide is ever pending. The Runnable applies
 * the same flags to the window's decor view and, if a subclass set it, to mContentView.
 */
package com.zalvador.pos.ui.base;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsetsController;

import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

/**
 * Base of the full-screen fragments: while the fragment is resumed the system bars are kept
 * hidden. Subclasses may set mContentView to the view that fills the screen; it then gets the
 * same immersive flags as the window.
 */
public class BaseFragment extends Fragment {
    /**
     * Optional content view, set by subclasses once their view exists.
     */
    protected View mContentView;

    /**
     * Delay before hiding the status and navigation bar, in milliseconds.
     */
    private static final int UI_ANIMATION_DELAY = 300;

    /**
     * Bound to the main looper so the Runnable touches views on the UI thread, wherever the post
     * came from.
     */
    private final Handler mHideHandler = new Handler(Looper.getMainLooper());

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            // These legacy flags are applied on every API level; from API 30 the insets controller
            // below also hides the bars.
            int flags = View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            // The delayed run may happen after the fragment left its activity.
            Activity activity = getActivity();
            if (activity != null && activity.getWindow() != null) {
                View decorView = activity.getWindow().getDecorView();
                decorView.setSystemUiVisibility(flags);
                // From API 30 bars shown by a swipe slide back away on their own, and systemBars()
                // covers both status and navigation bars.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && decorView.getWindowInsetsController() != null) {
                    decorView.getWindowInsetsController().setSystemBarsBehavior(
                            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                    decorView.getWindowInsetsController().hide(WindowInsetsCompat.Type.systemBars());
                }
            }
            // The content view gets the flags too, because a view can change system UI visibility
            // on its own.
            if (mContentView != null) {
                mContentView.setSystemUiVisibility(flags);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Removing first keeps two quick resumes from queueing two hides.
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, UI_ANIMATION_DELAY);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a hide still waiting from running once the fragment is no longer in the
        // foreground.
        mHideHandler.removeCallbacks(mHideRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view reference so the destroyed fragment does not hold it.
        mContentView = null;
    }
}
