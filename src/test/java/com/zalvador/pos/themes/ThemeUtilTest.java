/*
 * Stores a theme's position in ThemeUtil.mThemeList in the configuration, builds a fresh activity
 * that applies the stored theme in onCreate, and reads posBackgroundColor from that activity's
 * theme to see which style took effect. IsBlackAndWhiteTheme is checked against the same stored
 * choice.
 */
package com.zalvador.pos.themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.TypedArray;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The theme picked in the settings is stored as its index and applied by the next activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeUtilTest {

    /** Applies the stored theme the way the app's activities do. */
    public static class ThemedActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The configuration holds a list index, not a style id, so getThemeId has to turn it
            // back into the style the test located with indexOf.
            setTheme(ThemeUtil.getThemeId(ConfigurationManager.getConfig().getCurrentTheme()));
        }
    }

    /**
     * A new activity is built on every call, so its onCreate reads whatever theme was stored just
     * before.
     */
    private static int backgroundOfNewActivity() {
        AppCompatActivity activity = Robolectric.buildActivity(ThemedActivity.class).setup().get();
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{R.attr.posBackgroundColor});
        // The default 0 never matches the expected opaque colours, so a theme that lacks the
        // attribute fails the test.
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    @Test
    public void theChosenThemeIsAppliedAndKnownAsBlackAndWhite() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationManager.load(app);
        // Cleared before refilling so the list holds each theme once, whatever earlier code put in
        // it; indexOf below returns -1 for a style that is missing.
        ThemeUtil.mThemeList.clear();
        ThemeUtil.mThemeList.addAll(ThemeUtil.getThemeList());

        ConfigurationManager.getConfig().setCurrentTheme(ThemeUtil.mThemeList.indexOf(R.style.AppTheme_Green));
        assertEquals(0xFFE8F5E9, backgroundOfNewActivity());
        assertFalse(ThemeUtil.IsBlackAndWhiteTheme());

        ConfigurationManager.getConfig().setCurrentTheme(ThemeUtil.mThemeList.indexOf(R.style.AppTheme_BlackAndWhite));
        assertEquals(0xFFFFFFFF, backgroundOfNewActivity());
        assertTrue(ThemeUtil.IsBlackAndWhiteTheme());
    }
}
