package com.zalvador.pos.peripherals.castleeft;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;

public class QRHelper {

    /**
     * Generates a QR code image as a Bitmap.
     *
     * @param text   The text to encode in the QR code
     * @param width  The width of the QR code image
     * @param height The height of the QR code image
     * @return The generated QR code image as a Bitmap
     */
    public static Bitmap generateQRCode(String text, int width, int height) {
        Writer writer = new QRCodeWriter();
        BitMatrix bitMatrix;
        try {
            // Encoding failures are printed and turned into a null return, so callers must handle
            // a missing bitmap.
            bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }

        // QRCodeWriter may return a matrix larger than requested when the code needs more modules,
        // so the bitmap takes the matrix's own size.
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            for (int x = 0; x < bitMatrixWidth; x++) {
                // Row-major layout: index is y * width + x. For example, x=3, y=2 in a 200-wide
                // matrix lands at 403. Set modules become opaque black and unset ones opaque
                // white.
                pixels[y * bitMatrixWidth + x] = bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }

        Bitmap qrCodeBitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);
        qrCodeBitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);

        return qrCodeBitmap;
    }

    /**
     * Converts a QR code Bitmap to a PNG byte array.
     *
     * @param qrCodeBitmap The QR code Bitmap to convert
     * @return The PNG byte array representation of the QR code
     */
    public static byte[] convertToPNGBytes(Bitmap qrCodeBitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        // PNG is lossless, so the quality value 100 has no effect on the output.
        qrCodeBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
}
