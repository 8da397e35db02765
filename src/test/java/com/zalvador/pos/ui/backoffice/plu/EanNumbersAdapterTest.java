/*
 * Checks EanNumbersAdapter on its own, with no activity or back office involved. Each row shows an
 * EanNumber's Random, and a row's delete button removes that entry from the adapter.
 */
package com.zalvador.pos.ui.backoffice.plu;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvador.pos.R;
import com.zalvador.pos.localdata.models.EanNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J26: a PLU's EAN numbers are listed by number, and a row's delete button drops that number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EanNumbersAdapterTest {

    @Test
    public void deleteDropsTheRowsNumber() {
        EanNumbersAdapter adapter = new EanNumbersAdapter();
        EanNumber first = new EanNumber();
        first.Random = "7310000000011";
        EanNumber second = new EanNumber();
        second.Random = "7310000000028";
        adapter.addItem(first);
        adapter.addItem(second);
        // getView needs a parent to inflate the row into, and a bare FrameLayout on the test
        // application is enough.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View row = adapter.getView(0, null, parent);
        assertEquals("7310000000011", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // The first row's delete click must remove first and shift second down to position 0,
        // leaving a count of 1.
        row.findViewById(R.id.delete_action).performClick();

        assertEquals(1, adapter.getCount());
        assertEquals(second, adapter.getItem(0));
    }
}
