/*
 * Checks Chinese resident ID numbers. An 18-character number needs 17 digits, a valid birth date
 * and a weighted checksum in its last character. A 15-digit number needs only digits and a valid
 * birth date, read as 19yyMMdd. Both forms share isDate, which parses strictly and rejects future
 * dates and years before 1900.
 */
package com.renledex.browser.newfram.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号校验
 */
public class IDCard {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 18位：17位数字、出生日期有效、末位校验码正确（X大写）；15位（旧号）：15位数字、出生日期有效
     */
    public static boolean isLegalId(String id) {
        if (id == null) {
            return false;
        }
        if (id.length() == 18) {
            // The birth date sits at indexes 6–13 as yyyyMMdd.
            if (!id.substring(0, 17).matches("\\d{17}") || !isDate(id.substring(6, 14))) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Each digit is multiplied by its weight, and the sum mod 11 selects the check
                // character. For example, a sum of 200 gives 200 % 11 = 2, which selects 'X'. The
                // comparison is exact, so a lowercase 'x' fails.
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            return id.charAt(17) == CHECK_CODES.charAt(sum % 11);
        }
        if (id.length() == 15) {
            // The old form stores the date as yyMMdd at indexes 6–11, and "19" is put in front of
            // it.
            return id.matches("\\d{15}") && isDate("19" + id.substring(6, 12));
        }
        return false;
    }

    /**
     * yyyyMMdd格式、真实存在且不晚于今天的日期
     */
    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible dates such as a 30th of February instead of rolling
        // them over into the next month.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // The year is read back from the text to enforce the 1900 lower bound.
            return !date.after(new Date()) && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }
}
