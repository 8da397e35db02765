/*
 * Drives the themes settings fragment inside a bare AppCompat host under Robolectric. It loads the
 * saved configuration, fills the shared theme list and attaches the fragment. It then turns on the
 * panel key style switch and clicks the theme at position 2 (the third row). Finally it reloads
 * the configuration from storage and checks both choices there, not in memory alone.
 */
package com.zalvador.pos.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.themes.ThemeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J27: the themes page stores the panel key style and the picked theme in the saved configuration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsThemesFragmentTest {

    /**
     * Smallest activity the fragment can be added to; it is public and static so Robolectric can
     * build it.
     */
    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate because AppCompat widgets such as
            // SwitchCompat need an AppCompat theme when the layout inflates.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void switchAndThemePickAreSaved() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        assertTrue(ConfigurationManager.load(activity));
        // As the application does at start.
        ThemeUtil.mThemeList.clear();
        // mThemeList is static and shared across tests in the JVM; clearing it before addAll keeps
        // entries from doubling, so position 2 always names the same theme.
        ThemeUtil.mThemeList.addAll(ThemeUtil.getThemeList());
        SettingsThemesFragment fragment = new SettingsThemesFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ((SwitchCompat) fragment.getView().findViewById(R.id.swEyebrowPanelKeyStyle)).setChecked(true);
        RecyclerView rvThemes = fragment.getView().findViewById(R.id.rvThemes);
        // A RecyclerView creates no rows until it is measured and laid out; at 600 by 800 there is
        // room for position 2, which findViewByPosition would otherwise return as null.
        rvThemes.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rvThemes.layout(0, 0, 600, 800);
        rvThemes.getLayoutManager().findViewByPosition(2).performClick();
        // Runs the work the click queued on the main looper before the configuration is read back.
        shadowOf(Looper.getMainLooper()).idle();

        // Loading again reads what was stored, so the checks below see the saved values.
        assertTrue(ConfigurationManager.load(activity));
        assertTrue(ConfigurationManager.getConfig().getUseEyebrowPanelKeyStyle());
        assertEquals(2, ConfigurationManager.getConfig().getCurrentTheme());
    }
}
