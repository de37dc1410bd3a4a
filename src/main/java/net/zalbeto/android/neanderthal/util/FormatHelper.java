package net.zalbeto.android.neanderthal.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Number, price and date formatting in Brazilian Portuguese.
 */
public class FormatHelper {

    private static final Locale PT_BR = new Locale("pt", "BR");

    public static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Brazilian reais, e.g. 12.5 gives "R$ 12,50" (with a plain space).
     */
    public static String formatPrice(double price) {
        return NumberFormat.getCurrencyInstance(PT_BR).format(price).replace('\u00A0', ' ');
    }

    /**
     * Whole part of a price, e.g. 12.5 gives "12".
     */
    public static String toPrice(float price) {
        return String.valueOf(Math.round(price * 100) / 100);
    }

    /**
     * Two-digit cents of a price, e.g. 12.5 gives "50" and 9.99 gives "99".
     */
    public static String toCents(float price) {
        return String.format(Locale.US, "%02d", Math.round(price * 100) % 100);
    }

    /**
     * API date "yyyy-MM-dd'T'HH:mm:ss" as "dd/MM/yyyy HH:mm"; null gives "" and text that does not
     * parse is returned as it is.
     */
    public static String formatDateTime(String date) {
        if (date == null) {
            return "";
        }
        try {
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy HH:mm", PT_BR);
            return output.format(input.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
