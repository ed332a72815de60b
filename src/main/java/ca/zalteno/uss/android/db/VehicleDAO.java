/*
 * Manages vehicle matches in two tables with the same columns: vehicles holds the stored results
 * for each saved search, and vehicles_tmp receives a fresh result set. Rows go into vehicles_tmp
 * through addTemp, and flagNewMatches marks which ones are new compared with vehicles.
 * moveFromTemp then replaces the search's rows in vehicles with the temp rows and empties the temp
 * table, so flagging must run before the move. Other methods read rows by search, inventory id or
 * row id, update details by inventory id, and drop vehicles of deleted searches.
 */
package ca.zalteno.uss.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import ca.zalteno.uss.R;
import ca.zalteno.uss.android.Journal;
import ca.zalteno.uss.domain.VehicleInfo;
import ca.zalteno.uss.domain.VehicleInfoShort;

/**
 * Acts as a data access object for VehicleInfo.
 *
 */
public class VehicleDAO {
	
    /** This is the class logger. */
    private static final String TAG = "VehicleDAO";

	/**
	 * The order matters. Old rows for the search are deleted before the copy so they are not kept
	 * beside the new ones, and the temp table is emptied only after the copy has read it. No
	 * transaction is opened here; DatabaseHelper's transaction methods are the way to make the
	 * three steps atomic.
	 */
	public static void moveFromTemp(Context context, long searchId) {
		delete(context, searchId);
		copyFromTemp(context);
		cleanTemp(context);
	}

	/**
	 * The first update flags temp rows with no vehicles row of the same searchId and inventoryId.
	 * The second re-flags rows already stored as new under a search not yet opened, so new status
	 * lasts until the user opens it. The sets cannot overlap, so the sum counts each row once.
	 * Example: A was stored with isNew=1 under an unopened search and the new run returns A and B;
	 * B is flagged by the first update and A by the second, returning 2.
	 */
	public static int flagNewMatches(Context context) {
		ContentValues values = new ContentValues();
    	values.put("isNew", 1);
		String where = "NOT EXISTS " +
				"(SELECT v.inventoryId FROM vehicles AS v " +
				"WHERE v.searchId=vehicles_tmp.searchId AND " +
						"v.inventoryId=vehicles_tmp.inventoryId)";

		int rowsNo = DatabaseHelper.getConection(context).update("vehicles_tmp", values, where, null);
        Journal.debug(TAG,String.format("%s brand new matches were flagged in vehicles_tmp", rowsNo));
        
        //get also the matches from previous unopened searches
        where = "EXISTS " +
				"(SELECT v.inventoryId FROM vehicles AS v, searches AS s " +
				"WHERE v.searchId=s.searchId AND s.opened=0 AND v.isNew=1 " +
						"AND v.searchId=vehicles_tmp.searchId " +
						"AND v.inventoryId=vehicles_tmp.inventoryId)";
		int rowsNoExisting = DatabaseHelper.getConection(context).update("vehicles_tmp", values, where, null);
        Journal.debug(TAG,String.format("%s new matches were flagged in vehicles_tmp based on the previous unopened search", rowsNoExisting));
        
        return rowsNo+rowsNoExisting;
	}
	
	/**
	 * Returns an open cursor over one search's vehicles, which the caller must close.
	 */
	public static Cursor read(Context context, long searchId) {
		return DatabaseHelper.getConection(context).rawQuery(
				context.getString(R.string.sql_select_vehicles_for_searchId), 
				new String[] {String.valueOf(searchId)});
	}

	/**
	 * Returns an open cursor over the rows for one inventory id, which the caller must close.
	 */
	public static Cursor read(Context context, String inventoryId) {
		return DatabaseHelper.getConection(context).rawQuery(
				context.getString(R.string.sql_select_vehicle_by_inventoryId), 
				new String[] {String.valueOf(inventoryId)});
	}
	
	/**
	 * Returns an open cursor over the row with that id, which the caller must close.
	 */
	public static Cursor readRecord(Context context, long id) {
		return DatabaseHelper.getConection(context).rawQuery(
				context.getString(R.string.sql_select_vehicle_by_rowId), 
				new String[] {String.valueOf(id)});
	}
	
	/**
	 * True when the query returns any row; the resource SQL decides what counts as existing
	 * details.
	 */
	public static boolean detailsExist(Context context, String inventoryId) {
		Cursor cursor = DatabaseHelper.getConection(context).rawQuery(
				context.getString(R.string.sql_select_vehicle_details_exist), 
				new String[] {String.valueOf(inventoryId)});
		boolean exist = cursor.getCount()>0;
		cursor.close();
		
		return exist;
	}	
	
	/**
	 * Removes every stored vehicle of one search, leaving vehicles_tmp untouched.
	 */
	public static int delete(Context context, long searchId) {
		String where = String.format("searchId=\"%s\"", searchId);
		int rowsNo = DatabaseHelper.getConection(context).delete("vehicles", where, null);

        Journal.debug(TAG,String.format("vehicle delete affected rows=%s", rowsNo));
        
		return rowsNo;
	}

