package ca.zalteno.uss.android;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Journal {
	/**
	 * The tag is read from ClientApplication when this class is initialised. Journal must
	 * therefore not be used before the Application instance exists, because getContext would be
	 * null.
	 */
	private static final String TAG = ClientApplication.getLabel();
	
	/**
	 * severityLabel is not part of the text; the Log level carries the severity. For example, tag
	 * "Foo" and msg "bar" give "---- Foo, bar".
	 */
	private static String createLogEntry(String severityLabel, String tag, String msg) {
		return String.format("---- %s, %s", tag, msg);
	}
	
	/** Logs a normal debug message. These messages will not be in the 
	 * log in the shipped version of the application. The purpose of
	 * these debug messages is to track an internal process of your
	 * application to follow its logic step-by-step. */
	public static void debug(String tag, String msg) {
		if (Config.DEBUG_MODE_FLAG)
			Log.d(TAG, createLogEntry("DEBUG", tag, msg));
	}
	
	
	/** Logs a warning message. Warning messages usually notify you about some
	 * inappropriate situation that has happened, although this situation might
	 * not have any impact on the application's operability. */
	public static void warning(String tag, String msg) {
		Log.w(TAG, createLogEntry("WARNING", tag, msg));		
	}
	
	/** Logs an error message. Error messages notify you about some abnormal
	 * situation which means that your application cannot normally complete
	 * some operation. Your application though still remains operable. */
	public static void error (String tag, String msg) {
		Log.e(TAG, createLogEntry("ERROR", tag, msg));
	}
	
	
	/** Logs information about an exception. */
	public static void error (String tag, Exception ex) {
		// The full stack trace is logged as a single entry.
		error(tag, Journal.stack2string(ex));
	}
	
	/** Logs specific message about an exception. */
	public static void error (String tag, String msg, Exception ex) {
		error(tag, msg);
		error(tag, Journal.stack2string(ex));
	}
	
	/**
	 * If printing the stack trace fails, only the exception message is returned, and it may be
	 * null.
	 */
	private static String stack2string(Exception ex) {
		String out;
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			out = sw.toString();
		} catch (Exception ex2) {
			out = ex.getMessage();
		}
		return out;
   }
}
