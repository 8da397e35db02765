/*
 * Checks that touches on a BaseDialog reach the host activity's onUserInteraction.
 * CountingActivity counts those calls. The test shows the dialog and drains the main looper so the
 * dialog window exists. It then sends a down event and a move event straight to the dialog
 * window's callback and expects exactly one more count.
 */
package com.zalvador.pos.ui.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvador.pos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A touch on a dialog counts as use of the activity below it (idle logout, kiosk screen saver). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseDialogTest {

    /**
     * Minimal host activity whose interactions counter the test reads directly before and after
     * the touches.
     */
    public static class CountingActivity extends AppCompatActivity {
        int interactions;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that AppCompat's check for an AppCompat
            // theme passes while the activity is created.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onUserInteraction() {
            super.onUserInteraction();
            interactions++;
        }
    }

    @Test
    public void touchOnTheDialogWindowReachesTheActivity() {
        CountingActivity activity = Robolectric.buildActivity(CountingActivity.class).setup().get();
        BaseDialog dialog = new BaseDialog();
        dialog.show(activity.getSupportFragmentManager().beginTransaction(), "DIALOG");
        // Without draining the looper the show transaction is not yet run, and requireDialog would
        // throw because no dialog exists yet.
        shadowOf(Looper.getMainLooper()).idle();
        // The count is read here, rather than assumed to be zero, so anything counted while the
        // activity was set up does not affect the check.
        int before = activity.interactions;

        long now = SystemClock.uptimeMillis();
        // Both events share the same down time, so together they form one gesture starting at (10,
        // 10).
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent move = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 12, 12, 0);
        dialog.requireDialog().getWindow().getCallback().dispatchTouchEvent(down);
        dialog.requireDialog().getWindow().getCallback().dispatchTouchEvent(move);

        // Only the start of the gesture counts, as for the activity's own window.
        assertEquals(before + 1, activity.interactions);
    }
}
