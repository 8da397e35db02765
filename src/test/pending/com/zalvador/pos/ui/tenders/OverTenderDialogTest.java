package com.zalvador.pos.ui.tenders;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.zalvador.pos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The over-tender choice the tender dialog opens when more is paid than owed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OverTenderDialogTest {

    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    private HostActivity activity;
    private FragmentManager fm;
    private Bundle result;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        fm = activity.getSupportFragmentManager();
    }

    private View show(androidx.fragment.app.DialogFragment dialog, String requestKey, String tag) {
        result = null;
        fm.setFragmentResultListener(requestKey, activity, (k, b) -> result = b);
        dialog.show(fm.beginTransaction(), tag);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.requireView();
    }

    @Test
    public void overTenderSurplusGoesToTipOnlyWhenChosen() {
        View view = show(OverTenderDialog.newInstance(100f, 120f, 20f, 20f), OverTenderDialog.OVER_TENDER_REQUEST_CODE, OverTenderDialog.OVER_TENDER_REQUEST_TAG);
        view.findViewById(R.id.btTip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.getBoolean(OverTenderDialog.OVER_TENDER_RESULT_KEY));

        view = show(OverTenderDialog.newInstance(100f, 120f, 20f, 20f), OverTenderDialog.OVER_TENDER_REQUEST_CODE, OverTenderDialog.OVER_TENDER_REQUEST_TAG);
        view.findViewById(R.id.btClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(result.getBoolean(OverTenderDialog.OVER_TENDER_RESULT_KEY, true));
    }
}
