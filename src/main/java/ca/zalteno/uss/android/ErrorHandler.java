package ca.zalteno.uss.android;

import android.app.AlertDialog;
import android.content.Context;

import ca.zalteno.uss.R;

public class ErrorHandler {
	/** Performs generic handling of any exceptions raised by the application.
	 * Generic handling includes logging exception to the log and showing user-friendly
	 * message in a GUI alert dialog. 
	 *
	 * @param context context in which an error had occurred typically this is an activity
	 * within which it's possible to show a dialog.
	 * @param tag log tag that identifies a concrete context (class name, for example) of 
	 * an error in your application. This helps to identify the error location in the logs.
	 * @param ex exception representing an abnormal situation in your application. 
	 */
	public static void handleError(final Context context, final String tag, final Exception ex) {
		// 1. Log this exception.
		// 2. Analyze the exception.
		// 3. Retrieve the message.
		// 4. Display error message.
		Journal.error(tag, ex);
		// An exception with no specific mapping falls back to the general problem message.
		int errorMsgResId = ResourceMapper.exceptionToHumanReadableString(ex);
		displayError(context, errorMsgResId);
	}
	
	/**
	 * The context must be able to host a dialog, such as an activity. The single OK button only
	 * closes the alert.
	 */
	public static void displayError(final Context context, final int errorMsgResId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(R.string.alert_error_title);
		builder.setMessage(errorMsgResId);
		builder.setNeutralButton("OK", null);
		builder.show();
	}
}
