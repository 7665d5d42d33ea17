package com.talnovo.Drugs.Util;

import java.util.concurrent.TimeUnit;

public class timeUtils {
    /**
     * getTime compares constants by name, so a constant with the same name from another enum
     * selects the same section.
     */
    enum times {
        DAYS,HOURS,MINUTES,SECONDS;
    }

    /**
     * Gets a specific Piece of a time section
     * @param s total number of seconds
     * @param type the section to return
     * @return the amount in the requested section
     */
    @SuppressWarnings("rawtypes")
    public static int getTime(int s, Enum type) {
        int secs = s; // Grab All Seconds

        int daysS, hoursS, minsS;
        // Get Seconds for Days
        int days = (int) TimeUnit.SECONDS.toDays(secs);
        daysS = days*60*60*24;
        secs = secs - daysS;
        // Get the Rest of Seconds For Hours
        int hours = (int) TimeUnit.SECONDS.toHours(secs);
        hoursS = hours*60*60;
        secs = secs - hoursS;
        // Get the Last Seconds for the Minutes
        int minutes = (int) TimeUnit.SECONDS.toMinutes(secs);
        minsS = minutes*60;
        secs = secs - minsS;
        // Remaining Seconds
        int seconds = secs;

        if(type.name().equals(times.DAYS.name())) {
            return days;
        }else if(type.name().equals(times.HOURS.name())) {
            return hours;
        }else if(type.name().equals(times.MINUTES.name())) {
            return minutes;
        }else if(type.name().equals(times.SECONDS.name())) {
            return seconds;
        }
        return 69;
    }

    /**
     * Returns the Time Unit that has an actual Quantity
     * @param seconds total number of seconds
     * @return the name of the largest non-empty unit
     */
    public static String getTimeUnit(int seconds) {
        if(getTime(seconds, times.DAYS) < 1) {
            if(getTime(seconds, times.HOURS) < 1) {
                if(getTime(seconds, times.MINUTES) < 1) {
                    return "Seconds";
                }else{
                    return "Minutes";
                }
            }else{
                return "Hours";
            }
        }else{
            return "Days";
        }
    }
}
