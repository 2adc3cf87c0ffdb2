/*
 * Static helpers for short toasts, permission checks, and conversion between date strings and
 * epoch milliseconds, using SimpleDateFormat patterns in the default locale and time zone.
 */
package com.velsavia.voicesearch.constant;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyUtils {
    public static void Toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean checkPermission(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED counts as not granted.
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    /**
     * Parses date with the given pattern and throws ParseException when the start of the text does
     * not match it.
     */
    public static long getdatefromstring(String dateformat, String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
        return sdf.parse(date).getTime();
    }

    /**
     * Returns the current time plus min minutes, with seconds zeroed but milliseconds kept. For
     * example, 10:15:42.300 with min 5 gives 10:20:00.300, and a negative min moves the time back.
     */
    public static long gettimeskip(int min) {
        Calendar calendar = Calendar.getInstance();
        calendar.getTimeInMillis();
        calendar.add(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 00);

        return calendar.getTimeInMillis();
    }

    /**
     * Treats ms as milliseconds since the epoch and formats it in the default time zone.
     */
    public static String gettimestring(long ms, String format) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat(format);
        return simpleFormat.format(ms);
    }
}
