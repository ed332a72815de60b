/*
 * Checks that each kind of failure ends in its own alert: site maintenance, a refused login, a
 * saved search whose stored bytes cannot be read, a details page without the expected content, and
 * a host with no listener. Failures are caused by setting the site's switch properties, inserting
 * a raw row into the searches table, or pointing a stored vehicle's details URL at the wrong page
 * or a closed port. Each case then asserts the message of the latest alert.
 */
package ca.zalteno.uss.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;

import ca.zalteno.uss.R;
import ca.zalteno.uss.android.activity.VehiclesListSearchResultsTextOnlyActivity;
import ca.zalteno.uss.android.activity.searchcriteria.SearchCriteriaActivity;
import ca.zalteno.uss.android.db.DatabaseHelper;
import ca.zalteno.uss.android.db.VehicleDAO;
import ca.zalteno.uss.android.search.SearchStats;
import ca.zalteno.uss.android.search.list.ListSearchRequest;
import ca.zalteno.uss.domain.VehicleInfo;
import ca.zalteno.uss.domain.VehicleInventoryId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlingTest extends AppTestSupport {

	private SearchCriteriaActivity savedSearchCriteria() {
		ListSearchRequest request = savedBeforeAnyMatch(hiluxSurf());
		// Opens the criteria screen of a saved search by its id, so the screen loads the request
		// from the database.
		Intent intent = new Intent(app, SearchCriteriaActivity.class).putExtra(SearchCriteriaActivity.EXTRA_SEARCH_REQUEST_ID, request.getSearchId());
		return Robolectric.buildActivity(SearchCriteriaActivity.class, intent).setup().get();
	}

	/** Taps a stored result whose details page lies at the given URL. */
	private void openDetailsAt(String detailsUrl) {
		ListSearchRequest request = hiluxSurf();
		// The request is never saved; its search id only keys the vehicle row written below.
		request.setStats(new SearchStats());
		VehicleInfo vehicle = new VehicleInfo();
		vehicle.setInventoryId(new VehicleInventoryId("TK", "9", "1"));
		vehicle.setDetailsUrl(detailsUrl);
		VehicleDAO.addTemp(app, request.getSearchId(), vehicle);
		// The vehicle passes through the temp table and is moved into place under the search id,
		// so the results screen lists it as row 0.
		VehicleDAO.moveFromTemp(app, request.getSearchId());
		Intent intent = new Intent(app, VehiclesListSearchResultsTextOnlyActivity.class)
				.putExtra(VehiclesListSearchResultsTextOnlyActivity.EXTRA_SEARCH_REQUEST, request);
		VehiclesListSearchResultsTextOnlyActivity results = Robolectric.buildActivity(VehiclesListSearchResultsTextOnlyActivity.class, intent).setup().get();
		// No details are stored for this vehicle, so the tap queues a fetch from the given URL
		// instead of opening a screen.
		Shadows.shadowOf((ListView) results.findViewById(R.id.search_result_text_only_list)).performItemClick(0);
		finishTasks();
		// A failed fetch opens no details screen; the alert takes its place.
		assertNull(Shadows.shadowOf(results).getNextStartedActivity());
	}

	@Test
	public void maintenanceAndARefusedLoginEndInTheirAlerts() {
		SearchCriteriaActivity criteria = savedSearchCriteria();
		// The flag is set after setup, so only the search sees maintenance, not the screen's
		// opening.
		System.setProperty("site.maintenance", "true");
		criteria.findViewById(R.id.btn_search).performClick();
		finishTasks();
		assertEquals(app.getString(R.string.err_uss_is_under_maintenance), alertMessage());

		// The same screen is reused, switching from maintenance to refused logins for the second
		// search.
		System.clearProperty("site.maintenance");
		System.setProperty("site.refuseLogins", "true");
		criteria.findViewById(R.id.btn_search).performClick();
		finishTasks();
		assertEquals(app.getString(R.string.err_login_problem), alertMessage());
	}

	@Test
	public void aSavedSearchThatCannotBeReadEndsInTheGeneralAlert() {
		ContentValues row = new ContentValues();
		row.put("searchId", 7);
		// Three bytes that cannot be read back as a stored request.
		row.put("requestObj", new byte[] {1, 2, 3});
		// Inserted directly with id 7, bypassing SearchDAO, so the row holds exactly these bytes.
		DatabaseHelper.getConection(app).insert("searches", null, row);
		Intent intent = new Intent(app, SearchCriteriaActivity.class).putExtra(SearchCriteriaActivity.EXTRA_SEARCH_REQUEST_ID, 7L);
		// No tasks are run: the alert comes while the screen is created and reads the row.
		Robolectric.buildActivity(SearchCriteriaActivity.class, intent).setup();
		assertEquals(app.getString(R.string.err_general_problem), alertMessage());
	}

	@Test
	public void unexpectedContentEndsInItsAlert() {
		// the list page has result rows but none of a details page's pictures
		openDetailsAt(Config.BASE_URL + "e_search_list.asp");
		assertEquals(app.getString(R.string.err_unexpected_content), alertMessage());
	}

	@Test
	public void exhaustedRetriesEndInTheCommunicationAlert() throws Exception {
		// Binding port 0 and closing the socket at once leaves a port with no listener, so every
		// connection attempt is refused.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		openDetailsAt("http://127.0.0.1:" + closedPort + "/e/e_search_detail.asp?kaijo2=TK&aa=9&syup=1");
		assertEquals(app.getString(R.string.err_uss_communication_problem), alertMessage());
	}
}
