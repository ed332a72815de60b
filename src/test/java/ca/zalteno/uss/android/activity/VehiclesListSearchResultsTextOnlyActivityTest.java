/*
 * Covers the text-only results screen for a new HILUX SURF search whose task already stored its 8
 * results. Saving shows a toast and puts the search in the saved list; opening a row from the
 * context menu queues a details fetch, then shows the pictures, and a later tap opens the stored
 * details without a fetch; inquiring hands a mail with the details link to a chooser and finishes
 * the screen.
 */
package ca.zalteno.uss.android.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import ca.zalteno.uss.R;
import ca.zalteno.uss.android.AppTestSupport;
import ca.zalteno.uss.android.Config;
import ca.zalteno.uss.android.search.list.ListSearchRequest;
import ca.zalteno.uss.android.search.list.VehiclesListSearchTaskTextOnly;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VehiclesListSearchResultsTextOnlyActivityTest extends AppTestSupport {

	/** The results of a new search, handed over as the criteria screen hands them. */
	private VehiclesListSearchResultsTextOnlyActivity resultsOfNewSearch() {
		ListSearchRequest request = hiluxSurf();
		// The search runs as a task; finishTasks stores its results before the screen reads them.
		new VehiclesListSearchTaskTextOnly(app).execute(request);
		finishTasks();
		Intent intent = new Intent(app, VehiclesListSearchResultsTextOnlyActivity.class)
				.putExtra(VehiclesListSearchResultsTextOnlyActivity.EXTRA_SEARCH_REQUEST, request);
		return Robolectric.buildActivity(VehiclesListSearchResultsTextOnlyActivity.class, intent).setup().get();
	}

	@Test
	public void saveStoresTheSearchWhichThenShowsInTheSavedList() {
		VehiclesListSearchResultsTextOnlyActivity results = resultsOfNewSearch();
		results.findViewById(R.id.btn_save).performClick();
		assertEquals(results.getString(R.string.toast_results_text_only_save), ShadowToast.getTextOfLatestToast());

		SavedSearchesActivity main = Robolectric.setupActivity(SavedSearchesActivity.class);
		ListView list = (ListView) main.findViewById(R.id.list_saved_searches);
		shadowOf(list).populateItems();
		assertEquals("Toyota, HILUX SURF, Nationwide", ((TextView) list.getChildAt(0).findViewById(R.id.label)).getText().toString());
		// The saved list shows the stored hit count, 8 for this search.
		assertEquals("8", ((TextView) list.getChildAt(0).findViewById(R.id.count)).getText().toString());
		assertEquals("Updated a moment ago", ((TextView) list.getChildAt(0).findViewById(R.id.time)).getText().toString());
	}

	@Test
	public void openingAResultFetchesItsDetailsOnceAndShowsItsPictures() {
		VehiclesListSearchResultsTextOnlyActivity results = resultsOfNewSearch();
		ListView list = (ListView) results.findViewById(R.id.search_result_text_only_list);
		// Open from the context menu on row 2 queues a details fetch rather than opening a screen
		// at once.
		selectContextItem(results, list, 2, R.string.menu_open_results_text_only);
		// Checked before finishTasks, to prove the fetch really went through the task queue.
		assertTrue(tasks.hasQueuedTasks());
		finishTasks();

		VenicleDetailsActivity details = next(results, VenicleDetailsActivity.class);
		// The page is loaded as data with a base URL; the picture sources must be absolute URLs
		// under the site's base.
		String page = shadowOf((WebView) details.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("src=\"" + Config.BASE_URL + "upload/OS/3301/2/front.jpg\""));
		assertTrue(page.contains("src=\"" + Config.BASE_URL + "upload/OS/3301/2/rear.jpg\""));

		// stored now: a tap opens the details without fetching them again
		shadowOf(list).performItemClick(2);
		assertFalse(tasks.hasQueuedTasks());
		// The inventory id reaches the details screen as its three parts joined by hyphens.
		assertEquals("OS-3301-2", shadowOf(results).getNextStartedActivity()
				.getStringExtra(VenicleDetailsActivity.EXTRA_VEHICLE_INVENTORY_ID));
	}

	@Test
	public void inquireMailsTheAgentTheVehiclesDetailsLink() {
		VehiclesListSearchResultsTextOnlyActivity results = resultsOfNewSearch();
		ListView list = (ListView) results.findViewById(R.id.search_result_text_only_list);
		selectContextItem(results, list, 1, R.string.menu_inquire_results_text_only);

		Intent chooser = shadowOf(results).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {results.getString(R.string.txt_agent_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(results.getString(R.string.email_subject_results_text_only), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The mail body carries row 1's details URL, built from the site's base URL.
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
				.contains(Config.BASE_URL + "e_search_detail.asp?kaijo2=SP&aa=2201&syup=1"));
		// The screen finishes once the mail is handed to the chooser.
		assertTrue(results.isFinishing());
	}
}
