/*
 * Formats a Calendar as a short month-day label, a compact year-month-day string, or a long
 * weekday name.
 */
package com.bramerex.utility;

import java.util.Calendar;

public class DateUtils {
    private static final  String DATE_FORMAT = "%1$02d";
     
    /**
     * Calendar.MONTH is zero-based, hence the +1: March 5 gives "3月5日".
     */
    public static String getFommatDate(Calendar calendar) {
    	return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
    }
    
    public static String getUrlDateStr(Calendar calendar) {
    	// DATE_FORMAT zero-pads to two digits, so month 3 and day 5 give the year followed by
    	// "0305".
    	return calendar.get(Calendar.YEAR) + String.format(DATE_FORMAT, calendar.get(Calendar.MONTH) + 1) + 
    	String.format(DATE_FORMAT, calendar.get(Calendar.DAY_OF_MONTH));
    }
    
    public static String getWeekDay(Calendar calendar) {
    	return android.text.format.DateUtils.getDayOfWeekString(calendar.get(Calendar.DAY_OF_WEEK), 
    			android.text.format.DateUtils.LENGTH_LONG);
    }
}
