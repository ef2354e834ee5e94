/*
 * Formats and rounds money values with one shared DecimalFormat pattern: exactly two decimal
 * places and at least one integer digit, so 5 becomes 5.00 and 0.5 becomes 0.50.
 */
package com.fenlalia.jyw.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MoneyUtils {

    public static String formatMoney(String money) {
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(Double.parseDouble(money));
    }

    public static Double parseRoundedMoney(String money) {
        DecimalFormat df = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Rounds by formatting to text and parsing it back, so the Double returned holds the
        // two-place value.
        String roundedMoney = df.format(Double.parseDouble(money));
        return Double.parseDouble(roundedMoney);
    }

    public static String formatMoneyValue(Double money) {
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(money);
    }

    public static Double roundMoney(Double money) {
        DecimalFormat df = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.parseDouble(df.format(money));
    }

}
