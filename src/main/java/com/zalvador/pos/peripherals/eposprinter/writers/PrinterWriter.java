/*
 * Builds the byte stream of one print job. Each formatting method appends an ESC/POS command and
 * each print method appends text to an in-memory buffer, which getDataAndReset or getDataAndClose
 * hands out. Images and QR codes are not written to the buffer; they come back to the caller as
 * raster commands, and printQR appends a QR command it is given. Text layout counts characters
 * against getLineWidth, and image sizes are capped at getDrawableMaxWidth.
 */
package com.zalvador.pos.peripherals.eposprinter.writers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalvador.pos.configuration.models.PrinterType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Collects ESC/POS commands and text for one print job in a buffer. The text goes out in
 * Windows-1252 (code page 16, chosen by prepareCharset). Images are cut into bands of at most
 * heightParting dot rows, each band one raster command (GS v 0) returned as its own chunk.
 * The subclasses give the printable width of the paper.
 */
public abstract class PrinterWriter {

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte FS = 0x1C;
    private static final byte LF = 0x0A;
    private static final Charset CHARSET = Charset.forName("windows-1252");

    private final int heightParting;
    private ByteArrayOutputStream bos = new ByteArrayOutputStream();

    public PrinterWriter(int parting) {
        // Example: 0, -5 or 300 give 255, while 100 stays 100.
        this.heightParting = (parting <= 0 || parting > 255) ? 255 : parting;
    }

    /** Characters on one line at normal font size. */
    protected abstract int getLineWidth();

    /** Printable dots on one line. */
    protected abstract int getDrawableMaxWidth();

    private void write(byte[] bytes) {
        bos.write(bytes, 0, bytes.length);
    }

    private void command(int... codes) {
        for (int code : codes) {
            // ByteArrayOutputStream.write(int) keeps the low eight bits, so codes up to 255, such
            // as 250, each go out as one byte.
            bos.write(code);
        }
    }

    /** ESC @: resets the printer's modes. */
    public void init() {
        command(ESC, '@');
    }

    /**
     * ESC t 16 selects code page Windows-1252 for the text that follows; the SUNMI cloud printers
     * start in Chinese character mode, which FS . leaves first.
     */
    public void prepareCharset(PrinterType printerType) {
        if (printerType == PrinterType.SUNMI_CloudPrinter_57mm_BT || printerType == PrinterType.SUNMI_CloudPrinter_57mm_IP
                || printerType == PrinterType.SUNMI_CloudPrinter_80mm_BT || printerType == PrinterType.SUNMI_CloudPrinter_80mm_IP
                || printerType == PrinterType.SUNMI_CloudPrinter_80mm_USB) {
            command(FS, '.');
        }
        command(ESC, 't', 16);
    }

    public void setAlignLeft() {
        command(ESC, 'a', 0);
    }

    public void setAlignCenter() {
        command(ESC, 'a', 1);
    }

    public void setAlignRight() {
        command(ESC, 'a', 2);
    }

    /** GS !: size 0 is normal, size n prints n+1 times as wide and as high (n up to 7). */
    public void setFontSize(int size) {
        // Example: size 1 gives (1<<4)|1 = 0x11, double width and height. Size 9 is clamped to 7
        // (0x77), and negatives become 0.
        int n = Math.max(0, Math.min(7, size));
        command(GS, '!', (n << 4) | n);
    }

    public void setEmphasizedOn() {
        command(ESC, 'E', 1);
    }

    public void setEmphasizedOff() {
        command(ESC, 'E', 0);
    }

    public void print(String text) {
        if (text == null) return;
        // Characters outside Windows-1252 become the charset's replacement byte.
        write(text.getBytes(CHARSET));
    }

    public void printLineFeed() {
        command(LF);
    }

    /** A full line of dashes (no line feed). */
    public void printLine() {
        print("-".repeat(getLineWidth()));
    }

    /** A full line of stars (no line feed). */
    public void printLineStars() {
        print("*".repeat(getLineWidth()));
    }

