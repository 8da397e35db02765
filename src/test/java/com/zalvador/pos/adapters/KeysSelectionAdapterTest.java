/*
 * Hosts KeysSelectionAdapter in a real RecyclerView inside a themed AppCompatActivity and feeds it
 * one Plu and one System entry. The list is laid out so both rows are bound. The test then checks
 * each row's text and price visibility, and that ticking a row's checkbox reports the item and its
 * checked state through the listener. A plain Application is configured so the app's own
 * application class plays no part.
 */
package com.zalvador.pos.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.System;
import com.zalvador.pos.utilities.NumberUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** J25: the key edit mode offers PLUs (with their price) and system functions to put on a panel; ticking one picks it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeysSelectionAdapterTest {

    /**
     * The theme is applied before super.onCreate so the activity, and the rows inflated under it,
     * use the app's styling.
     */
    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void listsPluWithPriceAndSystemByNameWhenCaptionIsBlank() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);

        Plu plu = new Plu();
        plu.Name1 = "Espresso";
        plu.Price1 = 2.5f;
        // The third argument is blank, and the assertions expect the row to show the first
        // argument, Open drawer, in its place.
        System system = new System("Open drawer", null, " ");

        KeysSelectionAdapter<Object> adapter = new KeysSelectionAdapter<>();
        // Array slots let the lambda record the callback's arguments, since locals it captures
        // must be effectively final.
        Object[] picked = new Object[2];
        adapter.setOnItemClickListener((item, view, selected) -> {
            picked[0] = item;
            picked[1] = selected;
        });
        adapter.setItems(Arrays.asList(plu, system));
        list.setAdapter(adapter);
        // The exact 400 by 800 measure and layout make the RecyclerView create and bind its rows;
        // without them findViewByPosition finds no child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        shadowOf(Looper.getMainLooper()).idle();

        View pluRow = list.getLayoutManager().findViewByPosition(0);
        View systemRow = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Espresso", ((CheckBox) pluRow.findViewById(R.id.cbItemName)).getText().toString());
        assertEquals(NumberUtils.ConvertAmountToString(2.5f), ((TextView) pluRow.findViewById(R.id.tvItemPrice)).getText().toString());
        assertEquals(View.VISIBLE, pluRow.findViewById(R.id.tvItemPrice).getVisibility());
        assertEquals("Open drawer", ((CheckBox) systemRow.findViewById(R.id.cbItemName)).getText().toString());
        // INVISIBLE rather than GONE: the System row keeps the price view's space but shows
        // nothing in it.
        assertEquals(View.INVISIBLE, systemRow.findViewById(R.id.tvItemPrice).getVisibility());

        ((CheckBox) systemRow.findViewById(R.id.cbItemName)).setChecked(true);
        assertSame(system, picked[0]);
        assertTrue((Boolean) picked[1]);
    }
}
