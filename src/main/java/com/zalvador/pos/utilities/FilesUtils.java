/*
 * Each helper swallows its own failures: the exception is printed and the caller gets null, or the
 * fallback name in the case of GetFileNameFromUri. Both LoadImageFromWebOperations overloads open
 * the URL stream directly, and try-with-resources closes it whatever happens.
 */
package com.zalvador.pos.utilities;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Files and images: saving a picked or captured image for upload, loading an image from its URL
 * (call these off the main thread) and the display name of a content URI.
 */
public class FilesUtils {

    /**
     * Writes bitmap as a JPEG named fileName + ".jpg" into the app's cache folder. Returns the
     * file, or null when it could not be written.
     */
    public static File saveBitmap(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) return null;
        // The name depends only on fileName, so saving under the same name again replaces the
        // earlier file.
        File file = new File(context.getCacheDir(), fileName + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 of 100; JPEG has no alpha channel, so any transparency is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Downloads the image at url as a drawable; null when it cannot be loaded.
     */
    public static Drawable LoadImageFromWebOperations(String url) {
        // A malformed url already fails in the URL constructor, and that is caught here too,
        // giving null.
        try (InputStream is = new URL(url).openStream()) {
            return Drawable.createFromStream(is, "src name");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Downloads the image at url as a bitmap scaled to width pixels, keeping its aspect ratio;
     * null when it cannot be loaded.
     */
    public static Bitmap LoadImageFromWebOperations(String url, int width) {
        try (InputStream is = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            // decodeStream gives null for data that is not a decodable image.
            if (bitmap == null) return null;
            // Keeps the aspect ratio: 800x600 scaled to width 400 gives 600*400/800 = 300. A very
            // wide image would round to 0, so the height is at least 1.
            int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The display name of the file behind uri (a content or file URI as a string); the last path
     * segment when the provider gives none.
     */
    public static String GetFileNameFromUri(Context context, String uri) {
        Uri fileUri = Uri.parse(uri);
        String name = null;
        // Only content URIs are looked up through the resolver. Any other scheme, or a failed or
        // empty query, falls back to the last path segment, which is null for a URI without a
        // path.
        if ("content".equals(fileUri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(fileUri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    // getColumnIndex returns -1 when the provider has no display-name column.
                    if (index >= 0) name = cursor.getString(index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (name == null) name = fileUri.getLastPathSegment();
        return name;
    }
}