    /**
     * Prints str1 on the left and str2 on the right of one line, the line measured at textSize
     * (0 normal); when both do not fit, str2 goes right-aligned on the next line.
     */
    public void printInOneLine(String str1, String str2, int textSize) {
        String left = str1 == null ? "" : str1;
        String right = str2 == null ? "" : str2;
        // The usable columns shrink with the font scale. Example: 48 columns at textSize 1 give
        // 24, so "Total" and "12.50" leave 14 spaces between them.
        int lineWidth = getLineWidth() / (Math.max(0, textSize) + 1);
        int spaces = lineWidth - left.length() - right.length();
        // When the texts touch or overlap, str1 keeps its own line and str2 is padded to end at
        // the right edge. A str2 longer than the line is printed unpadded.
        if (spaces < 1) {
            print(left);
            printLineFeed();
            print(" ".repeat(Math.max(0, lineWidth - right.length())) + right);
        } else {
            print(left + " ".repeat(spaces) + right);
        }
    }

    /**
     * A table as wide as the line; the column at wrappableElement takes what the other columns
     * leave.
     */
    public Table initTable(int columns, int[] columnsMaxWidth, int wrappableElement, boolean boldHeader) {
        int others = 0;
        for (int i = 0; i < columnsMaxWidth.length; i++) {
            if (i != wrappableElement) others += columnsMaxWidth[i];
        }
        // Writes into the caller's array. Example: line width 32 and widths {0, 6, 8} with
        // wrappableElement 0 give column 0 a width of 18. When the other columns already fill the
        // line, it still gets 1.
        columnsMaxWidth[wrappableElement] = Math.max(1, getLineWidth() - others);
        return new Table(getLineWidth(), columns, columnsMaxWidth, boldHeader);
    }

    /** Prints the rows added by AddNewLine, one per line; the first in bold for a bold header. */
    public void printTable(Table table) {
        for (int i = 0; i < table.Lines.size(); i++) {
            // Bold is switched off after the header's line feed, so only that row is emphasized.
            boolean bold = table.boldHeader && i == 0;
            if (bold) setEmphasizedOn();
            print(String.join("", table.Lines.get(i)));
            printLineFeed();
            if (bold) setEmphasizedOff();
        }
    }

    /** Prints the rows added by AddNewNLine, each with its font size, bold and alignment. */
    public void printTableN(Table table) {
        for (Table.TableLine line : table.NLines) {
            if (line.Align == 1) setAlignCenter();
            else if (line.Align == 2) setAlignRight();
            else setAlignLeft();
            setFontSize(line.FontSize);
            if (line.Bold) setEmphasizedOn();
            print(String.join("", line.Line));
            printLineFeed();
            if (line.Bold) setEmphasizedOff();
        }
        // Font size and alignment go back to normal and left after the table, so they do not carry
        // into the text that follows.
        setFontSize(0);
        setAlignLeft();
    }

    /** The image as raster bands, scaled down to the printable width when wider. */
    public List<byte[]> getImageByte(Drawable drawable) {
        Bitmap bitmap;
        // A BitmapDrawable's own bitmap is used directly. Other drawables are drawn on a white
        // ARGB_8888 canvas at their intrinsic size.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Intrinsic sizes are -1 for drawables with no natural size, hence the floor of one
            // pixel.
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        return getImageByte2(bitmap, getDrawableMaxWidth());
    }

    /** The image scaled to width dots (at most the printable width), as raster bands. */
    public List<byte[]> getImageByte2(Bitmap image, int width) {
        // Example: a 1000×500 image asked for at 576 dots on a 384-dot writer becomes 384×192,
        // keeping its aspect ratio. Narrower images are scaled up the same way.
        int target = Math.min(width, getDrawableMaxWidth());
        Bitmap bitmap = image;
        if (image.getWidth() != target) {
            int height = Math.max(1, Math.round((float) image.getHeight() * target / image.getWidth()));
            bitmap = Bitmap.createScaledBitmap(image, target, height, true);
        }
        int w = bitmap.getWidth();
        int[] pixels = new int[w];
        boolean[][] dots = new boolean[bitmap.getHeight()][w];
        for (int y = 0; y < bitmap.getHeight(); y++) {
            bitmap.getPixels(pixels, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                dots[y][x] = isDark(pixels[x]);
            }
        }
        List<byte[]> bands = new ArrayList<>();
        // Example: 600 rows with heightParting 255 give bands of 255, 255 and 90 rows.
        for (int top = 0; top < dots.length; top += heightParting) {
            bands.add(raster(dots, top, Math.min(heightParting, dots.length - top), w));
        }
        return bands;
    }

