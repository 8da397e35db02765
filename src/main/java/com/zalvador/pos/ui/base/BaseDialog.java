package com.zalvador.pos.ui.base;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A base dialog fragment that provides common functionality such as fullscreen mode, delayed hiding of UI, and dialog lifecycle management.
 * This class handles the immersive mode, ensures the dialog is shown in fullscreen, and manages UI element hiding and showing.
 */
public class BaseDialog extends DialogFragment {
    /**
     * Optional content view field, which can be used by subclasses to inflate and manage their own content view.
     */
    protected View mContentView;
    /**
     * Uses the looper of the thread that constructs the fragment; Handler throws if that thread
     * has no looper.
     */
    private final Handler mHideHandler = new Handler(Looper.myLooper());

    /**
     * Hides the system bars and the ActionBar.
     */
    private final Runnable mHidePart2Runnable = new Runnable() {
        @Override
        public void run() {
            // Delayed removal of status and navigation bar.
            Activity activity = getActivity();
            // The delayed run may happen after the dialog or activity is gone, so every window is
            // checked before use.
            if (activity != null && activity.getWindow() != null && getDialog() != null && getDialog().getWindow() != null) {
                getDialog().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LOW_PROFILE);
                int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getDialog().getWindow().setFlags(flags, flags);
                View view = getDialog().getWindow().getDecorView();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    view.getWindowInsetsController().setSystemBarsBehavior(
                            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                    view.getWindowInsetsController().hide(
                            WindowInsetsCompat.Type.systemBars());
                }
            }
            // Hide the ActionBar if we are using one.
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    };

    /**
     * Hides the UI after a scheduled delay.
     */
    protected void hide() {
        // The ActionBar hides at once; the system bars follow after UI_ANIMATION_DELAY, 300 ms.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Delayed removal of status and navigation bar.
        mHideHandler.removeCallbacks(mShowPart2Runnable);
        // A pending show is cancelled first so it cannot undo this hide.
        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY);
    }

    private final Runnable mShowPart2Runnable = new Runnable() {
        @Override
        public void run() {
            // Delayed display of ActionBar.
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    };
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Schedules a call to hide() in delay milliseconds, canceling any
     * previously scheduled calls.
     */
    private void delayedHide(int delayMillis) {
        // Cancelling before posting leaves at most one pending hide, however often this is called.
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }

    /**
     * Retrieves the ActionBar for the current activity.
     *
     * @return the ActionBar, or null if not available.
     */
    private ActionBar getSupportActionBar() {
        // Returns the framework android.app.ActionBar. It is null for non-AppCompat activities or
        // when no framework action bar exists.
        return (getActivity() instanceof AppCompatActivity) ? ((AppCompatActivity) getActivity()).getActionBar() : null;
    }

    private static final boolean AUTO_HIDE = true;

    /**
     * Auto-hide delay in milliseconds.
     */
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

    /**
     * Delay before hiding the status and navigation bar, in milliseconds.
     */
    private static final int UI_ANIMATION_DELAY = 300;

    /**
     * Shows the dialog with the specified FragmentManager and tag if no context is attached yet or a valid,
     * non-finishing activity context exists; dismisses it if that activity is finishing.
     *
     * @param manager the FragmentManager to use.
     * @param tag the tag to associate with the fragment.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {

        // With no context yet (not added) the dialog is shown. With a context that is not an Activity,
        // nothing happens: it is neither shown nor dismissed.
        if (getContext() != null) {
            if( getContext() instanceof Activity){
                if (!((Activity) getContext()).isFinishing()) {

                    // show dialog only if the activity is not finishing
                    super.show(manager, tag);
                } else {
                    dismiss();
                }
            }
        } else {
            // not yet attached, so show dialog through the given manager
            super.show(manager, tag);
        }

    }

    /**
     * Creates the dialog with the navigation bar hidden.
     *
     * @param savedInstanceState The saved instance state of the fragment.
     * @return The newly created dialog instance.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Hides the navigation bar as soon as the dialog window exists, before the fuller delayed
        // hide.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        //Track user interaction on the dialog window
        Window window = dialog.getWindow();
        // Replaces the dialog window's callback, so key and touch dispatch for this window go
        // through UserInteractionCallback.
        window.setCallback(new UserInteractionCallback(window, this));

        return dialog;
    }

    /**
     * Creates and returns the view hierarchy associated with the fragment.
     *
     * @param inflater LayoutInflater object used to inflate any views in the fragment.
     * @param container Parent view that the fragment's UI should be attached to.
     * @param savedInstanceState The fragment's state from the last time it was saved.
     * @return The View hierarchy for the fragment's UI.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Called after the fragment's view is created. Sets the immersive mode once the dialog's view is ready.
     *
     * @param view The view of the fragment.
     * @param savedInstanceState The saved instance state of the fragment.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts immersive mode once the view exists: the ActionBar hides immediately and the
        // system bars 300 ms later.
        hide();
    }

    /**
     * Called when the fragment is resumed. Lets the activity window extend beyond the screen and schedules hiding the UI.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && getActivity().getWindow() != null) {
            // Set on the activity window, not the dialog's. This class never clears it, so it
            // stays after the dialog closes.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // 100 ms here plus the 300 ms inside hide() removes the bars about 400 ms after resume.
        delayedHide(100);
    }

    /**
     * Called when the fragment is destroyed. Clears any resources such as the content view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view reference so the destroyed fragment does not hold it.
        mContentView = null;
    }
}
