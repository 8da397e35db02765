/*
 * Unit-tests SettingsExpandableListAdapter directly on two SettingListItem groups, with a plain
 * Application and no activity. "General" gets no Children list, and "Screens" gets one child. The
 * test checks child counts, including for a group position past the end of the list. It then
 * builds a group row and a child row into a bare FrameLayout parent and checks their text, the
 * bold style, the left padding, and that the child id is the child item's own id.
 */
package com.zalvador.pos.ui.settings;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zalvador.pos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** J27: the settings tree shows groups in bold and their children indented; a page without children has no rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsExpandableListAdapterTest {

    @Test
    public void groupsAreBoldChildrenIndentedAndLeafGroupsEmpty() {
        SettingListItem general = new SettingListItem(1, "General", 0, "SettingsGeneralFragment");
        SettingListItem screens = new SettingListItem(2, "Screens", 0, null);
        // Only screens is given a Children list; general keeps its default, and the adapter
        // reports 0 children for it.
        screens.Children = Arrays.asList(new SettingListItem(3, "Kitchen displays", 1, "SettingsKitchenDisplaysFragment"));
        SettingsExpandableListAdapter adapter = new SettingsExpandableListAdapter();
        adapter.setItems(Arrays.asList(general, screens));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        assertEquals(0, adapter.getChildrenCount(0));
        assertEquals(1, adapter.getChildrenCount(1));
        // Group position 5 lies past the two groups and still yields 0, not an exception.
        assertEquals(0, adapter.getChildrenCount(5));

        TextView group = adapter.getGroupView(1, true, null, parent).findViewById(R.id.tvItemName);
        TextView child = adapter.getChildView(1, 0, true, null, parent).findViewById(R.id.tvItemName);
        assertEquals("Screens", group.getText().toString());
        assertEquals(Typeface.BOLD, group.getTypeface().getStyle());
        assertEquals("Kitchen displays", child.getText().toString());
        // Child rows are padded 20 pixels on the left; that indent is what sets them apart from
        // group rows.
        assertEquals(20, child.getPaddingLeft());
        // getChildId returns the child item's id (3), not its position within the group (0).
        assertEquals(3, adapter.getChildId(1, 0));
    }
}
