/*
 * Converts colors between Android's int form and hex or CSS-style rgb strings.
 */
package com.zalvador.pos.utilities;

import android.graphics.Color;

public class ColorUtils {

    /**
     * Returns 0 for null, empty or "0", and when Color.parseColor rejects the string; for example
     * "#FF0000" gives 0xFFFF0000. Since 0 is also fully transparent, a caller cannot tell a parse
     * failure from that color.
     */
    public static int toIntColor(String colorString) {
        int color = 0;
        try {
            if (colorString != null && !colorString.equals("") && !colorString.equals("0"))
                color = Color.parseColor(colorString);
        }
        catch (Exception ex){
           color = 0;
        }
        return color;
    }

    public static String toHexString(int color) {
        // Alpha is masked off and the rest is padded to six digits: 0x800000FF gives "#0000FF".
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /**
     * Uses only the first three numbers, so alpha is ignored: "rgba(255, 128, 0, 0.5)" gives
     * "#FF8000". Fewer than three parts or a non-integer part throws, and a value over 255 gives
     * more than two hex digits.
     */
    public static String convertRgbaToHex(String rgba) {
        if (rgba != null && !rgba.trim().equals("")) {
            rgba = rgba.replace("rgba(", "").replace(")", "");
            String[] parts = rgba.split(",");
            int red = Integer.parseInt(parts[0].trim());
            int green = Integer.parseInt(parts[1].trim());
            int blue = Integer.parseInt(parts[2].trim());
            return String.format("#%02X%02X%02X", red, green, blue);
        }
        else return null;
    }
    /**
     * Keeping only digits and commas accepts both the rgb( and rgba( forms, so "rgb(10,20,30)"
     * gives "#0A141E". The alpha loses its decimal point, but it is never read.
     */
    public static String convertRgbOrRgbaToHex(String rgba) {
        if (rgba != null && !rgba.trim().equals("")) {
            // Remove any characters that are not a digit or a comma
            rgba = rgba.replaceAll("[^0-9,]", "");
            String[] parts = rgba.split(",");
            int red = Integer.parseInt(parts[0].trim());
            int green = Integer.parseInt(parts[1].trim());
            int blue = Integer.parseInt(parts[2].trim());
            return String.format("#%02X%02X%02X", red, green, blue);
        }
        else return null;
    }
}
