/*
 * Formats counts and durations as display strings and measures text width. Each method is static
 * and works on its own, with no shared state.
 */
package com.meltavex.camera.android.utils;

import android.text.TextPaint;

import java.util.regex.Pattern;

public class StringUtils {
    private static final String[] suffixUnits = new String[]{"", " k", " m", " b"};

    /**
     * Uses a fresh TextPaint with default settings apart from the size f. The width therefore
     * ignores any typeface or style a view would apply.
     */
    private static float measureTextWidth(String str, float f) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(f);
        return textPaint.measureText(str);
    }

    /**
     * Takes milliseconds and returns HH:MM:SS, e.g. 3725000 → 3725 s → "01:02:05". Hours do not
     * wrap, so 100 hours prints "100:00:00".
     */
    public static String formatDuration(long j) {
        long currentPosition = j / 1000;
        long j2 = currentPosition / 3600;
        long j3 = (currentPosition % 3600) / 60;
        currentPosition = (currentPosition % 3600) % 60;
        return new StringBuilder(String.valueOf(String.format("%02d", new Object[]{Long.valueOf(j2)}))).append(":").append(String.format("%02d", new Object[]{Long.valueOf(j3)})).append(":").append(String.format("%02d", new Object[]{Long.valueOf(currentPosition)})).toString();
    }

    /**
     * Below 100000, returns the plain number followed by a space. From 100000 up, the value is
     * shown in units of 10^4 with one truncated decimal. From 10^8 up, it is shown in units of
     * 10^8 with three truncated decimals.
     */
    public static String formatCount(long j) {
        Methods.logInfo("formatStarNum", " " + j);
        if (j >= 100000000) {
            // Example 123456789: 1.23456789 × 1000 is 1234 after the cast, which is not a multiple
            // of 1000, so 1.234 is shown. 200000000 gives 2000, which prints as the whole number
            // 2.
            int i = (int) ((((double) j) / 1.0E8d) * 1000.0d);
            if (i % 1000 == 0) {
                Methods.logInfo("formatStarNum", " " + (i / 1000) + " 亿");
                return (i / 1000) + " 亿";
            }
            Methods.logInfo("formatStarNum", " " + ((((double) i) / 1000.0d) + " 亿"));
            return (((double) i) / 1000.0d) + " 亿";
        } else if (j < 100000) {
            return j + " ";
        } else {
            // Example 123456: 12.3456 × 10 → 123 → "12.3 万". For 150000: 150 is a multiple of 10,
            // so the result is "15 万".
            int i2 = (int) ((((double) j) / 10000.0d) * 10.0d);
            if (i2 % 10 == 0) {
                Methods.logInfo("formatStarNum", " " + (i2 / 10) + " 万");
                return (i2 / 10) + " 万";
            }
            Methods.logInfo("formatStarNum", " " + ((((double) i2) / 10.0d) + " 万"));
            return (((double) i2) / 10.0d) + " 万";
        }
    }

    private static String removeWhitespace(String str) {
        // A null string gives "".
        return str != null ? Pattern.compile("\\s*|\t|\r|\n").matcher(str).replaceAll("") : "";
    }

    /**
     * 1–59 returns seconds such as 45". 60–3599 returns minutes'seconds with two-digit seconds,
     * e.g. 125 → 2'05". Zero, negatives and an hour or more all return 0".
     */
    public static String formatVoiceDuration(int i) {
        String str = "";
        if (i > 0 && i < 60) {
            return i + "\"";
        }
        if (i >= 60 && i < 3600) {
            int i2 = i / 60;
            int i3 = i - (i2 * 60);
            try {
                return i2 + "'" + String.format("%02d", new Object[]{Integer.valueOf(i3)}) + "\"";
            } catch (Exception e) {
                e.printStackTrace();
                return str;
            }
        } else {
            return "0\"";
        }
    }

    /**
     * Truncates to one decimal and drops a zero decimal: 2.0 → "2", and 2.57 → 25.7 → 25 → "2.5".
     */
    public static String formatOneDecimal(double d) {
        double d2 = 10.0d * d;
        return d2 % 10.0d == 0.0d ? new StringBuilder(String.valueOf((((int) d2) / 10))).toString() : new StringBuilder(String.valueOf((((int) d2) / 10.0d))).toString();
    }
}
