/*
 * Formats numbers for display. formatTicketz shortens a magnitude to a few characters plus a K, M
 * or B suffix, truncating rather than rounding, and restores the sign. ordinal appends the English
 * ordinal suffix.
 */
package com.lanravo.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtils {

    public static String formatTicketz(double originalNumber) {
        String[] suffix = new String[] { "", "K", "M", "B" };
        String number;
        String formattedNumber;

        String decimalPointStr = ".";

        StringBuilder str = new StringBuilder();
        str.append("#");
        str.append(decimalPointStr);
        str.append("##");
        String formatStr = str.toString();

        // "#.##" keeps at most two decimals and drops trailing zeros, and DOWN truncates:
        // 1,234,567 becomes 1.234567, then "1.23", giving "1.23M".
        DecimalFormat df = new DecimalFormat(formatStr);
        df.setRoundingMode(RoundingMode.DOWN);

        // The sign is removed for the threshold checks and added back at the end.
        double thousands = originalNumber < 0 ? -1 * originalNumber : originalNumber;
        int suffixIndex;

        if(thousands >= 1000000000) {
            number = df.format(thousands / 1000000000);
            suffixIndex = 3;
        } else if(thousands >= 1000000) {
            number = df.format(thousands / 1000000);

            suffixIndex = 2;
        } else if(thousands >= 1000) {
            number = df.format(thousands / 1000);

            suffixIndex = 1;
        } else {
            number = df.format(thousands);

            suffixIndex = 0;
        }

        // Long results are cut to four characters, or to the integer part when it already has
        // three digits: 12,345 gives "12.34", cut to "12.3K"; 999,999 gives "999.99", cut to
        // "999K".
        if(number.length() > 4) {
            int thousandIndex = number.indexOf(decimalPointStr);
            if(thousandIndex != -1) {
                if(thousandIndex < 3) {
                    number = number.substring(0, thousandIndex + (4 - thousandIndex));
                } else {
                    number = number.substring(0, thousandIndex);
                }
            }
        }

        formattedNumber = number + suffix[suffixIndex];

        if(originalNumber < 0) {
            formattedNumber = "-" + formattedNumber;
        }
        return formattedNumber;
    }


    /**
     * Expects a non-negative value, since a negative one gives a negative remainder and the array
     * lookup throws. Traced: 11 and 112 give "th", 22 gives "22nd", 101 gives "101st".
     */
    public static String ordinal(final int i) {
        String[] sufixes = new String[] { "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th" };
        switch (i % 100) {
            case 11:
            case 12:
            case 13:
                return i + "th";
            default:
                return i + sufixes[i % 10];

        }
    }
}
