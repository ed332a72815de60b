/*
 * Drives the two check screens against the local site. TestAPIActivity does its work during setup,
 * raising no alert when the site is healthy and the maintenance alert when the switch is on.
 * TestSearchActivity queues a search; once its tasks finish, five vehicles of the 1994 to 1996
 * HILUX SURF search must be stored, each with its details.
 */
package ca.zalteno.uss.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import ca.zalteno.uss.R;
import ca.zalteno.uss.android.AppTestSupport;
import ca.zalteno.uss.android.db.VehicleDAO;
import ca.zalteno.uss.android.search.criteria.YearEndEnumCriteria;
import ca.zalteno.uss.android.search.criteria.YearStartEnumCriteria;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ApiCheckScreensTest extends AppTestSupport {

	@Test
	public void apiScreenListsTheModelsAndFindsNoUnknownVehicleOrShowsTheMaintenance() {
		Robolectric.setupActivity(TestAPIActivity.class);
		// No finishTasks is needed: any alert from this screen appears during setup itself.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		System.setProperty("site.maintenance", "true");
		Robolectric.setupActivity(TestAPIActivity.class);
		assertEquals(app.getString(R.string.err_uss_is_under_maintenance), alertMessage());
	}

	@Test
	public void searchScreenStoresItsSearchAndFetchesTheDetailsOfEachRow() {
		Robolectric.setupActivity(TestSearchActivity.class);
		finishTasks();
		// The id comes from a new request with the same criteria; the test relies on it equalling
		// the id of the search the screen ran.
		Cursor rows = VehicleDAO.read(app, hiluxSurf(YearStartEnumCriteria.YEAR1994, YearEndEnumCriteria.YEAR1996).getSearchId());
		assertEquals(5, rows.getCount());
		while (rows.moveToNext()) {
			// Every stored row must also have a details record under its inventory id.
			assertTrue(VehicleDAO.detailsExist(app, rows.getString(rows.getColumnIndex("inventoryId"))));
		}
	}
}
