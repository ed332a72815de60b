/*
 * Sets up each Robolectric test: a local auction site server is started once and its URL put in a
 * system property, the application is fetched, and AsyncTasks are routed to a paused executor.
 * After each test the site's fault switches are cleared and database connections closed. Helpers
 * build the shared HILUX SURF request, save requests, open the activity started last, drive a list
 * row's context menu and read the latest alert.
 */
package ca.zalteno.uss.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;

import ca.zalteno.uss.android.db.DatabaseHelper;
import ca.zalteno.uss.android.db.SearchDAO;
import ca.zalteno.uss.android.search.PaginatedSearchModeEnum;
import ca.zalteno.uss.android.search.SearchStats;
import ca.zalteno.uss.android.search.criteria.AreaEnumCriteria;
import ca.zalteno.uss.android.search.criteria.ISearchCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleMakeEnumCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleModelCriteria;
import ca.zalteno.uss.android.search.list.ListSearchRequest;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

import site.AuctionSiteStub;

/**
 * Runs the app against the site stand-in of stubs/, started once per JVM on loopback before
 * Config reads the base URL. AsyncTasks queue until {@link #finishTasks()} runs them.
 */
public abstract class AppTestSupport {
	protected Application app;
	/**
	 * Holds every AsyncTask's background work until a test runs it, so a test can assert that a
	 * task is queued before letting it run.
	 */
	protected PausedExecutorService tasks;

	@Before
	public void startSite() throws IOException {
		// The server starts only while the property is unset, so only the first test in a JVM
		// starts it, and a URL set from outside skips it.
		if (System.getProperty("uss.base.url") == null) {
			// Port 0 lets the system choose a free port, which is then read back for the URL.
			AuctionSiteStub site = AuctionSiteStub.start(0, "stubs/site/inventory.csv");
			System.setProperty("uss.base.url", "http://127.0.0.1:" + site.getPort() + "/e/");
		}
		app = RuntimeEnvironment.getApplication();
		tasks = new PausedExecutorService();
		// Each test gets a fresh queue, so tasks left over from an earlier test never run in this
		// one.
		ShadowPausedAsyncTask.overrideExecutor(tasks);
	}

	@After
	public void closeDatabase() {
		// Tests set these to change what the site answers; clearing them keeps one test's setting
		// from reaching the next.
		System.clearProperty("site.maintenance");
		System.clearProperty("site.refuseLogins");
		DatabaseHelper.closeAllConnections();
	}

	/** Runs every queued background task and what it posts to the main thread, until none is left. */
	protected void finishTasks() {
		// Idling first runs main-thread work already posted, which may itself queue tasks.
		shadowOf(Looper.getMainLooper()).idle();
		// The loop repeats because results posted back to the main thread can start further tasks,
		// such as a details fetch after a search.
		while (tasks.hasQueuedTasks()) {
			tasks.runAll();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Creates, starts and resumes the activity that the given one started last. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// A wrong screen fails here with both class names, instead of later during setup.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Toyota HILUX SURF over every area, as the criteria screen builds it, with more criteria. */
	protected static ListSearchRequest hiluxSurf(ISearchCriteria... more) {
		ListSearchRequest request = new ListSearchRequest(1, PaginatedSearchModeEnum.MODE_ALL_PAGES_SMART);
		request.add(VehicleMakeEnumCriteria.TOYOTA);
		request.add(new VehicleModelCriteria("00150", "HILUX SURF"));
		request.add(AreaEnumCriteria.NATIONWIDE);
		for (ISearchCriteria criteria : more) {
			request.add(criteria);
		}
		return request;
	}

	/** Saves the request as the no-results dialog does: before any vehicle matched it. */
	protected ListSearchRequest savedBeforeAnyMatch(ListSearchRequest request) {
		// An empty SearchStats records that no vehicle has matched yet.
		request.setStats(new SearchStats());
		SearchDAO.add(app, request);
		return request;
	}

	/** Builds the list row's context menu and selects the entry with the given title. */
	protected static boolean selectContextItem(Activity activity, ListView list, int position, int titleId) {
		// Lays out the rows; without it getChildAt returns no view for the position.
		shadowOf(list).populateItems();
		final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(
				list.getChildAt(position), position, list.getItemIdAtPosition(position));
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		activity.onCreateContextMenu(menu, list, info);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().toString().equals(activity.getString(titleId))) {
				// The new item reports the info built for this row, so the activity's handler can
				// tell which row was chosen.
				MenuItem item = new RoboMenuItem(menu.getItem(i).getItemId()) {
					@Override
					public ContextMenu.ContextMenuInfo getMenuInfo() {
						return info;
					}
				};
				// Returns whatever the activity's handler returns for the item.
				return activity.onContextItemSelected(item);
			}
		}
		// fail throws, so the false below is never returned; it only lets the method compile.
		fail("no context menu entry " + activity.getString(titleId));
		return false;
	}

	protected static String alertMessage() {
		// Callers use this only after a dialog is expected, since it reads the latest dialog
		// without a null check.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
