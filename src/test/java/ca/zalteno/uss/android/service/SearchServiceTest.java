/*
 * Checks SearchService end to end under Robolectric: an alarm start runs every saved search, a
 * cancel intent stops it, and the boot receiver schedules the alarm. The tests start the service
 * with the exact intent that SearchService.schedule put in the alarm. They read results back
 * through SearchDAO and inspect the posted notifications and the service's stop through
 * Robolectric shadows.
 */
package ca.zalteno.uss.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import ca.zalteno.uss.R;
import ca.zalteno.uss.android.AppTestSupport;
import ca.zalteno.uss.android.activity.SavedSearchesActivity;
import ca.zalteno.uss.android.db.SearchDAO;
import ca.zalteno.uss.android.search.criteria.VehicleModelCriteria;
import ca.zalteno.uss.android.search.list.ListSearchRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchServiceTest extends AppTestSupport {

	/**
	 * Shadow of the app's AlarmManager, used to read the PendingIntent of the next scheduled
	 * alarm.
	 */
	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** Starts the service with the intent that the alarm scheduled for it carries. */
	private ServiceController<SearchService> startFromAlarm() {
		// schedule must run first, because the intent is taken from the alarm it sets; the service
		// is then created and given start id 1.
		SearchService.schedule(app);
		Intent intent = shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent();
		return Robolectric.buildService(SearchService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void alarmStartRunsEverySavedSearchAndNotifiesTheNewMatches() throws Exception {
		long hilux = savedBeforeAnyMatch(hiluxSurf()).getSearchId();
		ListSearchRequest landCruiser = hiluxSurf();
		// Replacing the model through update turns the Hilux Surf request into a Land Cruiser
		// search with its own id.
		landCruiser.update(new VehicleModelCriteria("00120", "LAND CRUISER"));
		savedBeforeAnyMatch(landCruiser);

		ServiceController<SearchService> service = startFromAlarm();
		finishTasks();

		// Totals are read back from SearchDAO: 8 for the Hilux Surf search and 1 for the Land
		// Cruiser search.
		assertEquals(8, SearchDAO.read(app, hilux).getStats().getRecordsNoTotal());
		assertEquals(1, SearchDAO.read(app, landCruiser.getSearchId()).getStats().getRecordsNoTotal());
		Notification notification = notifications().get(0);
		// The text expects 9L new matches, the 8 plus 1 summed over both saved searches in a
		// single notification.
		assertEquals(app.getString(R.string.notif_new_matches_text, 9L), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping the notification opens SavedSearchesActivity.
		assertEquals(SavedSearchesActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void cancellationStopsTheRunningSearches() throws Exception {
		long hilux = savedBeforeAnyMatch(hiluxSurf()).getSearchId();
		ServiceController<SearchService> service = startFromAlarm();
		// The cancel intent arrives as start id 2 before finishTasks, so the searches started
		// under id 1 stop before they store anything.
		service.withIntent(new Intent(app, SearchService.class).putExtra(SearchService.EXTRA_CANCEL_PROCESSING, true)).startCommand(0, 2);
		finishTasks();

		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		// Nothing was stored for the search, and no notification was posted.
		assertEquals(0, SearchDAO.read(app, hilux).getStats().getRecordsNoTotal());
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void bootCompletedSchedulesTheServiceAndOtherBroadcastsDoNot() {
		// Called on the receiver directly, a broadcast other than boot completed schedules no
		// alarm.
		new SearchServiceOnBootLauncher().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
		assertNull(alarms().getNextScheduledAlarm());

		// Boot completed goes through the app's broadcast, so this relies on the receiver being
		// registered for that action; idling the main looper delivers it before the alarm is read.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SearchService.class.getName(), shadowOf(alarms().getNextScheduledAlarm().operation)
				.getSavedIntent().getComponent().getClassName());
	}
}
