package com.ralsania.animatedwatchfaces.framework.tools;

import java.util.Calendar;

/**
 * Maps Calendar fields to the 0-based indexes the watch face names days and months by.
 */
public class tools {

	/**
	 * Calendar.DAY_OF_WEEK (SUNDAY = 1 .. SATURDAY = 7) to 0 = Sunday .. 6 = Saturday.
	 */
	public static int getDayOfTheWeek(int calendarDay) {
		return calendarDay - Calendar.SUNDAY;
	}

	/**
	 * Calendar.MONTH (JANUARY = 0 .. DECEMBER = 11) to 0 = January .. 11 = December.
	 */
	public static int getMonth(int calendarMonth) {
		return calendarMonth - Calendar.JANUARY;
	}
}
