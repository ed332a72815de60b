/*
 * Runs a text-only list search for a fixed make, model, area and year range. When the search
 * succeeds, it reads the vehicle rows stored under the request's search ID and starts one details
 * task per row, each keyed by that row's details URL.
 */
package ca.zalteno.uss.android.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import ca.zalteno.uss.android.Journal;
import ca.zalteno.uss.android.db.VehicleDAO;
import ca.zalteno.uss.android.search.PaginatedSearchModeEnum;
import ca.zalteno.uss.android.search.criteria.AreaEnumCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleMakeEnumCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleModelCriteria;
import ca.zalteno.uss.android.search.criteria.YearEndEnumCriteria;
import ca.zalteno.uss.android.search.criteria.YearStartEnumCriteria;
import ca.zalteno.uss.android.search.details.SearchByDetailsUrlRequest;
import ca.zalteno.uss.android.search.details.VehicleDetailsSearchTask;
import ca.zalteno.uss.android.search.list.ListSearchRequest;
import ca.zalteno.uss.android.search.list.VehiclesListSearchTaskTextOnly;
import ca.zalteno.uss.domain.VehicleInfo;

public class TestSearchActivity extends Activity {
	private static final String TAG = "TestSearchActivity";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        final ListSearchRequest searchRequest = new ListSearchRequest(1, PaginatedSearchModeEnum.MODE_ALL_PAGES_SMART);
        searchRequest.add(new VehicleModelCriteria("00150", "HILUX SURF"));
        searchRequest.add(VehicleMakeEnumCriteria.TOYOTA);
        searchRequest.add(AreaEnumCriteria.NATIONWIDE);
        searchRequest.add(YearStartEnumCriteria.YEAR1994);
        searchRequest.add(YearEndEnumCriteria.YEAR1996);
        
        new VehiclesListSearchTaskTextOnly(this) {
			protected void onSuccess(Boolean savedSearch) {
				// The rows are read by the search ID of the same request object passed to execute
				// below.
				Cursor cursor = VehicleDAO.read(getContext(), searchRequest.getSearchId());
	            Journal.debug(TAG, String.format("The DB query has returned %s records", cursor.getCount()));
				// The column index is looked up once before the loop; cursor.getString(0) reads
				// the first column.
				int detailsUrlIdx = cursor.getColumnIndex("detailsUrl");
				while (cursor.moveToNext()) {
		            Journal.debug(TAG, String.format("Record: %s, %s", cursor.getString(0), cursor.getString(detailsUrlIdx)));
		            
					// A new asynchronous details task starts for each row, and its URL argument is
					// read while the cursor is on that row.
					new VehicleDetailsSearchTask(TestSearchActivity.this) {
						protected void onSuccess(VehicleInfo vehicleInfo) {
							Journal.debug(TAG, String.format("Successfully fethced vehicle details: %s", vehicleInfo));
						}
					}.execute(new SearchByDetailsUrlRequest(cursor.getString(detailsUrlIdx)));
				}
				// Closing here does not affect the tasks, because each one already received its
				// URL as a string.
				cursor.close();
			}
        }.execute(searchRequest);
	}
}
