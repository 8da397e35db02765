/*
 * Maps stored theme indexes to style resource ids through one fixed list, and reads the current
 * theme and the night-mode flag from the shared configuration.
 */
package com.zalvador.pos.themes;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The colour themes. A theme is stored in the configuration as its index in the theme list and
 * applied by setTheme(getThemeId(index)) before an activity sets its content.
 */
public class ThemeUtil {

    /**
     * Order matters: the position in this list is the index saved in the configuration, so
     * inserting a style in the middle changes which theme existing configurations load.
     */
    private static final List<Integer> THEME_STYLES = Arrays.asList(
            R.style.AppTheme,
            R.style.AppTheme_Red,
            R.style.AppTheme_Green,
            R.style.AppTheme_Purple,
            R.style.AppTheme_Orange,
            R.style.AppTheme_BlackAndWhite);

    /**
     * The style ids of the themes offered in the settings, filled by the application at start.
     */
    public static List<Integer> mThemeList = new ArrayList<>();

    public static List<Integer> getThemeList() {
        // Returns a new ArrayList on each call, so callers can change it without touching
        // THEME_STYLES, whose size Arrays.asList keeps fixed.
        return new ArrayList<>(THEME_STYLES);
    }

    /**
     * The style of the theme stored under index; an index that names no theme gives the default.
     */
    public static int getThemeId(int theme) {
        // Index 3 gives AppTheme_Purple, while 6 or -1 gives AppTheme.
        if (theme < 0 || theme >= THEME_STYLES.size()) return R.style.AppTheme;
        return THEME_STYLES.get(theme);
    }

    public static boolean IsBlackAndWhiteTheme() {
        // A stored index outside the list resolves to AppTheme here, so it gives false.
        return getThemeId(ConfigurationManager.getConfig().getCurrentTheme()) == R.style.AppTheme_BlackAndWhite;
    }

    public static boolean IsNightMode() {
        return ConfigurationManager.getConfig().getIsNightMode();
    }
}
