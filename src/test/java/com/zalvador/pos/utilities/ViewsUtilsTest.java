/*
 * Checks that ViewsUtils.showDialogFragment opens a dialog once per tag and passes its result
 * back. A themed host activity supplies the fragment manager, and a small BaseDialog subclass has
 * a two-argument newInstance factory. The dialog is requested twice under one tag. The test then
 * confirms that one dialog exists, that it holds the arguments the factory stored, and that a
 * fragment result under the request key reaches the listener exactly once.
 */
package com.zalvador.pos.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.zalvador.pos.R;
import com.zalvador.pos.ui.base.BaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ViewsUtils opens a dialog by its newInstance factory and hands its result to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewsUtilsTest {

    /**
     * The test passes this class with the parameter types String and int, then reads back the ITEM
     * and COUNT arguments. Those keys tie this factory to the assertions below.
     */
    public static class ItemDialog extends BaseDialog {
        public static ItemDialog newInstance(String item, int count) {
            ItemDialog dialog = new ItemDialog();
            Bundle args = new Bundle();
            args.putString("ITEM", item);
            args.putInt("COUNT", count);
            dialog.setArguments(args);
            return dialog;
        }
    }

    public static class ThemedActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that the AppCompat views and dialogs built
            // later find a Theme.AppCompat theme, which AppCompatActivity requires.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void opensTheNamedDialogWithItsArgumentsOnceAndDeliversItsResult() {
        AppCompatActivity activity = Robolectric.buildActivity(ThemedActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        List<String> results = new ArrayList<>();

        // Two identical calls in a row: the second has to find the dialog that the first added
        // under the same tag.
        for (int i = 0; i < 2; i++) {
            ViewsUtils.showDialogFragment(fm, activity, "ITEM_REQUEST_TAG", "12000", ItemDialog.class,
                    Arrays.asList(String.class, int.class), Arrays.asList("{\"Name\":\"Cola\"}", 3),
                    (requestKey, bundle) -> results.add(requestKey + ":" + bundle.getBoolean("OK")));
            // Drains pending main-looper tasks so each fragment transaction is committed before
            // the next call and before the lookup below.
            shadowOf(Looper.getMainLooper()).idle();
        }

        ItemDialog dialog = (ItemDialog) fm.findFragmentByTag("ITEM_REQUEST_TAG");
        assertNotNull(dialog);
        assertNotNull(dialog.getDialog());
        assertEquals("{\"Name\":\"Cola\"}", dialog.requireArguments().getString("ITEM"));
        assertEquals(3, dialog.requireArguments().getInt("COUNT"));
        // The second call found the open dialog and added none.
        assertEquals(1, fm.getFragments().size());

        Bundle result = new Bundle();
        result.putBoolean("OK", true);
        // The listener waits for a result under request key 12000 on the dialog's parent manager.
        // A single entry in results shows the listener was registered once despite two calls.
        dialog.getParentFragmentManager().setFragmentResult("12000", result);
        assertEquals(Arrays.asList("12000:true"), results);
    }
}
