/*
 * Android content provider whose only work is in onCreate. onCreate opens the app's private
 * "NvpProvider" shared preferences and publishes them in a static field. CmdUtils reads that field
 * to persist the ecrId and the token counter. Every data method answers with zero or null.
 */
package pl.jaldevan.integration.lib.nvp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

public class NvpProvider extends ContentProvider {
    /**
     * Null until onCreate runs, so CmdUtils.getEcrId and nextToken need the provider to be created
     * first.
     */
    public static SharedPreferences sharedPreferences;

    public NvpProvider() {
    }

    @Override
    public boolean onCreate() {
        NvpProvider.sharedPreferences = getContext().getSharedPreferences("NvpProvider", Context.MODE_PRIVATE);
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
