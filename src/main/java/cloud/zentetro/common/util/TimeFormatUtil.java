/*
 * Formats durations and minute counts for display. Hours come from integer division, and minutes
 * and seconds come from SimpleDateFormat fields set to GMT. Right-to-left locales get a
 * clock-style HH:mm:ss string; other locales get text with unit suffixes.
 */
package cloud.zentetro.common.util;

import com.mideza.vpnmaster.R;

import cloud.zentetro.common.app.CommonApplication;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class TimeFormatUtil {
    public static final long MINUTE_MILLIS = 60000;
    public static final long HOUR_MILLIS = MINUTE_MILLIS * 60;
    public static final long DAY_MILLIS = HOUR_MILLIS * 24;
    public static final int MINUTE_SECONDS = 60;

    public static String formatClock(long durationMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat(":mm:ss");
        // GMT stops the local zone offset from shifting the minutes and seconds; 3,725,000 ms
        // gives "01" + ":02:05".
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return String.format("%02d", durationMillis / HOUR_MILLIS) + sdf.format(durationMillis);
    }

    public static String formatDuration(long durationMillis) {
        if (LocaleUtil.isRtlLocale()) {
            return formatClock(durationMillis);
        }
        // Hours come from division rather than the formatter, so 26 hours reads "26h" instead of
        // wrapping to "02h".
        String h = String.format("%02d", durationMillis / HOUR_MILLIS);
        SimpleDateFormat sdf_m = new SimpleDateFormat("mm");
        sdf_m.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String m = sdf_m.format(durationMillis);
        SimpleDateFormat sdf_s = new SimpleDateFormat("ss");
        sdf_s.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String s = sdf_s.format(durationMillis);
        return h + "h " + m + "m " + s + "s";
    }

    public static String formatMinutesText(int minutes) {
        String text = "";
        if (minutes <= 0) {
            return text;
        }
        if (LocaleUtil.isRtlLocale()) {
            return formatMinutesAsClock(minutes);
        }
        // Example: 125 minutes gives 2 hours and 5 minutes. Exactly 60 gives only the hours part,
        // ending in a trailing space.
        int mins = minutes % 60;
        int hour = minutes / 60;
        if (hour > 0) {
            text = hour + " " + CommonApplication.getAppContext().getString(R.string.hours) + " ";
        }
        if (mins > 0) {
            text += (mins + " " + CommonApplication.getAppContext().getString(R.string.minutes));
        }
        return text;
    }

    private static String formatMinutesAsClock(int minutes) {
        return formatClock(minutes * 60 * 1000);
    }

    /**
     * 判断两个日期是否为同一天
     */
    public static boolean isSameDay(long timeStamp1, long timeStamp2) {
        TimeZone tz = TimeZone.getDefault();
        // Adding the zone offset at each timestamp turns epoch millis into local day numbers
        // before dividing, so two times at different DST offsets are still compared by local date.
        long day1 = (timeStamp1 + tz.getOffset(timeStamp1)) / DAY_MILLIS;
        long day2 = (timeStamp2 + tz.getOffset(timeStamp2)) / DAY_MILLIS;
        return day1 == day2;
    }
}
