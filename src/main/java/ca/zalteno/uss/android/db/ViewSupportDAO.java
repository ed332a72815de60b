package ca.zalteno.uss.android.db;

import android.content.Context;
import android.content.SharedPreferences;

import ca.zalteno.uss.android.ApplicationException;
import ca.zalteno.uss.android.Journal;

import java.util.Map;
import java.util.Set;

/**
 * This class manages selection of search ids for viewing pages of search results.<br />
 * The class leverages SharedPreferences to store data as a Map of
 * searchId&rarr;<tt>true</tt>
 * 
 * @see android.content.SharedPreferences
 * 
 */
public class ViewSupportDAO {
	/**
	 * preference name
	 */
	private static final String PREFERENCE_FILE_NAME = "ViewSupportDAO";


	/**
	 * @return <tt>true</tt> if there is at least one item that has been selected.
	 */
	public static boolean hasSelected(final Context context) {
		/* retrieve the SharedPreferences and return <tt>true</tt> if there is at
		 * least one element.
		 */
		final SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		// getAll copies every entry only to count them; any key in this preference file counts as
		// a selection.
		return preferences.getAll().size() > 0;
	}
	
	
	/**
	 * checks if <code>uniqueId</code> is selected or not
	 * 
	 * @param uniqueId the search id to check if it is already selected or not
	 * 
	 * @return <tt>true</tt> if <code>uniqueId</code> is selected
	 */
	public static boolean isSelected(final Context context, final long uniqueId) {
		final SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		// Only the presence of the key matters; the stored boolean is never read.
		return preferences.contains(String.valueOf(uniqueId));
	}


	/**
	 * selects the search with id <code>uniqueId</code>
	 * 
	 * @param uniqueId the unique search Id
	 */
	public static void select(final Context context, final long uniqueId) {
		final SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = preferences.edit();
		// Keys are the decimal form of the id, so 42 is stored as "42". Selecting the same id
		// twice overwrites one entry and adds no duplicate.
		editor.putBoolean(String.valueOf(uniqueId), true);
		// commit writes synchronously, so a following isSelected or getSelected sees the change.
		editor.commit();
	}


	/**
	 * deselects the search with id <code>uniqueId</code>
	 * 
	 * @param uniqueId the unique search Id
	 */
	public static void deselect(final Context context, final long uniqueId) {
		final SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = preferences.edit();
		// Removing an id that was never selected leaves the file unchanged.
		editor.remove(String.valueOf(uniqueId));
		editor.commit();
	}


	/**
	 * deletes all data stored for the selected search ids and clears the selection
	 * @throws ApplicationException 
	 */
	public static void deleteSelected(final Context context) throws ApplicationException {
		final SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		final Map<String, ?> data = preferences.getAll();
		final Set<String> keys = data.keySet();
		for (final String key : keys) {
			// Every key must parse as a long. A key not written by select throws
			// NumberFormatException here.
			long searchId = Long.parseLong(key);
			Journal.debug("ViewSupportDAO", "deleting searchId=" + searchId);
			// Search and vehicle data are deleted before the selection is cleared. If either
			// delete throws, the selection survives and the call can be repeated.
			SearchDAO.delete(context, searchId);
			VehicleDAO.delete(context, searchId);
		}
		final SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		editor.commit();
	}


	/**
	 * Retrieves an array of all selected search ids.
	 * 
	 * @param context Android {@link android.content.Context}
	 * 
	 * @return all selected search ids
	 */
	public static long[] getSelected(final Context context) {
		final long[] result;
		final SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
		final Map<String, ?> data = preferences.getAll();
		final Set<String> entrySet = data.keySet();
		result = new long[entrySet.size()];
		int i = 0;
		for (final String key : entrySet) {
			// Array order follows the map's iteration order, which is unspecified. An empty
			// selection yields an empty array.
			result[i++] = Long.parseLong(key);
		}
		return result;
	}
	
}
