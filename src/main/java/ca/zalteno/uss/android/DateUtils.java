/*
 * Converts the gap between two dates into whole hours, minutes or seconds, and formats a date for
 * display.
 */
package ca.zalteno.uss.android;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;

public class DateUtils {
	public static long getDifferenceHours( Date earlyDate, Date laterDate ) {
		   long milliseconds1 = earlyDate.getTime();
		   long milliseconds2 = laterDate.getTime();
		   long diff = milliseconds2 - milliseconds1;
		   // Rounds to the nearest hour with halves going up: 5,400,000 ms gives 1.5 and returns
		   // 2. If laterDate comes before earlyDate, the result is negative.
		   return Math.round( diff / ( 60 * 60.0f * 1000.0f ) );
	}
	public static long getDifferenceMinutes( Date earlyDate, Date laterDate ) {
		   long milliseconds1 = earlyDate.getTime();
		   long milliseconds2 = laterDate.getTime();
		   long diff = milliseconds2 - milliseconds1;
		   return Math.round( diff / ( 60 * 1000.0f ) );
	}
	public static long getDifferenceSeconds( Date earlyDate, Date laterDate ) {
		   long milliseconds1 = earlyDate.getTime();
		   long milliseconds2 = laterDate.getTime();
		   long diff = milliseconds2 - milliseconds1;
		   return Math.round( diff / 1000.0f );
	}
	
	/**
	 * Uses the date format chosen in the device settings for the given context.
	 */
	protected String formatDateUserPreference(Context contex, Date date ) {
		DateFormat df = android.text.format.DateFormat.getDateFormat(contex);
		return df.format(date);			
	}
}
