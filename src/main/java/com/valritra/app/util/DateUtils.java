/*
 * Parses and formats dates and times. toDate picks one of three per-thread SimpleDateFormat
 * patterns by enum value, and isBeforeToday builds on it for day strings. friendlyTimeConvert
 * turns an epoch-millisecond value into a label relative to today's local midnight: today,
 * yesterday, same year, or another year. The last case uses isDateCurrYear. getTodayTimeMillis
 * gives the current instant, which the date picker uses as its upper bound.
 */
package com.valritra.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static enum FORMAT {
        FORMAT1,
        FORMAT2,
        FORMAT3,
    }

    /**
     * 按指定格式将字符串解析为时间
     * @param format
     * @param sdate
     * @return
     */
    public static Date toDate(FORMAT format, String sdate) {
        Date date = null;
        try {
            // FORMAT1 is full date-time, FORMAT2 is date only, and FORMAT3 is hour and minute. A
            // format object that cannot parse the text makes the method return null.
            switch (format) {
                case FORMAT1:
                    date = dateFormater1.get().parse(sdate);
                    break;
                case FORMAT2:
                    date = dateFormater2.get().parse(sdate);
                    break;
                case FORMAT3:
                    date = dateFormater3.get().parse(sdate);
                    break;
            }
        } catch (ParseException e) {
            return null;
        }
        return date;
    }

    public static boolean isBeforeToday(String date) {
        Calendar cal = Calendar.getInstance();
        Date nowDate = cal.getTime();
        Date myDate = toDate(FORMAT.FORMAT2, date);
        // Compares instants, not days. A FORMAT2 date parses to its local midnight, so today's own
        // date also counts as true.
        return nowDate.getTime() >= myDate.getTime();
    }

    public static String friendlyTimeConvert(long createTimeMillis) {
        String friendlyTime = "未知";
        try {
            // Passes through the String overload. Any exception it throws is logged, and the
            // unknown label is returned.
            friendlyTime = friendlyTimeConvert(Long.toString(createTimeMillis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return friendlyTime;
    }

    /**
     * 将时间戳转为友好时间格式
     * @param createTimeMillis 时间戳
     */
    public static String friendlyTimeConvert(String createTimeMillis) {

        // Null or empty input gets the unknown label. Non-numeric text is not caught here:
        // Long.parseLong below throws NumberFormatException.
        if (createTimeMillis == null || "".equals(createTimeMillis)) {
            return "未知";
        }

        String TODAY_SDF = "今天 HH:mm";
        String YESTERDAY_SDF = "昨天 HH:mm";
        String OTHER_SDF = "M-d HH:mm";
        String OTHER_YEAR_SDF = "yy-M-d HH:mm";
        // 86,400,000 ms, which still fits in int arithmetic before it is widened to long.
        long ONE_DAY_TIMEMILLIS = 24 * 60 * 60 * 1000;

        Date nowDate = new Date();
        Calendar nowTimeCal = Calendar.getInstance();
        nowTimeCal.setTime(nowDate);
        // Hour, minute, second and millisecond are cleared, so nowTimeMillis is today's midnight.
        nowTimeCal.set(Calendar.HOUR_OF_DAY, 0);
        nowTimeCal.set(Calendar.MINUTE, 0);
        nowTimeCal.set(Calendar.SECOND, 0);
        nowTimeCal.set(Calendar.MILLISECOND, 0);

        long nowTimeMillis = nowTimeCal.getTimeInMillis();

        long createTm = Long.parseLong(createTimeMillis);
        Date createDate = new Date(Long.parseLong(createTimeMillis));
        Calendar createCal = Calendar.getInstance();
        createCal.setTime(createDate);

        SimpleDateFormat sdf = null;

        // 今天
        if ((createTm - nowTimeMillis) >= 0 && (createTm - nowTimeMillis) < ONE_DAY_TIMEMILLIS) {
            sdf = new SimpleDateFormat(TODAY_SDF, Locale.getDefault());
            return sdf.format(createDate);
        }

        // 昨天
        if ((nowTimeMillis - createTm) > 0 && (nowTimeMillis - createTm) < ONE_DAY_TIMEMILLIS) {
            sdf = new SimpleDateFormat(YESTERDAY_SDF, Locale.getDefault());
            return sdf.format(createDate);
        }

        // 非今年
        if (!isDateCurrYear(createTimeMillis)) {
            sdf = new SimpleDateFormat(OTHER_YEAR_SDF, Locale.getDefault());
            return sdf.format(createDate);
        }

        sdf = new SimpleDateFormat(OTHER_SDF, Locale.getDefault());
        return sdf.format(createDate);
    }

    public static long getTodayTimeMillis() {
        return new Date().getTime();
    }

    /**
     * 是否是今年
     * @param createTimeMillis
     * @return 是 - true
     */
    public static boolean isDateCurrYear(String createTimeMillis) {
        // Both years come from Calendar.getInstance(), so the default time zone decides which year
        // an instant near New Year belongs to.
        boolean isCurrYear = true;
        try {
            Calendar calnow = Calendar.getInstance();
            int currYear = calnow.get(Calendar.YEAR);
            Date createDate = new Date(Long.parseLong(createTimeMillis));
            Calendar createCal = Calendar.getInstance();
            createCal.setTime(createDate);
            int createYear = createCal.get(Calendar.YEAR);

            if (currYear == createYear) {
                return isCurrYear;
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance, created lazily on
     * first get().
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormater1 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
    };

    public static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    };

    public static final ThreadLocal<SimpleDateFormat> dateFormater3 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("HH:mm", Locale.getDefault());
        }
    };
}
