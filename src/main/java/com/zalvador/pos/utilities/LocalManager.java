/*
 * The preference key ties the getter and both setters together: setNewLocale writes it, and
 * getLanguagePref and setLocale read it back, with English applying until something is stored.
 * getLocals gives the fixed choices for the settings spinner. Local has no equals, so a selection
 * is found in the shared list by object identity.
 */
package com.zalvador.pos.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app language: the chosen code is kept in the default preferences and applied to each
 * context by Misctool.setAppLocale, which knows the codes "nl", "en" and "se".
 */
public class LocalManager {

    private static final String LANGUAGE_KEY = "language_key";
    private static final String DEFAULT_LANGUAGE = "en";

    /**
     * A language offered in the settings; the spinner shows its name.
     */
    public static class Local {
        public String Code;
        public String Name;

        public Local(String code, String name) {
            this.Code = code;
            this.Name = name;
        }

        @Override
        public String toString() {
            return Name;
        }
    }

    /**
     * Wrapped unmodifiable, so callers cannot add, remove or reorder languages; the order here is
     * the order every caller sees.
     */
    private static final List<Local> LOCALS = Collections.unmodifiableList(new ArrayList<Local>() {
        {
            add(new Local("en", "English"));
            add(new Local("nl", "Nederlands"));
            add(new Local("se", "Svenska"));
        }
    });

    /**
     * The same list on every call, so indexOf finds an item taken from an earlier call.
     */
    public static List<Local> getLocals() {
        return LOCALS;
    }

    public static String getLanguagePref(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key yields "en"; a stored code is returned as it is, even one that is not in
        // the list.
        return prefs.getString(LANGUAGE_KEY, DEFAULT_LANGUAGE);
    }

    /**
     * Returns context with the stored language applied.
     */
    public static Context setLocale(Context context) {
        return Misctool.setAppLocale(context, getLanguagePref(context));
    }

    /**
     * Stores language and returns context with it applied.
     */
    public static Context setNewLocale(Context context, String language) {
        // commit, not apply: the caller restarts the activity right after, which reads it back.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LANGUAGE_KEY, language).commit();
        // The language passed in is applied directly rather than read back from the preferences.
        return Misctool.setAppLocale(context, language);
    }
}
