/*
 * Drives the search criteria screen through its rows and pick dialogs. A new search starts with
 * defaults and keeps model and search disabled until a make, then a model, is chosen; changing the
 * make clears the model again. A search over several pages opens the results with twelve columns
 * per row, and a search without matches offers saving only while the search is unsaved.
 */
package ca.zalteno.uss.android.activity.searchcriteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ca.zalteno.uss.R;
import ca.zalteno.uss.android.AppTestSupport;
import ca.zalteno.uss.android.activity.SavedSearchesActivity;
import ca.zalteno.uss.android.activity.VehiclesListSearchResultsTextOnlyActivity;
import ca.zalteno.uss.android.db.SearchDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchCriteriaActivityTest extends AppTestSupport {
	// rows in the order the screen shows them
	private static final int MAKE = 0, MODEL = 1, FROM_YEAR = 2, TO_YEAR = 3, LOCATION = 7, EQUIPMENT = 10;

	private static View row(SearchCriteriaActivity activity, int row) {
		// each row is followed by its divider
		return ((ViewGroup) activity.findViewById(R.id.container_search_criteria)).getChildAt(2 * row);
	}

	private static String value(SearchCriteriaActivity activity, int row) {
		return ((TextView) row(activity, row).findViewById(R.id.lbl_value)).getText().toString();
	}

	/** Opens the row's dialog and clicks the given items of it; returns the dialog's list. */
	private static ListAdapter pick(SearchCriteriaActivity activity, int row, int... items) {
		// The row's more button opens its choice dialog, which becomes the latest alert dialog.
		row(activity, row).findViewById(R.id.btn_more).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter choices = dialog.getListView().getAdapter();
		for (int item : items) {
			// Several clicks select several items in a multi-choice row, such as equipment.
			shadowOf(dialog).clickOnItem(item);
		}
		// The adapter is returned so the test can inspect the choices offered.
		return choices;
	}

	@Test
	public void newSearchShowsDefaultsAndEnablesModelAndSearchOncePicked() {
		SavedSearchesActivity main = Robolectric.setupActivity(SavedSearchesActivity.class);
		// Starting from the saved list's New Search button uses the intent the app itself builds.
		main.findViewById(R.id.btn_new_search).performClick();
		SearchCriteriaActivity activity = next(main, SearchCriteriaActivity.class);

		assertEquals(activity.getString(R.string.header_search_criteria_new),
				((TextView) activity.findViewById(R.id.search_criteria_header)).getText().toString());
		// The make row is marked mandatory.
		assertEquals(View.VISIBLE, row(activity, MAKE).findViewById(R.id.lbl_mandatory).getVisibility());
		assertEquals("Any", value(activity, FROM_YEAR));
		assertEquals("Nationwide", value(activity, LOCATION));
		assertEquals("Any", value(activity, EQUIPMENT));
		View search = activity.findViewById(R.id.btn_search);
		View models = row(activity, MODEL).findViewById(R.id.btn_more);
		// Model stays disabled until a make is chosen, and search until a model is.
		assertFalse(models.isEnabled());
		assertFalse(search.isEnabled());

		pick(activity, MAKE, 0);
		assertEquals("Toyota", value(activity, MAKE));
		assertTrue(models.isEnabled());
		assertFalse(search.isEnabled());

		ListAdapter choices = pick(activity, MODEL, 0);
		// Toyota offers four models, HILUX SURF first and PRIUS last.
		assertEquals(4, choices.getCount());
		assertEquals("HILUX SURF", choices.getItem(0).toString());
		assertEquals("PRIUS", choices.getItem(3).toString());
		assertEquals("HILUX SURF", value(activity, MODEL));
		assertTrue(search.isEnabled());

		pick(activity, EQUIPMENT, 0, 4);
		// Chosen equipment labels are joined with a comma and a space.
		assertEquals("Air Conditioner, Alloy Wheels", value(activity, EQUIPMENT));

		// another make drops the model, and with it the search
		pick(activity, MAKE, 1);
		// The model row is marked mandatory again once its value is dropped.
		assertEquals(View.VISIBLE, row(activity, MODEL).findViewById(R.id.lbl_mandatory).getVisibility());
		assertFalse(search.isEnabled());
	}

	@Test
	public void searchStoresEveryPageOfMatchesAndShowsTheirTwelveColumns() {
		SearchCriteriaActivity activity = Robolectric.setupActivity(SearchCriteriaActivity.class);
		pick(activity, MAKE, 0);
		pick(activity, MODEL, 0);
		// From-year item 19 shows "1994(H6)"; to-year item 17 becomes "1996(H8)" in the header
		// below.
		pick(activity, FROM_YEAR, 19);
		pick(activity, TO_YEAR, 17);
		assertEquals("1994(H6)", value(activity, FROM_YEAR));
		activity.findViewById(R.id.btn_search).performClick();
		finishTasks();

		VehiclesListSearchResultsTextOnlyActivity results = next(activity, VehiclesListSearchResultsTextOnlyActivity.class);
		// The header lists the chosen criteria in row order after the hit count.
		assertEquals("5 hits a moment ago: Toyota, HILUX SURF, 1994(H6), 1996(H8), Nationwide",
				((TextView) results.findViewById(R.id.header_search_criteria)).getText().toString());
		ListView list = (ListView) results.findViewById(R.id.search_result_text_only_list);
		// All five matches of every page are listed.
		assertEquals(5, list.getCount());
		shadowOf(list).populateItems();
		int[] columns = {R.id.col01, R.id.col02, R.id.col03, R.id.col04, R.id.col05, R.id.col06,
				R.id.col07, R.id.col08, R.id.col09, R.id.col10, R.id.col11, R.id.col12};
		String[] expected = {"OSAKA", "1996", "HILUX SURF", "SSR-X LTD", "AT", "2980cc", "86000km", "BLACK", "BLUE",
				"SUV", "AC PW Leather AW SR", "\u2730\u2730\u2730\u2730"};
		for (int i = 0; i < columns.length; i++) {
			// Row 2 is checked column by column against the vehicle the site returns there.
			assertEquals(expected[i], ((TextView) list.getChildAt(2).findViewById(columns[i])).getText().toString());
		}
		// A new search's results show the save buttons.
		assertEquals(View.VISIBLE, results.findViewById(R.id.search_results_text_only_buttons).getVisibility());
	}

	@Test
	public void searchWithoutMatchesOffersToSaveAnUnsavedSearchOnly() {
		SearchCriteriaActivity activity = Robolectric.setupActivity(SearchCriteriaActivity.class);
		pick(activity, MAKE, 0);
		// Model 3 is PRIUS and from-year item 1 is "2012(H24)", a combination with no matches.
		pick(activity, MODEL, 3);
		pick(activity, FROM_YEAR, 1);
		activity.findViewById(R.id.btn_search).performClick();
		finishTasks();

		// No results screen opens; the save offer appears in its place.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.alert_search_no_results_save_option), alertMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs what the click posts to the main thread, after which the search is stored.
		shadowOf(Looper.getMainLooper()).idle();
		Cursor saved = SearchDAO.read(app);
		assertTrue(saved.moveToFirst());
		assertEquals("Toyota, PRIUS, 2012(H24), Nationwide", saved.getString(saved.getColumnIndex("label")));
		// The saved search records zero hits.
		assertEquals(0, saved.getInt(saved.getColumnIndex("count")));

		activity.findViewById(R.id.btn_search).performClick();
		finishTasks();
		// Once saved, a search without matches shows only the plain no-results alert.
		assertEquals(activity.getString(R.string.alert_search_no_results), alertMessage());
	}
}
