/*
 * Static helpers for the trailer screens: one opens the trailer dialog, and the others turn
 * millisecond timestamps into short Chinese date labels using month and day patterns.
 */
package com.meltavex.camera.android.live.trailer;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.meltavex.camera.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LiveTrailerUtils {
    /**
     * The dialog is built with a fixed style, cannot be closed by touching outside it, and calls
     * onDismissListener when dismissed; addedToView is not read.
     */
    public static void showDialog(Activity host, Bundle args, boolean addedToView,
            DialogInterface.OnDismissListener onDismissListener) {
        LiveTrailerDialog dialog = LiveTrailerDialog.create(host, R.style.DialoaActivityDefaultStyle, args);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }

    /**
     * Formats into a date part and a 12-hour time part split at $; for example 7 March 2:05 PM
     * gives "03 月 07 日$02:05 PM", then "3 月 07 日" and "02:05 PM".
     */
    public static String[] formatDateParts(long t) {
        Date date = new Date(t);
        SimpleDateFormat sdf = new SimpleDateFormat("MM 月 dd 日$hh:mm a", Locale.US);
        String dateString = sdf.format(date);
        String firstChar = String.valueOf(dateString.charAt(0));
        // drop the leading zero of the month
        if ("0".equals(firstChar)) {
            // replaceFirst removes only the first zero, which is the leading month digit checked
            // above.
            dateString = dateString.replaceFirst("0", "");
        }
        return dateString.split("\\$");
    }

    /**
     * Returns 今天 when t has the same month and day as now; the year is not part of the pattern.
     */
    public static String formatDay(long t) {
        String dateString;
        long now = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        if (simpleDateFormat.format(now).equals(simpleDateFormat.format(t))) {
            dateString = "今天";
        } else {
            dateString = simpleDateFormat.format(t);
        }
        return dateString;
    }

    private static boolean isTomorrow(long t) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        long next = cal.getTimeInMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        return simpleDateFormat.format(next).equals(simpleDateFormat.format(t));
    }

    /**
     * Applies the same month-and-day check as formatDay, ignoring the year.
     */
    public static boolean isToday(long t) {
        long now = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        return simpleDateFormat.format(now).equals(simpleDateFormat.format(t));
    }

}
