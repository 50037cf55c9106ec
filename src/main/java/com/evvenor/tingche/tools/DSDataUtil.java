/*
 * Formats and parses dates for display: the current date and time in several patterns, day
 * arithmetic, comparison and weekday names. Most methods build a fresh SimpleDateFormat per call,
 * in the default locale and time zone; getDateTime reuses the static yyyy-MM-dd formatter, and
 * getDayNumText and getWeek take today's date from it. Parsing methods expect yyyy-MM-dd unless
 * stated, and most turn a parse failure into a fallback such as "", false or 0 instead of
 * throwing.
 */
package com.evvenor.tingche.tools;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 *
 * 时间
 *
 */
public class DSDataUtil {
    /**
     * Used only by getDateTime; the other methods create their own formatter.
     */
    private static SimpleDateFormat sdf_datetime_format = new SimpleDateFormat(
            "yyyy-MM-dd");
    /***
     * 日期格式
     */
    public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /***
     * 日期格式
     */
    public static final String DATETIME_DAY_FORMAT = "yyyy-MM-dd";
    /***
     * 日期格式
     */
    public static final String DATETIME_SPLIT_FORMAT = "yyyy/MM/dd";
    /***
     * 日期格式
     */
    public static final String YEAR_MONTH_FORMAT = "yyyy-MM";
    /***
     * 日期格式
     */
    public static final String HANZI_YEAR_MONTH_FORMAT = "yyyy年M月";



    public static String getDateTime() {
        try {
            // Today's date as yyyy-MM-dd in the default time zone.
            return sdf_datetime_format.format(Calendar.getInstance().getTime());
        }
        catch (Exception e) {
            Log.d("DateUtil.getDateTime():", e.getMessage());
            return "";
        }
    }

    public static String getTomorrowDate(){
        SimpleDateFormat sdf = new SimpleDateFormat(DATETIME_DAY_FORMAT);
        Calendar ca = Calendar.getInstance();
        // add() carries into month and year, so the last day of a month gives the first of the
        // next.
        ca.add(Calendar.DAY_OF_MONTH, 1);
        return sdf.format(ca.getTime());

    }

    /**
     * yyyy年M月 prints the month without padding, e.g. month 3 as 3月.
     */
    public static String getHanZiDateTime() {
        try {
            return new SimpleDateFormat(
                    HANZI_YEAR_MONTH_FORMAT).format(Calendar.getInstance()
                    .getTime());
        }
        catch (Exception e) {
            Log.d("DateUtil.getDateTime():", e.getMessage());
            return "";
        }
    }

    public static String getYearAndMonthTime() {
        try {
            return new SimpleDateFormat(
                    YEAR_MONTH_FORMAT).format(Calendar.getInstance()
                    .getTime());
        }
        catch (Exception e) {
            Log.d("DateUtil.getDateTime():", e.getMessage());
            return "";
        }
    }

    public static String getDateTimeAll() {
        try {
            return new SimpleDateFormat(DATETIME_FORMAT).format(Calendar
                    .getInstance().getTime());
        }
        catch (Exception e) {
            Log.d("DateUtil.getDateTime():", e.getMessage());
            return "";
        }
    }

    public static String getDateHour() {
        try {
            // Time of day only, on the 24-hour clock.
            return new SimpleDateFormat("HH:mm:ss").format(Calendar
                    .getInstance().getTime());
        }
        catch (Exception e) {
            Log.d("DateUtil.getDateTime():", e.getMessage());
            return "";
        }
    }

    /**
     * True when begin is later than end by a whole second or more. E.g. a 30,000 ms gap gives 30,
     * true; exactly 120,000 ms gives 120, true; a gap under a second or a negative gap gives false.
     */
    public static boolean compareTwoDateOfSecond(Date beginDate,Date endDate){
        long time1 = beginDate.getTime();
        long time2 = endDate.getTime();
        long diff =time1-time2;
        long seconds = diff / 1000;
        return seconds>0;
    }


    /**
     * specifiedDay must be yyyy-MM-dd; otherwise "" is returned.
     */
    public static String getSpecifiedDayAfter(String specifiedDay) {// 获取指定日期下一天的时间
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat(DATETIME_DAY_FORMAT).parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // Calendar is lenient by default, so day 31 plus one rolls into the next month.
        c.set(Calendar.DATE, day + 1);
        return new SimpleDateFormat(DATETIME_DAY_FORMAT).format(c.getTime());
    }

