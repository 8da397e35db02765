/*
 * Robolectric tests that show the tender keypad, the discount picker and the over-tender choice
 * inside a bare themed activity. They check what each dialog hands back through the fragment
 * result API, and what each keeps when the activity is recreated. Result tests go through show():
 * it clears result, listens on the dialog's request key, commits the dialog and drains the main
 * looper. The tests drain the looper again after every click before reading result. Recreation
 * tests build their own ActivityController instead, because only the controller can recreate, and
 * find the restored dialog again by its tag.
 */
package com.zalvador.pos.ui.tenders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.zalvador.pos.R;
import com.zalvador.pos.ui.transactions.DiscountDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The amount keypad and the over-tender choice the tender dialog opens while paying. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TenderInputDialogsTest {

    /**
     * The app theme is applied before super.onCreate, which is the point by which an activity's
     * theme must be set for the views inflated in it to use it.
     */
    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    private HostActivity activity;
    private FragmentManager fm;
    /**
     * The last bundle the listener received; null means nothing arrived since the last show().
     */
    private Bundle result;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        fm = activity.getSupportFragmentManager();
    }

    private View show(androidx.fragment.app.DialogFragment dialog, String requestKey, String tag) {
        result = null;
        // The listener is tied to the activity's lifecycle. Registering again under the same key
        // replaces the earlier listener, which lets a test call show() twice with one key.
        fm.setFragmentResultListener(requestKey, activity, (k, b) -> result = b);
        dialog.show(fm.beginTransaction(), tag);
        // show() only schedules the commit. Idling runs it, so requireView() below finds the
        // created view instead of throwing.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.requireView();
    }

    @Test
    public void keypadReturnsTheTypedAmountAndRefusesZero() {
        // The first argument ends up as the done button's text and the last as the title, as the
        // recreation test checks. The second is the amount first shown, here 0.
        View view = show(new NumpadDialog("Pay", 0f, null, false, true, false, null), NumpadDialog.NUMPAD_REQUEST_CODE, NumpadDialog.NUMPAD_REQUEST_TAG);

        // Typing 0 and confirming must be refused: no result reaches the listener, and the latest
        // toast is the price-more-than-zero message.
        view.findViewById(R.id.btZero).performClick();
        view.findViewById(R.id.btDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result);
        assertEquals(view.getResources().getString(R.string.dialog_NumPad_message_priceMoreThanZero), ShadowToast.getTextOfLatestToast());

        // After a backspace, the keys 1, 2, decimal point and 5 make 12.5, which Done returns as a
        // float under NUMPAD_RESULT_KEY.
        view.findViewById(R.id.btBackSpace).performClick();
        view.findViewById(R.id.btOne).performClick();
        view.findViewById(R.id.btTwo).performClick();
        view.findViewById(R.id.btDicemalPoint).performClick();
        view.findViewById(R.id.btFive).performClick();
        view.findViewById(R.id.btDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12.5f, result.getFloat(NumpadDialog.NUMPAD_RESULT_KEY), 0.001f);
    }

    @Test
    public void keypadKeepsItsSettingsWhenTheScreenIsRecreated() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        // This dialog is shown without a result listener, only to be restored: "Pay" for the done
        // button, 5 as the amount and "Price" as the title.
        new NumpadDialog("Pay", 5f, null, false, true, false, "Price").show(controller.get().getSupportFragmentManager().beginTransaction(), NumpadDialog.NUMPAD_REQUEST_TAG);
        shadowOf(Looper.getMainLooper()).idle();

        // Recreation rebuilds the activity and its fragment manager. The fragment framework
        // restores the dialog from saved state, not through the constructor above, so the checks
        // below pass only if the dialog's settings travel in that saved state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        View view = ((NumpadDialog) controller.get().getSupportFragmentManager().findFragmentByTag(NumpadDialog.NUMPAD_REQUEST_TAG)).requireView();
        assertEquals("Pay", ((TextView) view.findViewById(R.id.btDone)).getText().toString());
        assertEquals("Price", ((TextView) view.findViewById(R.id.tvTitle)).getText().toString());
        // The amount 5 is shown with two decimals.
        assertEquals("5.00", ((TextView) view.findViewById(R.id.edNumber)).getText().toString());
    }

    @Test
    public void discountPickerIsBuiltAgainWhenTheScreenIsRecreated() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        // After the restore, the item-discount card must be visible again, so the dialog has to
        // rebuild its content from what it saved rather than from this call.
        DiscountDialog.newInstance(null, null, true, null).show(controller.get().getSupportFragmentManager().beginTransaction(), DiscountDialog.DISCOUNT_REQUEST_TAG);
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        DiscountDialog dialog = (DiscountDialog) controller.get().getSupportFragmentManager().findFragmentByTag(DiscountDialog.DISCOUNT_REQUEST_TAG);
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.cvItemDiscounts).getVisibility());
    }

    @Test
    public void overTenderSurplusGoesToTipOnlyWhenChosen() {
        // Clicking btTip must answer true under OVER_TENDER_RESULT_KEY.
        View view = show(OverTenderDialog.newInstance(100f, 120f, 20f, 20f), OverTenderDialog.OVER_TENDER_REQUEST_CODE, OverTenderDialog.OVER_TENDER_REQUEST_TAG);
        view.findViewById(R.id.btTip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.getBoolean(OverTenderDialog.OVER_TENDER_RESULT_KEY));

        // A fresh dialog with the same amounts is shown; show() resets result, so the close answer
        // is read on its own.
        view = show(OverTenderDialog.newInstance(100f, 120f, 20f, 20f), OverTenderDialog.OVER_TENDER_REQUEST_CODE, OverTenderDialog.OVER_TENDER_REQUEST_TAG);
        view.findViewById(R.id.btClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Giving true as the default means a missing key fails too: only an explicit false passes.
        assertFalse(result.getBoolean(OverTenderDialog.OVER_TENDER_RESULT_KEY, true));
    }
}
