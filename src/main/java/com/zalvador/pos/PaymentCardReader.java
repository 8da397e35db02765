/*
 * Decodes an app drawable into a Bitmap through the application context and turns every failure
 * into the checked PaymentCardReaderException.
 */
package com.zalvador.pos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads the payment card picture that the sale screen shows, from a drawable of the app, into a
 * bitmap.
 */
public class PaymentCardReader {

    /**
     * Throws when the drawable is missing or cannot be decoded as a bitmap.
     */
    public Bitmap mapToBitmap(int drawableId) throws PaymentCardReaderException {
        Bitmap bitmap;
        try {
            // Needs PosApplication.appContext to be set. An unknown id throws
            // Resources.NotFoundException, which is wrapped below with its cause kept.
            bitmap = BitmapFactory.decodeResource(PosApplication.appContext.getResources(), drawableId);
        } catch (Exception e) {
            throw new PaymentCardReaderException(e.getMessage(), e);
        }
        // decodeResource returns null rather than throwing when a resource cannot be decoded as a
        // bitmap, for example a vector drawable.
        if (bitmap == null) {
            throw new PaymentCardReaderException("Drawable " + drawableId + " is not a bitmap", null);
        }
        return bitmap;
    }
}
