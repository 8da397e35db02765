/*
 * Wraps a dialog window's existing callback so that each touch or key press first reaches the host
 * activity's interaction handling and is then dispatched exactly as before.
 */
package com.zalvador.pos.ui.base;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;
import androidx.fragment.app.DialogFragment;

/**
 * Window callback of a dialog window. Activity.onUserInteraction is only called for the
 * activity's own window, so touches and keys on a dialog would not count as use of the app; this
 * callback hands each of them to the host activity's onUserInteraction (idle and auto-logout
 * timers) and then passes everything on to the window's original callback.
 */
public class UserInteractionCallback extends WindowCallbackWrapper {

    private final DialogFragment dialogFragment;

    public UserInteractionCallback(Window window, DialogFragment dialogFragment) {
        // The constructor only captures the callback the window has now; it does not install
        // itself, so the caller still has to set this wrapper on the window.
        super(window.getCallback());
        this.dialogFragment = dialogFragment;
    }

    private void onUserInteraction() {
        Activity activity = dialogFragment.getActivity();
        // The dialog may already be detached from its activity, in which case getActivity() is
        // null and the interaction is dropped.
        if (activity != null) {
            activity.onUserInteraction();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Like Activity, only the start of a gesture counts as an interaction.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction();
        }
        // Returning the wrapped callback's result leaves the dialog's own event handling
        // unchanged.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            onUserInteraction();
        }
        return super.dispatchKeyEvent(event);
    }
}
