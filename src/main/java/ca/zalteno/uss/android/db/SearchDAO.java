/*
 * Stores and reads saved list searches in the searches table through the shared connection from
 * DatabaseHelper. Each row holds summary columns copied from a ListSearchRequest, plus the whole
 * request serialized with Java object serialization into requestObj. add and update both build
 * their columns through fillValues, and reading by id deserializes that blob back into a request.
 * Query text comes from string resources, and the count helpers read the first column of the
 * single row returned.
 */
package ca.zalteno.uss.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import ca.zalteno.uss.R;
import ca.zalteno.uss.android.DataAccessException;
import ca.zalteno.uss.android.Journal;
import ca.zalteno.uss.android.search.list.ListSearchRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Acts as a data access object for ListSearch.
 *
 */
public class SearchDAO {
	
    /** This is the class logger. */
    private static final String TAG = "SearchDAO";


	/**
	 * Returns an open cursor over all searches, which the caller must close.
	 */
	public static Cursor read(Context context) {
		return DatabaseHelper.getConection(context).rawQuery(
				context.getString(R.string.sql_select_searches), null);
	}
		
	/**
	 * True when the count in column 0 of the query's single row is above zero.
	 */
	public static boolean exist(Context context, long searchId) {
		Cursor cursor = DatabaseHelper.getConection(context).rawQuery(
				context.getString(R.string.sql_select_searches_count),
				new String[] {String.valueOf(searchId)} );
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count > 0;
	}	

	/**
	 * One total across all searches, read as a long from column 0.
	 */
	public static long countNewUnopened(Context context) {
		Cursor cursor = DatabaseHelper.getConection(context).rawQuery(
				context.getString(R.string.sql_select_searches_new_unopened_total_count), null);
		cursor.moveToFirst();
		long count = cursor.getLong(0);
		cursor.close();
		
		return count;
	}	
	
	/**
	 * Same count limited to one search, with the id bound as the query's only argument.
	 */
	public static long countNewUnopened(Context context, long searchId) {
		Cursor cursor = DatabaseHelper.getConection(context).rawQuery(
				context.getString(R.string.sql_select_searches_new_unopened_total_count_by_id),
				new String[] {String.valueOf(searchId)});
		cursor.moveToFirst();
		long count = cursor.getLong(0);
		cursor.close();
		
		return count;
	}	

	/**
	 * Returns null when no row matches or its requestObj is null. More than one row for the id is
	 * treated as an error. A blob that fails to deserialize or cast is wrapped in
	 * DataAccessException, and the cursor is closed in finally on every path.
	 */
	public static ListSearchRequest read(Context context, long searchId) throws DataAccessException {
		ListSearchRequest request = null;
		Cursor cursor = DatabaseHelper.getConection(context).rawQuery(
				context.getString(R.string.sql_select_search_by_searchId), 
				new String[] {String.valueOf(searchId)});
		try {
			if ((cursor != null) && (cursor.getCount() >= 1)) {
				if (cursor.getCount() > 1) {
					throw new DataAccessException(context.getString(R.string.err_general_problem));
				}
				if (cursor.moveToFirst()) {
					int column = cursor.getColumnIndex("requestObj");
					byte[] blob = cursor.getBlob(column);
					if (blob != null) {
						try {
							ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(blob));
							// The cast works only for a blob written by fillValues from a
							// ListSearchRequest.
							request = (ListSearchRequest) in.readObject();
						} catch (Exception ex) {
							throw new DataAccessException(context.getString(R.string.err_general_problem), ex);
						}
					}
				}
			}
		} finally {
			cursor.close();
		}
		
		return request;
	}
	
	/**
	 * Removes only the search row. Its vehicles stay in the vehicles table until VehicleDAO.clean
	 * removes rows whose searchId no longer appears in searches.
	 */
	public static int delete(Context context, long searchId) {
		String where = String.format("searchId=\"%s\"", searchId);
		int rowsNo = DatabaseHelper.getConection(context).delete("searches", where, null);

        Journal.debug(TAG,String.format("search delete affected rows=%s", rowsNo));
        
		return rowsNo;
	}

	/**
	 * Rows are matched by the request's searchId, and every fillValues column is rewritten,
	 * including the blob. Returns 0 when no row has that id.
	 */
	public static int update(Context context, ListSearchRequest request) {
		ContentValues values = new ContentValues();
		fillValues(values, request);

		String where = String.format("searchId=\"%s\"", request.getSearchId());

		int rowsNo = DatabaseHelper.getConection(context).update("searches", values, where, null);

        Journal.debug(TAG,String.format("search update affected rows=%s", rowsNo));
        
		return rowsNo;
	}

	public static boolean add(Context context, ListSearchRequest request) {
		boolean isRecordInserted = false;
		ContentValues values = new ContentValues();
		fillValues(values, request);

        Journal.debug(TAG,String.format("attempting to insert %s", request));
		long rowId = DatabaseHelper.getConection(context).insert("searches", null, values);
		// SQLiteDatabase.insert returns -1 when the row could not be inserted.
		if (rowId != -1) {
			isRecordInserted = true;
		}
        Journal.debug(TAG,String.format("was the record added? %s", isRecordInserted));
        return isRecordInserted;
	}
	
	/**
	 * opened is stored here and read back by VehicleDAO.flagNewMatches through its s.opened=0
	 * test.
	 */
	private static void fillValues(ContentValues values, ListSearchRequest request){
		values.put("label", request.getLabel());
		values.put("count", request.getStats().getRecordsNoTotal());
		values.put("countNew", request.getStats().getRecordsNoNew());
		values.put("opened", request.isOpened());
		values.put("lastUpdated", request.getStats().getTimestamp());
		values.put("searchId", request.getSearchId());

		// Any IOException, including one for a request that is not serializable, becomes an
		// unchecked exception, so add and update throw instead of returning false or 0.
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(baos);
			out.writeObject(request);
			out.close();

			values.put("requestObj", baos.toByteArray());
		} catch (IOException e) {
			throw new RuntimeException("Error serializing ListSearchRequest object", e);
		} 
	}
}
