/*
 * Parses a date-time string into tokens for year, month, day, hour, minute and second, and renders
 * them through letter patterns such as "y-M-D h:m". spiltDateTime splits the input and precomputes
 * several display strings, in day-first or month-first order depending on ScoreStatic.LANGUAGE_ID.
 * Each of those goes through generateString, which re-derives the numeric and zero-padded fields,
 * builds the Calendar on first use and fills in the weekday. getTime reads epoch milliseconds from
 * that Calendar and caches them. The static showTime turns a Date into a relative label: a count
 * plus a minute or hour suffix from ScoreLangue, or a formatted date.
 */
package com.dalrivo.common;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 工具类-日期格式
 */
public class DateTime implements Serializable {

    private final String TAG = "xy-DateTime:";

    /**
     * Built lazily by generateCalendar inside the first generateString call and then kept; a later
     * spiltDateTime call does not rebuild it.
     */
    private Calendar calendar = null;//日期组件
    /**
     * Tokens in the order year, month, day, hour, minute, second; how many are present decides
     * which parts generateString can fill.
     */
    private String[] datas = null;//原始日期字符
    /**
     * Pattern used by the no-argument toString. The letters Y, y, M, D, h, m, s, w and W are
     * placeholders; M is the month and m the minute.
     */
    private String dateFormat = "";//日期生成格式

    private boolean isNoTime = false;//日期字符不含时间部分时为true

    /**
     * Cached epoch milliseconds; 0 means not yet computed, so getTime derives it from the
     * Calendar.
     */
    private long time = 0l;
    /**
     * This and the following numeric and string fields are written as side effects of
     * generateString, so they stay at their defaults until a string has been generated.
     */
    private int year = 0;//年
    private String yearStr = "";//年的字符
    private String yearAbb = "";//年的字符简写
    private int month = 0;//月
    private String monthStr = "";//月的字符
    private int day = 0;//日
    private String dayStr = "";//日的字符
    private int hour = 0;//时
    private String hourStr = "";//时的字符
    private int minute = 0;//分
    private String minuteStr = "";//分的字符
    private int second = 0;//秒
    private String secondStr = "";//秒的字符
    private int weekIndex = 0;//星期：0~6
    private String week = "";//星期
    /**
     * These five display strings are computed once in spiltDateTime and only returned by their
     * getters.
     */
    private String date_MDhm;//日期MDhm
    private String date_yMDhm;//日期yMDhm
    private String date_M_Dhm;//日期M/Dhm
    private String date_MD;//日期MD
    private String date_hm;//日期hm