	/**
	 * Matches by inventoryId only, so one vehicle stored under several searches is updated under
	 * all of them, and searchId is left as it was. Null string fields are skipped, so their
	 * existing column values are kept rather than cleared.
	 */
	public static int update(Context context, VehicleInfo info) {
		ContentValues values = new ContentValues();
    	fillShortValues(values, info);
		fillValues(values, info);
		
        Journal.debug(TAG,String.format("attempting to update info=%s", info));
        Journal.debug(TAG,"values: "+values.toString());

		String where = "inventoryId=?";
		String[] whereArgs = new String[] {String.valueOf(info.getInventoryId().getIdValue())};

		int rowsNo = DatabaseHelper.getConection(context).update("vehicles", values, where, whereArgs);
        Journal.debug(TAG,String.format("vehicle update affected rows=%s", rowsNo));
        
		return rowsNo;
	}

	/**
	 * True when the count in column 0 of the query's single row is above zero.
	 */
	public static boolean exist(Context context, long searchId) {
		Cursor cursor = DatabaseHelper.getConection(context).rawQuery(
				context.getString(R.string.sql_select_count_vehicles_for_searchId),
				new String[] {String.valueOf(searchId)} );
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count > 0;
	}	

	/**
	 * Removes vehicles whose search row no longer exists, such as after SearchDAO.delete.
	 */
	public static int clean(Context context) {
		String where = "searchId not in (select searchId from searches)";
		int rowsNo = DatabaseHelper.getConection(context).delete("vehicles", where, null);

        Journal.debug(TAG,String.format("vehicle clean affected rows=%s", rowsNo));
        
		return rowsNo;
	}

	public static int cleanTemp(Context context) {
		// Android's delete returns a row count for "1" as the where clause while still removing
		// every row.
		int rowsNo = DatabaseHelper.getConection(context).delete("vehicles_tmp", "1", null);

        Journal.debug(TAG,String.format("vehicles_tmp clean affected rows=%s", rowsNo));
        
		return rowsNo;
	}

	/**
	 * Runs the copy statement from resources, which reports no row count.
	 */
	private static void copyFromTemp(Context context) {
		DatabaseHelper.getConection(context).execSQL(
				context.getString(R.string.sql_copy_from_temp));
        Journal.debug(TAG,"the vehicle records have been copied from the temp table");
	}

	public static boolean addTemp(Context context, long searchId, VehicleInfo info) {
		boolean isRecordInserted = false;
		ContentValues values = new ContentValues();
		// searchId is set here because neither fill method writes it.
		values.put("searchId", searchId);
    	fillShortValues(values, info);
		fillValues(values, info);
		
        Journal.debug(TAG,String.format("attempting to insert searchId=%s, info=%s", searchId, info));
        Journal.debug(TAG,"values: "+values.toString());

		long rowId = DatabaseHelper.getConection(context).insert("vehicles_tmp", null, values);
		if (rowId != -1) {
			isRecordInserted = true;
		}
        Journal.debug(TAG,String.format("was the record added? %s", isRecordInserted));
        
        return isRecordInserted;
	}

	/**
	 * Takes the short form, which lets update and addTemp pass a full VehicleInfo. inventoryId
	 * comes from getInventoryId().getIdValue(), so a vehicle needs a non-null inventory id object.
	 */
	private static void fillShortValues(ContentValues values, VehicleInfoShort info) {
    	DatabaseHelper.putValue(values, "inventoryId", info.getInventoryId().getIdValue());
    	DatabaseHelper.putValue(values, "detailsUrl", info.getDetailsUrl());
    	DatabaseHelper.putValue(values, "area", info.getArea());
    	DatabaseHelper.putValue(values, "year", info.getYear());
    	DatabaseHelper.putValue(values, "transmission", info.getTransmission());
    	DatabaseHelper.putValue(values, "mileage", info.getMileage());
    	DatabaseHelper.putValue(values, "condition", info.getCondition());
    	DatabaseHelper.putValue(values, "pictureUrlThumbnail", info.getPictureUrlThumbnail());
	}
	
	private static void fillValues(ContentValues values, VehicleInfo info){
    	DatabaseHelper.putValue(values, "model", info.getModel());
    	DatabaseHelper.putValue(values, "grade", info.getGrade());
    	DatabaseHelper.putValue(values, "displacement", info.getDisplacement());
    	DatabaseHelper.putValue(values, "inspection", info.getInspection());
    	DatabaseHelper.putValue(values, "orgColor", info.getOrgColor());
    	// Unlike the other columns, colorChanged is written on every call, even when the other
    	// fields are null.
    	values.put("colorChanged", info.isColorChanged());
    	DatabaseHelper.putValue(values, "newColor", info.getNewColor());
    	DatabaseHelper.putValue(values, "type", info.getType());
    	DatabaseHelper.putValue(values, "equipment", info.getEquipment());
    	DatabaseHelper.putValue(values, "pictureUrlFront", info.getPictureUrlFront());
    	DatabaseHelper.putValue(values, "pictureUrlRear", info.getPictureUrlRear());
	}
}