    /**
     * Compares whole days only; equal dates, or either one not yyyy-MM-dd, give false.
     */
    public static boolean isDateOneBigger(String date1, String date2) {//比较前者是否大于后者

        boolean isBigger = false;
        SimpleDateFormat sdf = new SimpleDateFormat(DATETIME_DAY_FORMAT);
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(date1);
            dt2 = sdf.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
            return isBigger;
        }
        if (dt1.getTime() > dt2.getTime()) {
            isBigger = true;
        } else if (dt1.getTime() < dt2.getTime()) {
            isBigger = false;
        }
        return isBigger;
    }

    /**
     * Midnight-free date only; the time part of the millisecond value is dropped.
     */
    public static String getDateDayString(long time) {
        return new SimpleDateFormat(DATETIME_DAY_FORMAT).format(new Date(time));
    }

    /**
     * format is any SimpleDateFormat pattern; an invalid one makes the constructor throw
     * IllegalArgumentException.
     */
    public static String getDateString(long time, String format) {
        return new SimpleDateFormat(format).format(new Date(time));
    }
    public static String getDateByDate(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    public static int getYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static String translateDateFormat(String toTransDate, String format) {
        SimpleDateFormat formatFrom = new SimpleDateFormat(DATETIME_DAY_FORMAT);
        SimpleDateFormat formatTo = new SimpleDateFormat(format);
        Date date = null;
        String res = "";
        try {
            date = formatFrom.parse(toTransDate);
            // res stays "" when toTransDate is not yyyy-MM-dd.
            res = formatTo.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Days from today to end as the project and task lists show them: 3 gives "还剩3天", 0 (ends
     * today) "还剩0天" and -2 "已超时2天".
     */
    public static String getDayNumText(String end) {
        long dayNum = getDayNum(getDateTime(), end);
        return dayNum < 0 ? "已超时" + Math.abs(dayNum) + "天" : "还剩" + dayNum + "天";
    }

    /**
     * Whole days from begin to end, both yyyy-MM-dd; negative when end is earlier and 0 when
     * either fails to parse. Division truncates toward zero, so a gap of 3×86,400,000 ms gives 3,
     * and a gap one hour short of that, as across a daylight-saving change, gives 2.
     */
    public static long getDayNum(String begin,String end) {
        SimpleDateFormat myFormatter = new SimpleDateFormat(DATETIME_DAY_FORMAT);
        Date beginDate = null;
        Date endDate = null;
        long day=0;
        try {
            beginDate = myFormatter.parse(begin);
            endDate = myFormatter.parse(end);
        } catch (Exception e) {
            e.printStackTrace();
            return day;
        }
        day = (endDate.getTime()-beginDate.getTime())/(24*60*60*1000);
        return day;
    }

    public static boolean isWeekend(String date) {
        SimpleDateFormat myFormatter = new SimpleDateFormat(DATETIME_DAY_FORMAT);
        Date d = null;
        boolean weekend = false;
        try {
            d = myFormatter.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            // A parse failure skips this check and leaves weekend false.
            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {//周日和周六
                weekend = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weekend;
    }

    public static String dateToWeek(String date) {
        SimpleDateFormat myFormatter = new SimpleDateFormat(DATETIME_DAY_FORMAT);
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        try {
            cal.setTime(myFormatter.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weeks
        // from 星期日. If parsing fails, the calendar keeps the current time and today's weekday is
        // returned.
        return weeks[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }
    public static String getWeek() {
        SimpleDateFormat myFormatter = new SimpleDateFormat(DATETIME_DAY_FORMAT);
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        try {
            // Round-trips today's yyyy-MM-dd string to get today's weekday.
            cal.setTime(myFormatter.parse(getDateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return weeks[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }
    public static String getPastDate(int past,Date date) {//date 之前 past 天的日期
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The lenient Calendar carries a day of zero or below into earlier months: day 3 with past
        // 5 sets day -2, the third-to-last day of the previous month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - past);
        SimpleDateFormat format = new SimpleDateFormat(DATETIME_DAY_FORMAT);
        return format.format(calendar.getTime());
    }

    public static String translateTime(String time) {//翻译时间为：yyyy年MM月dd日
        // Input must be yyyy-MM-dd HH:mm:ss; anything unparseable returns "".
        SimpleDateFormat formatFrom = new SimpleDateFormat(DATETIME_FORMAT);
        try {
            Date date = formatFrom.parse(time);
            return new SimpleDateFormat("yyyy年MM月dd日").format(date);
        } catch (Exception e) {
            return "";
        }
    }
}
