package ca.zalteno.uss.android.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Acts as a data access object for the full application global preferences.
 *
 */
public class ApplicationDAO {
	
	private static final String PREFERENCE_FILE_NAME = "ApplicationDAO";
	private static final String KEY_FIRST_LAUNCH = "ed08e9e2045cfa405315fdc5299ca87603507880";

	/**
     * Returns <code>true</code> if the app was never launched.
     * In other words returns <code>true</code> if this is a first launch.
     * </br>
     * More specifically this is a flag, that, once flipped, is never reverted.
     * 
	 * @param context activity context
	 * @return <code>true</code> if the app was never launched
	 */
	public static boolean isFirstLaunch(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		// Only the presence of the key matters, not its stored boolean. Removing the key or
		// clearing this preference file makes the next call report a first launch again.
		boolean hasMark = prefs.contains(KEY_FIRST_LAUNCH);
		return !hasMark;
	}
	
	/**
	 * Permanently marks application as having been launched.
	 * Or more specifically permanently assigns  a flag that
	 * will be taken as an indication that this is no longer
	 * the first launch.
	 * Subsequent calls to {@link #isFirstLaunch(Context)} will return
	 * <code>false</code> even after restart. 
	 * 
	 * @param context activity context
	 */
	public static void flagAsLaunched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(KEY_FIRST_LAUNCH, true);
		// commit() writes synchronously, so the flag is stored before this method returns.
		editor.commit();
		//a mark forever
	}
}
