package com.peltevia.student.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts. Server times are "yyyy-MM-dd HH:mm:ss" strings; one that does not parse is shown as
 * it is.
 */
public class TimeUtils {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The current time as a file name stem, e.g. "20240501103015123".
     */
    public static String getTime() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
    }

    /**
     * For list rows: "2024-05-01 10:30".
     */
    public static String formatTimeToList(String addTime) {
        return reformat(addTime, "yyyy-MM-dd HH:mm");
    }

    /**
     * The date only: "2024-05-01".
     */
    public static String formatTimeToYMD(String addTime) {
        return reformat(addTime, "yyyy-MM-dd");
    }

    /**
     * A duration in milliseconds as "mm:ss"; 65000 gives "01:05".
     */
    public static String formatVideoTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static String reformat(String time, String pattern) {
        if (time == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(SERVER_FORMAT, Locale.getDefault()).parse(time);
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return time;
        }
    }
}