    /**默认星期*/
    private final String[] weekday = { "", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五","星期六" };//默认中文
    /**
     * Both arrays leave index 0 empty, so Calendar.DAY_OF_WEEK values (1 for Sunday through 7 for
     * Saturday) index them directly.
     */
    private final String[] weekdayEnglish = { "", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };//默认英文

    /**
     * 构建日期
     */
    public DateTime() {}

    /**
     * 构造方法
     * @param dateTime 格式：yyyy-m-d hh:mm:ss 或 yyyy-m-d hh:mm 或 yyyy-m-d
     */
    public DateTime(String dateTime) {
        spiltDateTime(dateTime);
    }

    /**
     * 构造方法
     * @param dateTime 格式：yyyy-m-d hh:mm:ss 或 yyyy-m-d hh:mm 或 yyyy-m-d
     * @param langue 语言（未使用）
     */
    public DateTime(String dateTime, int langue) {

        // The check runs on the raw input, before formatting. "yyyy-mm-dd" is 10 characters and
        // "yyyy-mm-dd hh" is 13, so anything shorter is treated as having no time part. A null
        // string throws here.
        if(dateTime.length() < 13){
            isNoTime = true;
        }

        // The input passes through ScoreCommon.formatDate before tokenizing, unlike the
        // one-argument constructor.
        spiltDateTime(ScoreCommon.formatDate(dateTime));
    }

    /**
     * 构造方法
     * @param dateTime 格式：yyyy-m-d hh:mm:ss 或 yyyy-m-d hh:mm 或 yyyy-m-d
     * @param langue 语言（未使用）
     * @param isZoneDiff 区域差
     */
    public DateTime(String dateTime, int langue, boolean isZoneDiff) {

        DebugUtil.error("xy-DateTime:", "检测到英文需要转换为时间的内容长度："+dateTime.length());
        if(dateTime.length() < 13){
            isNoTime = true;
        }

        // Same as the two-argument constructor, except that isZoneDiff is handed on to
        // ScoreCommon.formatDate.
        spiltDateTime(ScoreCommon.formatDate(dateTime, isZoneDiff));
    }

    /**
     * 功能：获取日期时间的格式化内容和默认日期格式
     * @param dateTime
     */
    public void spiltDateTime(String dateTime) {
        // Hyphens, spaces and colons all become commas, so a "yyyy-m-d hh:mm:ss" input splits into
        // six tokens.
        String temp = ScoreCommon.replaceAll(dateTime, "-", ",");
        temp = ScoreCommon.replaceAll(temp, " ", ",");
        temp = ScoreCommon.replaceAll(temp, ":", ",");

        datas = ScoreCommon.split(temp, ",");

        // The default pattern shows only hour and minute.
        dateFormat = "h:m";
        // Languages 3 and 6 put the day before the month. The first toString call here also builds
        // the Calendar, because every toString goes through generateString.
        if (ScoreStatic.LANGUAGE_ID==3 || ScoreStatic.LANGUAGE_ID==6) {
            date_MDhm = toString("D/M h:m");
            date_yMDhm = toString("D/M/Y h:m");
            date_M_Dhm = toString("D/M h:m");
            date_MD = toString("DM");
            date_hm = toString("h:m");
        } else {
            date_MDhm = toString("M-D h:m");
            date_yMDhm = toString("y-M-D h:m");
            date_M_Dhm = toString("M/D h:m");
            date_MD = toString("MD");
            date_hm = toString("h:m");
        }
    }

    /**
     * 功能：根据参数生成日期字符串
     * @param dataFormat 日期格式,y-M-D h:m:s w(周)
     * @return 格式化的日期字符串
     */
    public String generateString(String dataFormat) {
        // Returns null for an instance made with the no-argument constructor and never given a
        // string.
        if (datas == null || datas.length < 1) {
            return null;
        }
        // Year, month and day are filled only when at least three tokens exist; otherwise Y, M and
        // D stay literally in the output.
        if (datas.length > 2) {
            year = ScoreCommon.getInteger(datas[0]);
            yearStr = datas[0];

            month = ScoreCommon.getInteger(datas[1]);
            // A token is normalized to exactly two characters: "3" becomes "03", "12" stays, "123"
            // keeps its last two characters, "23", and an empty token becomes "00".
            int length = datas[1].length();
            switch (length) {
                case 0:
                    monthStr = "00";
                    break;
                case 1:
                    monthStr = "0" + datas[1];
                    break;
                case 2:
                    monthStr = datas[1];
                    break;
                default:
                    monthStr = datas[1].substring(length - 2);
                    break;
            }

            // The day token gets the same two-character padding as the month.
            day = ScoreCommon.getInteger(datas[2]);
            length = datas[2].length();
            switch (length) {
                case 0:
                    dayStr = "00";
                    break;
                case 1:
                    dayStr = "0" + datas[2];
                    break;
                case 2:
                    dayStr = datas[2];
                    break;
                default:
                    dayStr = datas[2].substring(length - 2);
                    break;
            }

            // Only the first occurrence of each letter is passed to replaceFirst. Digits are
            // substituted in, so later letter replacements cannot hit them.
            dataFormat = ScoreCommon.replaceFirst(dataFormat, "Y", yearStr);
            dataFormat = ScoreCommon.replaceFirst(dataFormat, "M", monthStr);
            dataFormat = ScoreCommon.replaceFirst(dataFormat, "D", dayStr);
        }

        // Hour and minute need at least five tokens; with fewer, both placeholders become "00".
        if (datas.length > 4) {
            hour = ScoreCommon.getInteger(datas[3]);
            int length = datas[3].length();
            switch (length) {
                case 0:
                    hourStr = "00";
                    break;
                case 1:
                    hourStr = "0" + datas[3];
                    break;
                case 2:
                    hourStr = datas[3];
                    break;
                default:
                    hourStr = datas[3].substring(length - 2);
                    break;
            }

            minute = ScoreCommon.getInteger(datas[4]);
            length = datas[4].length();
            switch (length) {
                case 0:
                    minuteStr = "00";
                    break;
                case 1:
                    minuteStr = "0" + datas[4];
                    break;
                case 2:
                    minuteStr = datas[4];
                    break;
                default:
                    minuteStr = datas[4].substring(length - 2);
                    break;
            }

            dataFormat = ScoreCommon.replaceFirst(dataFormat, "h", hourStr);
            dataFormat = ScoreCommon.replaceFirst(dataFormat, "m", minuteStr);
        } else {
            dataFormat = ScoreCommon.replaceFirst(dataFormat, "h", "00");
            dataFormat = ScoreCommon.replaceFirst(dataFormat, "m", "00");
        }

        // Seconds need a sixth token; otherwise "s" becomes "00".
        if (datas.length > 5) {
            second = ScoreCommon.getInteger(datas[5]);
            int length = datas[5].length();
            switch (length) {
                case 0:
                    secondStr = "00";
                    break;
                case 1:
                    secondStr = "0" + datas[5];
                    break;
                case 2:
                    secondStr = datas[5];
                    break;
                default:
                    secondStr = datas[5].substring(length - 2);
                    break;
            }

            dataFormat = ScoreCommon.replaceFirst(dataFormat, "s", secondStr);
        } else {
            dataFormat = ScoreCommon.replaceFirst(dataFormat, "s", "00");
        }

        // This must come after the numeric fields above, because generateCalendar reads year,
        // month, day, hour, minute and second.
        if (calendar == null) {
            generateCalendar();
        }

        // 处理年的缩写
        if (dataFormat.indexOf("y") >= 0) {
            // "y" is a two-digit year: a two-character token is used as is, and a four-character
            // one loses its first two characters.
            if (datas[0].length() == 2) {
                yearAbb = datas[0];
                dataFormat = ScoreCommon.replaceFirst(dataFormat, "y", yearAbb);
            } else if (datas[0].length() == 4) {
                yearAbb = datas[0].substring(2);
                dataFormat = ScoreCommon.replaceFirst(dataFormat, "y", yearAbb);
            } else {
                yearAbb = "";
                // For any other year length, "y-" is passed with an empty replacement, so "y-M-D"
                // renders as month and day only.
                dataFormat = ScoreCommon.replaceFirst(dataFormat, "y-", "");
            }
        }

            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weekIndex runs from 0 to 6.
            // It is computed on every call, even when the pattern has no w or W.
            weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            week = ScoreLangue.all_week[weekIndex];
            if (dataFormat.indexOf("w") >= 0) {
                dataFormat = ScoreCommon.replaceFirst(dataFormat, "w", week);
            }

        // "w" and "W" both take the same ScoreLangue week name.
        if (dataFormat.indexOf("W") >= 0) {
            dataFormat = ScoreCommon.replaceFirst(dataFormat, "W", week);
        }
        return dataFormat;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public String[] getDatas() {
        return datas;
    }

    public String getDate_hm() {
        return date_hm;
    }

    public String getDate_MD() {
        return date_MD;
    }

    public String getDate_MDhm() {
        return date_MDhm;
    }

    public String getDate_yMDhm() {
        return date_yMDhm;
    }

    public String getDate_M_Dhm() {
        DebugUtil.debug("xy-DateTime:", date_M_Dhm);
        return date_M_Dhm;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public long getTime() {
        // setTime can preset this value. Only a value of 0 triggers computing it from the
        // Calendar.
        if (time == 0) {
            if (calendar == null) {
                generateCalendar();
            }
            time = calendar.getTime().getTime();
        }
        return time;
    }

    public void setTime(long _time) {
        this.time = _time;
    }

    public String[] getWeekday() {
        return weekday;
    }

    public String[] getWeekdayEnglish() {
        return weekdayEnglish;
    }

    /**
     * 功能：设置默认格式的字符串时间
     * @return 默认日期格式
     */
    @Override
    public String toString() {
        // Uses dateFormat, which spiltDateTime sets to "h:m".
        return generateString(dateFormat);
    }

    /**
     * 功能：设置特定格式的字符串时间
     * @param newDataFormat 需要生成的日期格式字符串
     * @return 新的日期格式
     */
    public String toString(String newDataFormat) {
        return generateString(newDataFormat);
    }

    /**
     * 功能：获取对应日期的完整日历属性
     */
    private void generateCalendar() {
        // Without tokens, calendar stays null.
        if (datas == null || datas.length <= 0) {
            return;
        }

        // Calendar.getInstance is lenient by default, so out-of-range values such as day 0 roll
        // into the adjacent month instead of throwing.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so a parsed month of 3 is stored as 2.
        cal.set(Calendar.MONTH, month - 1);// 月份从0开始
        cal.set(Calendar.DATE, day);// 日
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        // Milliseconds are cleared so getTime depends only on the parsed fields, not on the moment
        // the instance was created.
        cal.set(Calendar.MILLISECOND, 0);
        calendar = cal;
    }

    /**
     * 比较当前时间的时间差
     * @param ctime 比较的时间
     * @param format 超过一天时使用的日期格式，传null时为yyyy-MM-dd HH:mm
     */
    public static String showTime(final Date ctime, String format) {
        // A null Date yields an empty string.
        String text = "";
        if (ctime != null) {
            if(format==null) {
                format = "yyyy-MM-dd HH:mm";
            }
            long nowtimelong = System.currentTimeMillis();
            long ctimelong = ctime.getTime();
            // The absolute difference is used, so times in the future are labeled the same way as
            // past ones.
            long result=Math.abs(nowtimelong-ctimelong);
            if(result<60*1000){//一分钟内
                // Under 20 seconds gives the "just now" text; 20 to 59 seconds gives the other
                // sub-minute text.
                if (result / 1000 < 20) {// 少于20秒
                    text = ScoreLangue.xlistview_time_just;
                } else {
                    text = ScoreLangue.xlistview_time_ago;
                }
            }else if(result>=60*1000&&result<60*60 * 1000){// 一小时内
                // Integer division floors the value: 150000 ms gives 2 followed by the minute
                // suffix, and an hour-range difference of 9000000 ms gives 2 hours.
                long seconds = result / (60 * 1000);
                text = seconds + ScoreLangue.xlistview_time_minute;
            } else if (result >= 60 * 60 * 1000&& result < 24 * 60 * 60 * 1000) {// 一小时以上、一天以内
                long seconds = result / (60 * 60 * 1000);
                text = seconds + ScoreLangue.xlistview_time_hour;
            } else{
                // From 24 hours on, the absolute date is shown with the given or default pattern,
                // in the default locale and time zone.
                text = new SimpleDateFormat(format).format(ctime);
            }
            // Every non-empty result gets a leading space.
            text=" "+text;
        }
        return text;
    }

    /**
     * 年
     */
    public int getYear() {
        return year;
    }

    public String getYearStr() {
        return yearStr;
    }

    public String getYearAbb() {
        return yearAbb;
    }

    /**
     * 月
     */
    public int getMonth() {
        return month;
    }

    public String getMonthStr() {
        return monthStr;
    }

    /**
     * 日
     */
    public int getDay() {
        return day;
    }

    public String getDayStr() {
        return dayStr;
    }

    /**
     * 时
     */
    public int getHour() {
        return hour;
    }

    public String getHourStr() {
        return hourStr;
    }

    /**
     * 分
     */
    public int getMinute() {
        return minute;
    }

    public String getMinuteStr() {
        return minuteStr;
    }

    /**
     * 秒
     */
    public int getSecond() {
        return second;
    }

    public String getSecondStr() {
        return secondStr;
    }

    /**
     * 星期
     */
    public int getWeekIndex() {
        return weekIndex;
    }

    public String getWeek() {
        return week;
    }

    public boolean isNoTime() {
        return isNoTime;
    }

    public void setNoTime(boolean isNoTime) {
        this.isNoTime = isNoTime;
    }
}
