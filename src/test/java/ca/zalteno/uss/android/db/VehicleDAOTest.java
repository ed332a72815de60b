/*
 * Checks how searches stored by the app mark their matching vehicles as new, and how long those
 * vehicles stay stored. Each test runs VehiclesListSearchTaskTextOnly on requests built by
 * AppTestSupport, calls finishTasks, and only then reads back what SearchDAO and VehicleDAO stored
 * under the request's search id.
 */
package ca.zalteno.uss.android.db;

import static org.junit.Assert.assertEquals;

import ca.zalteno.uss.android.AppTestSupport;
import ca.zalteno.uss.android.search.criteria.TransmissionEnumCriteria;
import ca.zalteno.uss.android.search.list.ListSearchRequest;
import ca.zalteno.uss.android.search.list.VehiclesListSearchTaskTextOnly;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VehicleDAOTest extends AppTestSupport {

	/**
	 * Reads the count from the search as SearchDAO stored it, not from the passed request, so it
	 * sees the stats that the task saved.
	 */
	private int newMatches(ListSearchRequest request) throws Exception {
		new VehiclesListSearchTaskTextOnly(app).execute(request);
		finishTasks();
		return SearchDAO.read(app, request.getSearchId()).getStats().getRecordsNoNew();
	}

	@Test
	public void matchesStayNewUntilTheSavedSearchIsOpened() throws Exception {
		ListSearchRequest request = savedBeforeAnyMatch(hiluxSurf());
		// other keeps the model but adds a manual transmission, which gives it a different search
		// id; it is saved but never run.
		ListSearchRequest other = savedBeforeAnyMatch(hiluxSurf(TransmissionEnumCriteria.MANUAL));
		assertEquals(8, newMatches(request));
		// A second run of the same search still reports 8, so running again does not count matches
		// down.
		assertEquals(8, newMatches(request));
		assertEquals(8, SearchDAO.countNewUnopened(app, request.getSearchId()));
		// other was never run, so it has no new matches even though it was saved.
		assertEquals(0, SearchDAO.countNewUnopened(app, other.getSearchId()));

		// The opened flag must be written back through SearchDAO.update; only then does the next
		// run count no match as new.
		ListSearchRequest opened = SearchDAO.read(app, request.getSearchId());
		opened.setOpened(true);
		SearchDAO.update(app, opened);
		assertEquals(0, newMatches(opened));
	}

	@Test
	public void anUnsavedSearchHasNoNewMatchesAndLosesItsVehiclesAtTheNextSearch() {
		ListSearchRequest unsaved = hiluxSurf();
		new VehiclesListSearchTaskTextOnly(app).execute(unsaved);
		finishTasks();
		// The unsaved request's stats stay at 0 new, yet its 8 vehicles are still stored under its
		// id.
		assertEquals(0, unsaved.getStats().getRecordsNoNew());
		assertEquals(8, VehicleDAO.read(app, unsaved.getSearchId()).getCount());

		// Running any other search, here the manual one, deletes the vehicles kept for the unsaved
		// search.
		new VehiclesListSearchTaskTextOnly(app).execute(hiluxSurf(TransmissionEnumCriteria.MANUAL));
		finishTasks();
		assertEquals(0, VehicleDAO.read(app, unsaved.getSearchId()).getCount());
	}
}
