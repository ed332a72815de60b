/*
 * Covers the saved searches screen: the first start with its empty list, one-time disclaimer,
 * scheduled SearchService alarm and cleared notification; refreshing one search from its context
 * menu or the ticked ones with the button; browsing results with new hits in bold until opened;
 * and deleting searches with their vehicles. Searches are saved either before any match or after a
 * completed search task.
 */
package ca.zalteno.uss.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import ca.zalteno.uss.R;
import ca.zalteno.uss.android.AppTestSupport;
import ca.zalteno.uss.android.Notificator;
import ca.zalteno.uss.android.activity.searchcriteria.SearchCriteriaActivity;
import ca.zalteno.uss.android.db.SearchDAO;
import ca.zalteno.uss.android.db.VehicleDAO;
import ca.zalteno.uss.android.db.ViewSupportDAO;
import ca.zalteno.uss.android.search.criteria.VehicleMakeEnumCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleModelCriteria;
import ca.zalteno.uss.android.search.list.ListSearchRequest;
import ca.zalteno.uss.android.search.list.VehiclesListSearchTaskTextOnly;
import ca.zalteno.uss.android.service.SearchService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SavedSearchesActivityTest extends AppTestSupport {

	/** Searches and saves the request as the results screen does. */
	private ListSearchRequest savedWithResults(ListSearchRequest request) {
		// Runs the list search task directly; finishTasks then stores every page of results before
		// the request is saved.
		new VehiclesListSearchTaskTextOnly(app).execute(request);
		finishTasks();
		// Marked opened, so its results count as already browsed.
		request.setOpened(true);
		SearchDAO.add(app, request);
		return request;
	}

	private static ListSearchRequest landCruiser() {
		ListSearchRequest request = hiluxSurf();
		// Replaces the model in place, so the label reads "Toyota, LAND CRUISER, Nationwide"
		// instead of adding a second model.
		request.update(new VehicleModelCriteria("00120", "LAND CRUISER"));
		return request;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsTheEmptyListAndTheDisclaimerOnceSchedulesTheServiceAndClearsTheNotification() {
		// A notification is posted first so the test can see that opening the screen removes it.
		Notificator.notifyNewMatches(app, 2);
		SavedSearchesActivity activity = Robolectric.setupActivity(SavedSearchesActivity.class);

		assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_search_criteria).getVisibility());
		// Invisible, not gone: the buttons are hidden while nothing is ticked.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.saved_searches_buttons).getVisibility());
		assertEquals(activity.getString(R.string.txt_disclaimer), alertMessage());
		assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The alarm holds a PendingIntent; its saved intent must target SearchService.
		assertEquals(SearchService.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
				.getSavedIntent().getComponent().getClassName());

		// Clearing the dialog record before a second start shows the disclaimer is not raised
		// again.
		ShadowAlertDialog.reset();
		Robolectric.setupActivity(SavedSearchesActivity.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void openingASavedSearchShowsItsCriteriaAndTheFirstBrowseAfterARefreshShowsTheNewHits() {
		savedBeforeAnyMatch(hiluxSurf());
		SavedSearchesActivity main = Robolectric.setupActivity(SavedSearchesActivity.class);
		ListView list = (ListView) main.findViewById(R.id.list_saved_searches);
		// Refresh queues the search as a task; finishTasks runs it and stores its results.
		selectContextItem(main, list, 0, R.string.btn_refresh_saved_search);
		finishTasks();

		shadowOf(list).performItemClick(0);
		SearchCriteriaActivity criteria = next(main, SearchCriteriaActivity.class);
		// The header uses the saved-search wording, not the new-search one.
		assertEquals(criteria.getString(R.string.header_search_criteria_saved), text(criteria.getWindow().getDecorView(), R.id.search_criteria_header));
		View previousResults = criteria.findViewById(R.id.btn_previous_results);
		assertEquals(View.VISIBLE, previousResults.getVisibility());
		previousResults.performClick();
		VehiclesListSearchResultsTextOnlyActivity results = next(criteria, VehiclesListSearchResultsTextOnlyActivity.class);
		// All 8 hits count as new because the search was refreshed but never browsed.
		assertEquals("8 hits, 8 new a moment ago: Toyota, HILUX SURF, Nationwide",
				text(results.getWindow().getDecorView(), R.id.header_search_criteria));
		ListView rows = (ListView) results.findViewById(R.id.search_result_text_only_list);
		shadowOf(rows).populateItems();
		// The first row is bold, marking a vehicle that is new since the last browse.
		assertEquals(Typeface.BOLD, ((TextView) rows.getChildAt(0).findViewById(R.id.col01)).getTypeface().getStyle());
		// Results of a saved search hide the save buttons, unlike a new search's results.
		assertEquals(View.GONE, results.findViewById(R.id.search_results_text_only_buttons).getVisibility());

		// that browse marked it opened: its context menu's Browse shows no new hits
		main = Robolectric.setupActivity(SavedSearchesActivity.class);
		list = (ListView) main.findViewById(R.id.list_saved_searches);
		selectContextItem(main, list, 0, R.string.btn_search_criteria_previous_results);
		results = next(main, VehiclesListSearchResultsTextOnlyActivity.class);
		// The same 8 hits, now without a new count.
		assertEquals("8 hits a moment ago: Toyota, HILUX SURF, Nationwide",
				text(results.getWindow().getDecorView(), R.id.header_search_criteria));
	}

	@Test
	public void refreshOfTheTickedSearchesRunsEachInTurnAndUnticksThem() {
		savedBeforeAnyMatch(hiluxSurf());
		savedBeforeAnyMatch(landCruiser());
		SavedSearchesActivity main = Robolectric.setupActivity(SavedSearchesActivity.class);
		ListView list = (ListView) main.findViewById(R.id.list_saved_searches);
		// Rows must be laid out before their toggles can be reached.
		shadowOf(list).populateItems();
		((ToggleButton) list.getChildAt(0).findViewById(R.id.check)).setChecked(true);
		((ToggleButton) list.getChildAt(1).findViewById(R.id.check)).setChecked(true);
		View buttons = main.findViewById(R.id.saved_searches_buttons);
		// Advancing the paused main clock by a second lets delayed posts run before the buttons
		// are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, buttons.getVisibility());

		main.findViewById(R.id.btn_refresh_saved_search).performClick();
		finishTasks();
		shadowOf(list).populateItems();
		// Keyed by label, so the test does not depend on the order of rows after the refresh.
		Map<String, String> times = new HashMap<String, String>();
		for (int i = 0; i < 2; i++) {
			View row = list.getChildAt(i);
			times.put(text(row, R.id.label), text(row, R.id.count) + ": " + text(row, R.id.time));
			assertFalse(((ToggleButton) row.findViewById(R.id.check)).isChecked());
			// A bold label marks a search with new hits.
			assertEquals(Typeface.BOLD, ((TextView) row.findViewById(R.id.label)).getTypeface().getStyle());
		}
		// The HILUX SURF search finds 8 vehicles and LAND CRUISER 1, all new since neither was
		// ever browsed.
		assertEquals("8: 8 new, updated a moment ago", times.get("Toyota, HILUX SURF, Nationwide"));
		assertEquals("1: 1 new, updated a moment ago", times.get("Toyota, LAND CRUISER, Nationwide"));
		// Refreshing unticks both rows, so the buttons hide again.
		assertEquals(View.INVISIBLE, buttons.getVisibility());
	}

	@Test
	public void deleteRemovesTheSearchesAndTheirVehicles() {
		long hilux = savedWithResults(hiluxSurf()).getSearchId();
		long landCruiser = savedWithResults(landCruiser()).getSearchId();
		SavedSearchesActivity main = Robolectric.setupActivity(SavedSearchesActivity.class);
		ListView list = (ListView) main.findViewById(R.id.list_saved_searches);
		// The adapter's item id at a position is the search id that row stands for.
		long first = list.getItemIdAtPosition(0);
		selectContextItem(main, list, 0, R.string.btn_delete_saved_search);
		assertFalse(SearchDAO.exist(app, first));
		assertFalse(VehicleDAO.exist(app, first));
		// Footer views are left out of the count, so exactly one search row is left.
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());

		((ToggleButton) list.getChildAt(0).findViewById(R.id.check)).setChecked(true);
		// The button deletes every ticked search, here the single remaining one.
		main.findViewById(R.id.btn_delete_saved_search).performClick();
		for (long searchId : new long[] {hilux, landCruiser}) {
			assertFalse(SearchDAO.exist(app, searchId));
			assertFalse(VehicleDAO.exist(app, searchId));
		}
		// No search remains recorded as selected once the ticked rows are gone.
		assertEquals(0, ViewSupportDAO.getSelected(app).length);
		assertEquals(View.VISIBLE, main.findViewById(R.id.empty_search_criteria).getVisibility());
	}
}
