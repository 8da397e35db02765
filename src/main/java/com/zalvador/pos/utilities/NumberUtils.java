/*
 * Formats and parses quantities and money amounts, and rounds, compares, splits and converts them
 * to and from cents. Every method is static and keeps no state. Formatting uses Locale.ENGLISH, so
 * the decimal separator is always a dot whatever the device locale is.
 */
package com.zalvador.pos.utilities;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class NumberUtils {
    public static final String QuantityFormat = "%.01f";
    public static final String AmountFormat = "%.02f";
    public static final String MainViewQuantityFormat = "%.00f";

    /**
     * Whole values drop the fraction: 3.0f gives "3" and 3.5f gives "3.5".
     */
    public static String ConvertFloatToString(float number){
        long decimal = (long) number;
        if (number == decimal )
        {
            return String.format(Locale.ENGLISH, "%d", decimal);
        }
        return String.valueOf(number);
    }

    public static float ConvertStringToFloat(String number) throws NumberFormatException{
        // Null or blank input gives 0, and a decimal comma is accepted: "1,5" gives 1.5. Any other
        // text that cannot be parsed throws NumberFormatException.
        if(number == null || number.trim().equals("")) return 0f;
        return Float.parseFloat(number.replace(",","."));
    }

    public static String ConvertAmountToString(float amount){
        return String.format(Locale.ENGLISH, AmountFormat, amount);
    }

    public static String ConvertAmountToString(double amount) {
        return String.format(Locale.ENGLISH, AmountFormat, amount);
    }

    public static String ConvertAmountToString(BigDecimal amount) {
        return String.format(Locale.ENGLISH, AmountFormat, amount);
    }

    public static String ConvertQuantityToString(float quantity) {
        long decimal = (long) quantity;
        if (quantity == decimal )
        {
            return String.format(Locale.ENGLISH, MainViewQuantityFormat, quantity);
        }
        // Format the quantity with up to four decimal places
        String formattedQuantity = String.format(Locale.ENGLISH, "%.4f", quantity);
        // Remove trailing zeros data
        return formattedQuantity.replaceAll("0*$", "")
                // Remove trailing period if it's the last character
                .replaceAll("\\.$", "");
    }

    public static String ConvertQuantityToStringAsMainView(float quantity) {
        return  ConvertQuantityToString(quantity);
    }

    public static float FixAccuracy(float val){
        // The float's exact binary value is what gets rounded half-up to two decimals, so a value
        // stored slightly below a half-cent rounds down.
        return new BigDecimal(val).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    public static float RoundToNearest(float val){
        // Rounds to two decimals: a third decimal above 5 rounds away from zero, otherwise it is dropped
        long centValue = (long)(val * 1000);
        long predict = centValue % 10;
        long round2CentValue  = 0L;
        if( Math.abs(predict) > 5 ){ // round up
            round2CentValue = centValue + (10 - Math.abs(predict));
            if(centValue < 0) round2CentValue = centValue - (10 - Math.abs(predict));
        }else{ // round down
            round2CentValue = centValue - Math.abs(predict);
            if(centValue < 0) round2CentValue = centValue + Math.abs(predict);

        }
        return (float) round2CentValue / 1000F;
    }

    /**
     * Returns false for null, empty or non-numeric text, and for numbers outside the int range.
     */
    public static boolean isInteger(String s) {
        try {
            Integer.parseInt(s);
        } catch(NumberFormatException | NullPointerException e) {
            return false;
        }
        // only got here if we didn't return false
        return true;
    }

    /**
     * Relative tolerance of 1% of the larger magnitude: 100 and 100.9 match, since 0.9 is at most
     * 1.009. Near zero the check gets strict: 0 and 0.001 do not match.
     */
    public static boolean AlmostEqual(float a, float b){
        if (a == b) return true;
        float differenceP = 0.01f;
        float absMax = Math.max(Math.abs(a), Math.abs(b));
        float diff = Math.abs(a - b);
        if (diff <= absMax * differenceP) return true;
        return false;
    }

    public static float[] divideIntoEqualParts(int numberOfParts, float inputVal, int scale) {
        BigDecimal inputValU = BigDecimal.valueOf(inputVal);
        if (numberOfParts <= 0 || scale < 0) {
            throw new IllegalArgumentException("Invalid input parameters");
        }
        BigDecimal[] parts = new BigDecimal[numberOfParts];
        // Example: 10 split into 3 parts at scale 2 gives a part value of 3.33. The last part
        // takes what is left, 10 - 6.66 = 3.34, so the parts always add up to the input exactly.
        BigDecimal partValue = inputValU.divide(
                BigDecimal.valueOf(numberOfParts),
                scale,
                RoundingMode.HALF_UP);
        BigDecimal remainingValue = inputValU;
        for (int i = 0; i < numberOfParts - 1; i++) {
            parts[i] = partValue;
            remainingValue = remainingValue.subtract(partValue);
        }
        parts[numberOfParts - 1] = remainingValue; // Allocate the remainder to the last part

        float[] r = new float[numberOfParts];
        for(int i=0;i<numberOfParts;i++){
            r[i] = parts[i].floatValue();
        }
        return r;
    }

    /*
        Convert float value-> int value
        (1.1f -> 110 cent
     */
    public static int AmountFloatToInt(float value){
        // Math.round rounds the product to the nearest cent, which absorbs float error such as
        // 1.1f * 100 coming out slightly above 110.
        return  Math.round(value * 100);
    }

    /*
      Convert int cent value-> float value
      (110 cent -> 1.1f
   */
    public static float AmountIntToFloat(int value){
        return  (float) value / 100;
    }
}
