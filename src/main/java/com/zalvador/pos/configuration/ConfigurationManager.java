/*
 * Keeps the app configuration in a static field and stores it in the default SharedPreferences as
 * JSON under the key "config". load must run before getConfig is used, because the field stays
 * null until then. Both methods build a Gson that writes and reads java.sql Date and Time through
 * the adapters in DateTimeJsonCustomizer, so stored values use the same text formats in both
 * directions. Each method returns false instead of throwing when anything fails.
 */
package com.zalvador.pos.configuration;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.zalvador.pos.configuration.models.Configuration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.sql.Date;
import java.sql.Time;

public class ConfigurationManager {

    /**
     * Shared by every caller; it is replaced as a whole on each successful load.
     */
    private static Configuration config;

    public static Configuration getConfig() {
        return config;
    }

    public static boolean save(Context context) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();

            // serializeNulls writes null fields explicitly rather than leaving them out of the
            // stored JSON.
            GsonBuilder gsonBuilder = new GsonBuilder()
                    .disableInnerClassSerialization()
                    .serializeNulls();
            gsonBuilder.registerTypeAdapter(Date.class,new DateTimeJsonCustomizer.DateJsonSerializer());
            gsonBuilder.registerTypeAdapter(Date.class,new DateTimeJsonCustomizer.DateJsonDeserializer());
            gsonBuilder.registerTypeAdapter(Time.class,new DateTimeJsonCustomizer.TimeJsonSerializer());
            gsonBuilder.registerTypeAdapter(Time.class,new DateTimeJsonCustomizer.TimeJsonDeserializer());
            Gson gson = gsonBuilder.create();

            String strPrefs = gson.toJson(config);

            editor.putString("config", strPrefs);
            // apply stores the change in memory at once and writes to disk in the background, so a
            // true result does not mean the data has reached disk.
            editor.apply();
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    public static boolean load(Context context) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // A missing entry gives an empty string here, and Gson turns empty input into a null
            // result instead of an error.
            String strPrefs = prefs.getString("config", "");

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Date.class,new DateTimeJsonCustomizer.DateJsonSerializer());
            gsonBuilder.registerTypeAdapter(Date.class,new DateTimeJsonCustomizer.DateJsonDeserializer());
            gsonBuilder.registerTypeAdapter(Time.class,new DateTimeJsonCustomizer.TimeJsonSerializer());
            gsonBuilder.registerTypeAdapter(Time.class,new DateTimeJsonCustomizer.TimeJsonDeserializer());

            Gson gson=gsonBuilder.create();

            config = gson.fromJson(strPrefs, Configuration.class);
            // Covers a first run or a stored JSON null, so after a successful load getConfig never
            // returns null.
            if (config == null)
                config = new Configuration();
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

}