    /** A QR code of data, size dots square (at most the printable width), as one raster command. */
    public byte[] getQRDataByte(String data, int size) {
        try {
            // The code is requested at side dots square, capped at the printable width. The raster
            // then uses the matrix's own width and height.
            int side = Math.min(size, getDrawableMaxWidth());
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A one-module quiet zone surrounds the code, and UTF-8 lets the data hold any text.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, side, side, hints);
            boolean[][] dots = new boolean[matrix.getHeight()][matrix.getWidth()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    dots[y][x] = matrix.get(x, y);
                }
            }
            return raster(dots, 0, dots.length, matrix.getWidth());
        } catch (Exception e) {
            e.printStackTrace();
            // Any encoding failure yields an empty command, so printQR then adds only a line feed.
            return new byte[0];
        }
    }

    public void printQR(byte[] qrData) {
        write(qrData);
        printLineFeed();
    }

    /** GS V 66 0: feeds to the cutter and cuts, leaving one point uncut. */
    public void feedPaperCutPartial(PrinterType printerType) {
        command(GS, 'V', 66, 0);
    }

    /** ESC p: a pulse on drawer pin 2, 50 ms on, 500 ms off. */
    public void drawerKick(PrinterType printerType) {
        command(ESC, 'p', 0, 25, 250);
    }

    /** The bytes collected so far; the writer starts over empty. */
    public byte[] getDataAndReset() {
        byte[] data = bos.toByteArray();
        // reset empties the buffer but keeps its capacity for the next job.
        bos.reset();
        return data;
    }

    /** The bytes collected so far; the writer is done. */
    public byte[] getDataAndClose() {
        byte[] data = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ignored) {
        }
        // The fresh stream lets the writer keep collecting bytes after this call.
        bos = new ByteArrayOutputStream();
        return data;
    }

    private static boolean isDark(int argb) {
        int alpha = Color.alpha(argb);
        // Pixels less than half opaque count as paper, so transparent backgrounds print white.
        if (alpha < 128) return false;
        // Integer luma with the 299/587/114 weights. Example: pure red gives 255·299/1000 = 76,
        // which is below 128, so it prints as a dot.
        int gray = (Color.red(argb) * 299 + Color.green(argb) * 587 + Color.blue(argb) * 114) / 1000;
        return gray < 128;
    }

    /** GS v 0: rows of width dots, eight dots a byte, most significant bit leftmost. */
    private static byte[] raster(boolean[][] dots, int top, int rows, int width) {
        // Each row is padded to whole bytes. Example: 384 dots give 48 bytes a row, so a 255-row
        // band is 8 + 48·255 = 12248 bytes.
        int bytesPerRow = (width + 7) / 8;
        byte[] data = new byte[8 + bytesPerRow * rows];
        data[0] = GS;
        data[1] = 'v';
        data[2] = '0';
        data[3] = 0;
        // After mode 0 (normal density), the width in bytes and the height in rows follow as
        // 16-bit values, low byte first.
        data[4] = (byte) (bytesPerRow & 0xFF);
        data[5] = (byte) ((bytesPerRow >> 8) & 0xFF);
        data[6] = (byte) (rows & 0xFF);
        data[7] = (byte) ((rows >> 8) & 0xFF);
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < width; x++) {
                if (dots[top + y][x]) {
                    // Example: with width 10, dot x = 9 goes to byte 1 of its row with mask 0x80
                    // >> 1 = 0x40.
                    data[8 + y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }
}
