package ca.zalteno.uss.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ca.zalteno.uss.R;
import ca.zalteno.uss.android.Journal;

/**
 * This will create the database under the default name.
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	/** This is the class logger. */
	private static final String TAG = "DatabaseHelper";

	private static final String DATABASE_NAME  = "appdb";
    private static final int    DATABASE_VERSION = 1;
    
    /**
     * One connection is shared by the whole process. It is opened on first use and reused by every
     * DAO until closeAllConnections clears it.
     */
    private static SQLiteDatabase db = null;

    private Context context;

    /**
     * Private so that instances are only created inside getConection.
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Runs only when the database file does not yet exist. Both vehicle tables come from the same
     * statement with different names, so they keep identical columns.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	//searches table
    	db.execSQL(context.getString(R.string.sql_create_table_searches));
    	//vehicles (regular) table
        db.execSQL(context.getString(R.string.sql_create_table_vehicles, 
        		context.getString(R.string.sql_table_vehicles_name)));
    	//vehicles (temporary) table        
        db.execSQL(context.getString(R.string.sql_create_table_vehicles, 
        		context.getString(R.string.sql_table_vehicles_name_temp)));
    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Null values are left out. An insert then gets the column default, and an update keeps the
	 * stored value.
	 */
	public static void putValue(ContentValues values, String key, String value) {
		if (value != null) values.put(key, value);
	}

	public static SQLiteDatabase getConection(Context context) {
        if (db==null) { 
        	DatabaseHelper helper = new DatabaseHelper(context);
        	// Later calls ignore their context while db is set, so only the first caller's context
        	// is used by the helper.
        	db = helper.getWritableDatabase();
        }
        
        return db;
    }

	/**
	 * Closes all connections to the database.
	 * If no connection was open it will ignore the call.
	 * Does not wait until all requests are completed.
	 * If the program still tries to use an open database
	 * after this call, it may get an exception error.
	 */
	public static void closeAllConnections() {
		if (db != null) {
			db.close();
			db = null;
		}
		Journal.debug(TAG, "All database connections were closed.");
	}

	public static void beginTransaction(Context context) {
		getConection(context).beginTransaction();
        Journal.debug(TAG, "transaction started");
	}

	/**
	 * Marks the transaction successful before ending it. Ending without that mark, as
	 * rollbackTransaction does, discards the changes. Each beginTransaction needs exactly one of
	 * these two calls.
	 */
	public static void commitTransaction(Context context) {
		getConection(context).setTransactionSuccessful();
		getConection(context).endTransaction();
        Journal.debug(TAG, "transaction completed");
	}

	public static void rollbackTransaction(Context context) {
		getConection(context).endTransaction();
        Journal.debug(TAG, "transaction rolled back");
	}
}
