/*
 * Static helpers that turn dates into text and numbers and back again. They convert between Date,
 * yyyyMMdd strings and integers, and Chinese weekday labels, and they shift dates by days, hours,
 * seconds or months. Others list the dates of a month, or describe elapsed time and durations in
 * Chinese. Many methods build on parseDate and formatDateWithPattern. Each call creates its own
 * Calendar and SimpleDateFormat, so no formatter instance is shared between calls, and all results
 * follow the JVM's default time zone and locale.
 */
package app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DateUtils {
    /**
     * Pattern used by getDaysBetween and getNextDayString for both parsing and formatting.
     */
    public static final String DEFAULT_DATE_PATTERN = "yyyyMMdd";

    /**
     * Parses the integer as yyyyMMdd, formats it with a trailing space, then appends one weekday
     * character, so 20240101 (a Monday) gives "2024/01/01 一". A null or unparseable value makes
     * parseDate return null, and setTime then throws NullPointerException.
     */
    public static String formatDateWithWeekdaySuffix(Integer dateVal) {
        String res;
        Date curDate = parseDate(String.valueOf(dateVal), "yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        // DAY_OF_WEEK runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7), so exactly one of
        // the seven checks below matches.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        res = formatDate(curDate, "yyyy/MM/dd ");
        if (week == Calendar.SUNDAY) {
            res += "日";
        }

        if (week == Calendar.MONDAY) {
            res += "一";
        }

        if (week == Calendar.TUESDAY) {
            res += "二";
        }

        if (week == Calendar.WEDNESDAY) {
            res += "三";
        }

        if (week == Calendar.THURSDAY) {
            res += "四";
        }

        if (week == Calendar.FRIDAY) {
            res += "五";
        }

        if (week == Calendar.SATURDAY) {
            res += "六";
        }
        return res;
    }

    /**
     * HOUR_OF_DAY is the 24-hour field, giving 0 to 23 in the default time zone.
     */
    public static int getCurrentHour() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        return hour;
    }

    /**
     * Returns 1 for Sunday through 7 for Saturday.
     */
    public static int getCurrentDayOfWeekNumber() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek;
    }

    /**
     * Parses a yyyy-MM-dd string and returns its DAY_OF_WEEK, 1 for Sunday through 7 for Saturday.
     */
    public static int getDayOfWeekNumber(String date, int i) {
        int dayOfWeek;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        Date parsedDate = null;
        try {
            parsedDate = sdf.parse(date);
            cal.setTime(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek;
    }

    /**
     * Subtracting a month clamps the day, so on 2024-03-31 this goes to 2024-02-29 and returns
     * 202402, and in January 2024 it returns 202312.
     */
    public static int getPreviousMonthInt() {
        Calendar curDate = Calendar.getInstance();
        curDate.setTime(new Date());
        curDate.add(Calendar.MONTH, -1);
        return Integer.parseInt(DateUtils.formatDate(curDate.getTime(), "yyyyMM"));
    }

    public static String toDateString(Date date) {
        return formatDateWithPattern(date, "yyyyMMdd");
    }

    /**
     * Interprets the epoch milliseconds in the default time zone, so the same instant can yield
     * different labels on machines in different zones.
     */
    public static String getChineseWeekdayFromMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(millis));
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        String res = null;
        if (week == Calendar.SUNDAY) {
            res = "周日";
        }

        if (week == Calendar.MONDAY) {
            res = "周一";
        }

        if (week == Calendar.TUESDAY) {
            res = "周二";
        }

        if (week == Calendar.WEDNESDAY) {
            res = "周三";
        }

        if (week == Calendar.THURSDAY) {
            res = "周四";
        }

        if (week == Calendar.FRIDAY) {
            res = "周五";
        }

        if (week == Calendar.SATURDAY) {
            res = "周六";
        }
        return res;
    }

    /**
     * Expects a Calendar DAY_OF_WEEK constant from 1 to 7; any other value returns only the "星期"
     * prefix.
     */
    public static String getWeekdayName(int weekDay) {
        String xingqiName = "星期";
        switch (weekDay) {
            case Calendar.SUNDAY:
                xingqiName += "日";
                break;
            case Calendar.MONDAY:
                xingqiName += "一";
                break;
            case Calendar.TUESDAY:
                xingqiName += "二";
                break;
            case Calendar.WEDNESDAY:
                xingqiName += "三";
                break;
            case Calendar.THURSDAY:
                xingqiName += "四";
                break;
            case Calendar.FRIDAY:
                xingqiName += "五";
                break;
            case Calendar.SATURDAY:
                xingqiName += "六";
                break;
            default:
                break;
        }
        return xingqiName;
    }

    // Returns "" when the assembled year-month-day cannot be parsed
    public static String getZhouNameOfDate(int year, int month, int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            // The parts are joined without zero padding, as in "2024-1-5", which SimpleDateFormat
            // still accepts for MM and dd when parsing.
            calendar.setTime(sdf.parse(year + "-" + month + "-" + day));
            int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
            String zhouName = null;
            if (weekDay == 1) {
                zhouName = "周日";
            } else if (weekDay == 2) {
                zhouName = "周一";
            } else if (weekDay == 3) {
                zhouName = "周二";
            } else if (weekDay == 4) {
                zhouName = "周三";
            } else if (weekDay == 5) {
                zhouName = "周四";
            } else if (weekDay == 6) {
                zhouName = "周五";
            } else if (weekDay == 7) {
                zhouName = "周六";
            }
            return zhouName;
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A string that does not match yyyy-MM-dd makes parseDate return null, and getDayOfWeekOf then
     * throws NullPointerException. The literals 1 to 7 equal Calendar.SUNDAY to Calendar.SATURDAY.
     */
    public static String getXingqiName(String qiyueriQi) {
        int weekDay = DateUtils.getDayOfWeekOf(DateUtils.parseDate(qiyueriQi, "yyyy-MM-dd"));
        String xingqiName = null;
        if (weekDay == 1) {
            xingqiName = "星期日";
        } else if (weekDay == 2) {
            xingqiName = "星期一";
        } else if (weekDay == 3) {
            xingqiName = "星期二";
        } else if (weekDay == 4) {
            xingqiName = "星期三";
        } else if (weekDay == 5) {
            xingqiName = "星期四";
        } else if (weekDay == 6) {
            xingqiName = "星期五";
        } else if (weekDay == 7) {
            xingqiName = "星期六";
        }
        return xingqiName;
    }

    /**
     * Same lookup as getXingqiName, but with the "周" labels; it has the same null behaviour on
     * unparseable input.
     */
    public static String getZhouName(String qiyueriQi) {
        int weekDay = DateUtils.getDayOfWeekOf(DateUtils.parseDate(qiyueriQi, "yyyy-MM-dd"));
        String xingqiName = null;
        if (weekDay == 1) {
            xingqiName = "周日";
        } else if (weekDay == 2) {
            xingqiName = "周一";
        } else if (weekDay == 3) {
            xingqiName = "周二";
        } else if (weekDay == 4) {
            xingqiName = "周三";
        } else if (weekDay == 5) {
            xingqiName = "周四";
        } else if (weekDay == 6) {
            xingqiName = "周五";
        } else if (weekDay == 7) {
            xingqiName = "周六";
        }
        return xingqiName;
    }

    public static int getDayOfWeekOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * month0 is taken as 1-based and shifted to Calendar's 0-based months, so makeDate(2024, 3, 5)
     * falls in March.
     */
    public static Date makeDate(int year, int month0, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month0 - 1, day);
        return calendar.getTime();
    }

    public static int getDaysBetween(String start, String end) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(DEFAULT_DATE_PATTERN);
        Date date1 = sdf.parse(start);
        Date date2 = sdf.parse(end);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        long time1 = cal.getTimeInMillis();
        cal.setTime(date2);
        long time2 = cal.getTimeInMillis();
        // Millisecond difference divided by 86,400,000 and rounded, so a 23- or 25-hour day across
        // a daylight-saving change still counts as one. For example, 20240101 to 20240111 gives
        // 10, and a reversed pair gives -10.
        long daysBetween = Math.round((time2 - time1) / (1000 * 3600 * 24.0));
        // Going through a String means a day count outside the int range throws
        // NumberFormatException instead of being truncated.
        return Integer.parseInt(String.valueOf(daysBetween));
    }

    /**
     * Calendar.add carries across month and year ends, so "20241231" becomes "20250101".
     * Unparseable input throws ParseException.
     */
    public static String getNextDayString(String dateStr) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT_DATE_PATTERN);
        Date parsedDate = format.parse(dateStr);
        Calendar cal = Calendar.getInstance();
        cal.setTime(parsedDate);
        cal.add((Calendar.DATE), +1);
        return format.format(cal.getTime());
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    public static Date getCurrentDateMinusOneDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Adding to DAY_OF_YEAR also carries into the previous year, so on January 1 the result is
        // December 31.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        return calendar.getTime();
    }

    public static Date getYesterday() {
        return getCurrentDateMinusOneDay();
    }

    public static Date getDateTwoDaysAgo() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_YEAR, -2);
        return calendar.getTime();
    }

    public static Date getDateSevenDaysAgo() {
        Calendar calendar = Calendar.getInstance();
        // getInstance already holds the current moment, so no setTime is needed.
        calendar.add(Calendar.DATE, -7);
        return calendar.getTime();
    }

    public static Date getDateSevenDaysAfter(int dateInt) {
        return addDaysToIntDate(dateInt, 7);
    }

    public static Date getNextDateFromInt(int dateInt) {
        return addDaysToIntDate(dateInt, 1);
    }

    /**
     * The integer is read as yyyyMMdd and the result is at midnight; 20240228 plus 1 gives
     * 2024-02-29 and plus 7 gives 2024-03-06. An integer that does not parse makes parseDate
     * return null, and setTime then throws.
     */
    public static Date addDaysToIntDate(int dateInt, int days) {
        String dateString = Integer.toString(dateInt);
        Date date = DateUtils.parseDate(dateString, "yyyyMMdd");
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    public static Date getLastDayOfMonthFromInt(Integer dateVal) {
        Calendar cl = Calendar.getInstance();
        // yyyyMM is parsed to the first of that month. Rolling DATE back from day 1 wraps within
        // the same month instead of moving to the previous one, so 202402 yields 2024-02-29.
        cl.setTime(parseDate(String.valueOf(dateVal), "yyyyMM"));
        cl.set(Calendar.DATE, 1);
        cl.roll(Calendar.DATE, -1);
        return cl.getTime();
    }

    // Returns null when the string does not match the pattern
    public static Date parseDate(String str, String format) {
        String defaultFormat = format;
        if (format == null)
            defaultFormat = "yyyy-MM-dd HH:mm:ss.SSS";

        // SimpleDateFormat is lenient by default, so out-of-range fields roll over; for example
        // "20240230" with yyyyMMdd parses to 2024-03-01 rather than failing.
        DateFormat dateFormat = new SimpleDateFormat(defaultFormat);
        try {
            Date d = dateFormat.parse(str);
            return d;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A null date gives an empty string. A null or blank pattern falls back to yyyyMMdd.
     */
    public static String formatDateWithPattern(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        if (pattern == null || "".equals(pattern.trim())) {
            pattern = "yyyyMMdd";
        }

        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * For 2024-03-05 14:07:09 this returns 20240305140709. A null date gives "" from
     * formatDateWithPattern, which Long.parseLong rejects with NumberFormatException.
     */
    public static long toTimestampLong(Date date) {
        String format = "yyyyMMddHHmmss";
        return Long.parseLong(formatDateWithPattern(date, format));
    }

    /**
     * 14:07:09 becomes 140709; leading zeros of the hour are lost in the int, so 09:05:00 becomes
     * 90500.
     */
    public static int toIntTime(Date date) {
        return Integer.parseInt(formatDateWithPattern(date, "HHmmss"));
    }

    public static int toIntDate(Date date) {
        return Integer.parseInt(formatDateWithPattern(date, "yyyyMMdd"));
    }

    /**
     * Unlike formatDateWithPattern, this has no fallback for a null date or pattern; both reach
     * SimpleDateFormat directly.
     */
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        return df.format(date);
    }

    /**
     * Passing a null pattern selects the yyyyMMdd fallback in formatDateWithPattern.
     */
    public static String formatDefault(Date date) {
        return formatDateWithPattern(date, null);
    }

    public static String formatDateHour(Date date) {
        return formatDateWithPattern(date, "yyyyMMddHH");
    }

    public static int getCurrentMinute() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int minutes = c.get(Calendar.MINUTE);
        return minutes;
    }

    /**
     * Only the day field is changed, so the result keeps the current time of day.
     */
    public static Date getFirstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date firstDay = calendar.getTime();
        return firstDay;
    }

    public static Date addDays(int i) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, i);
        return calendar.getTime();
    }

    /**
     * Negative i moves backwards; Calendar.add carries across month and year boundaries.
     */
    public static Date addDaysToDate(Date date, int i) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, i);
        return calendar.getTime();
    }

    public static Date addHours(int i) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, i);
        return calendar.getTime();
    }

    public static Date addSeconds(Date date, int i) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.SECOND, i);
        return calendar.getTime();
    }

    /**
     * The day is clamped when the next month is shorter, so 2024-01-31 becomes 2024-02-29.
     */
    public static Date addMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTime();
    }

    // Dates of the given month of the current year, last day first; the current month stops at today
    public static List<String> listDatesOfMonth(int yearmonth0) {
        List<String> days = new ArrayList<String>();
        Calendar now = Calendar.getInstance();
        // Only the month number is compared with the current month, so a matching month returns
        // today back to day 1 from listDatesOfCurrentMonthToToday. For example, on 2024-05-10,
        // listDatesOfMonth(5) gives 10 entries and listDatesOfMonth(2) gives 29 entries, from
        // "2024-02-29" down to "2024-02-01".
        if (yearmonth0 == (now.get(Calendar.MONTH) + 1)) {
            return listDatesOfCurrentMonthToToday();
        }
        Calendar specificMonth = new GregorianCalendar(now.get(Calendar.YEAR), yearmonth0 - 1, 1);
        // getActualMaximum gives the true length of that month, including leap-year Februaries.
        int lastMonthToDay = specificMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = lastMonthToDay; i >= 1; i--) {
            now.set(specificMonth.get(Calendar.YEAR), specificMonth.get(Calendar.MONTH), i);
            // Rebuilding from the year, month and day fields gives a calendar at midnight,
            // dropping the time of day carried by now.
            GregorianCalendar day = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            String dayOfMonth = formatDateWithPattern(day.getTime(), "yyyy-MM-dd");
            days.add(dayOfMonth);
        }
        return days;
    }

    public static List<String> listDatesOfCurrentMonthToToday() {
        List<String> days = new ArrayList<String>();
        Calendar now = Calendar.getInstance();
        int nowDate = now.get(Calendar.DATE);
        // Counts down from today's day of month, so the list starts at today and ends at the
        // first.
        for (int i = nowDate; i >= 1; i--) {
            now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), i);
            GregorianCalendar day = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            String dayOfMonth = formatDateWithPattern(day.getTime(), "yyyy-MM-dd");
            days.add(dayOfMonth);
        }
        return days;
    }

    /**
     * Like listDatesOfMonth, but stops at day0 inclusive; a day0 larger than the month's length
     * gives an empty list. For the current month day0 is not used and the list runs through day 1.
     */
    public static List<String> listDatesOfMonthFromDay(int yearmonth0, int day0) {
        List<String> days = new ArrayList<String>();
        Calendar now = Calendar.getInstance();
        if (yearmonth0 == (now.get(Calendar.MONTH) + 1)) {
            return listDatesOfCurrentMonthToToday();
        }
        Calendar specificMonth = new GregorianCalendar(now.get(Calendar.YEAR), yearmonth0 - 1, 1);
        int lastMonthToDay = specificMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = lastMonthToDay; i >= day0; i--) {
            now.set(specificMonth.get(Calendar.YEAR), specificMonth.get(Calendar.MONTH), i);
            GregorianCalendar day = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            String dayOfMonth = formatDateWithPattern(day.getTime(), "yyyy-MM-dd");
            days.add(dayOfMonth);
        }
        return days;
    }

    public static String formatMillisString(String millis, String pattern) {
        SimpleDateFormat simpleDf = new SimpleDateFormat(pattern);
        // Long.valueOf throws NumberFormatException if the string is not a decimal number.
        long millisLong = Long.valueOf(millis);
        Date date = new Date(millisLong);
        return simpleDf.format(date);
    }

    public static Date getMonthEndDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling DATE back from day 1 wraps to the month's last day; the input's time of day is
        // kept.
        calendar.roll(Calendar.DATE, -1);
        return calendar.getTime();
    }

    public static String formatMillisAsDate(Long millis) {
        // A null Long fails on unboxing with NullPointerException.
        Date date = new Date(millis);
        GregorianCalendar now = new GregorianCalendar();
        now.setTime(date);
        SimpleDateFormat simpleDf = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDf.format(now.getTime());
    }

    public static String formatRelativeTime(Long time) {
        try {
            // Math.abs makes a future time read the same as an equally distant past time. The
            // elapsed seconds are split into whole days, then leftover hours, then leftover
            // minutes.
            Long diffTime = Math.abs((System.currentTimeMillis() - time) / 1000);
            Long diffDays = diffTime / (60 * 60 * 24);
            Long diff = diffTime - diffDays * (60 * 60 * 24);
            Long diffHours = diff / (60 * 60);
            diff = diff - diffHours * (60 * 60);
            Long diffMinutes = diff / 60;
            // Elapsed time of 48 hours or more gives the MM-dd date, and 24 to 48 hours gives "昨天"
            // plus HH:mm. For example, 90 minutes ago gives diffDays 0 and diffHours 1, so the
            // result is "1小时前". Because minutes must exceed 1, anything under two minutes returns
            // "刚刚".
            if (diffDays > 0) {
                if (diffDays > 1) {
                    return formatDate(new Date(time), "MM-dd");
                } else {
                    return "昨天" + formatDate(new Date(time), "HH:mm");
                }
            }
            if (diffHours > 0) {
                return diffHours + "小时前";
            }
            if (diffMinutes > 1) {
                return diffMinutes + "分钟前";
            }
            return "刚刚";
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public static String formatDuration(long millis) {
        // The constants multiply to 86,400,000, which still fits in an int before widening. For
        // example, 90061000 ms splits into 1 day, 1 hour, 1 minute and 1 second, giving
        // "1天1小时1分1秒".
        long days = millis / (60 * 60 * 24 * 1000);
        long diff = millis - days * (60 * 60 * 24 * 1000);
        long diffHours = diff / (60 * 60 * 1000);
        diff = diff - diffHours * (60 * 60 * 1000);
        long diffMinutes = diff / (60 * 1000);
        diff = diff - diffMinutes * (60 * 1000);
        long diffSeconds = diff / 1000;
        StringBuffer sb = new StringBuffer();
        // Units that are zero are skipped, so a zero, sub-second or negative input returns an
        // empty string.
        if (days > 0) {
            sb.append((days) + "天");
        }
        if (diffHours > 0) {
            sb.append((diffHours) + "小时");
        }
        if (diffMinutes > 0) {
            sb.append((diffMinutes) + "分");
        }
        if (diffSeconds > 0) {
            sb.append((diffSeconds) + "秒");
        }
        return sb.toString();
    }

    // Start of the day after the given date, in epoch seconds
    public static long getSecondsUntilNextDay(Date date) {
        Calendar cl = Calendar.getInstance();
        cl.setTime(date);
        // Clearing every time field to midnight before adding a day makes the result the next
        // midnight, whatever the time of day in the input.
        cl.set(Calendar.HOUR_OF_DAY, 0);
        cl.set(Calendar.MINUTE, 0);
        cl.set(Calendar.SECOND, 0);
        cl.set(Calendar.MILLISECOND, 0);
        cl.add(Calendar.DAY_OF_MONTH, +1);
        return cl.getTimeInMillis() / 1000;
    }

    public static void main(String[] args) {
        String from = "a";
        String middle = "b";
        System.out.println(new StringBuilder().append(from).append(middle).toString());
    }

    /**
     * For 2024-03-05 14:xx this gives 2024030514, which is still below Integer.MAX_VALUE for years
     * up to 2147.
     */
    public static int getDateHourInt(Date date) {
        return Integer.parseInt(formatDateWithPattern(date, "yyyyMMddHH"));
    }

}
