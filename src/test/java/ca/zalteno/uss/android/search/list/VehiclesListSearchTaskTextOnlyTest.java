/*
 * Checks how the text-only list search task pages through the site in each PaginatedSearchModeEnum
 * mode and from a later starting page. Each case counts the vehicles VehicleDAO holds for the
 * search id after finishTasks, so a mode's result is the number of rows it fetched and stored.
 */
package ca.zalteno.uss.android.search.list;

import static org.junit.Assert.assertEquals;

import ca.zalteno.uss.android.AppTestSupport;
import ca.zalteno.uss.android.db.VehicleDAO;
import ca.zalteno.uss.android.search.PaginatedSearchModeEnum;
import ca.zalteno.uss.android.search.criteria.YearEndEnumCriteria;
import ca.zalteno.uss.android.search.criteria.YearStartEnumCriteria;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VehiclesListSearchTaskTextOnlyTest extends AppTestSupport {

	/** Runs the request in the mode and tells how many vehicles it stored; the site pages by 3. */
	private int stored(ListSearchRequest request, PaginatedSearchModeEnum mode) {
		request.setMode(mode);
		new VehiclesListSearchTaskTextOnly(app).execute(request);
		finishTasks();
		// Counts stored rows rather than the request's stats, so the result shows the pages
		// actually fetched.
		return VehicleDAO.read(app, request.getSearchId()).getCount();
	}

	@Test
	public void eachModeFetchesItsShareOfThePages() {
		// 8 matches: 3 pages
		assertEquals(3, stored(hiluxSurf(), PaginatedSearchModeEnum.MODE_ONE_PAGE_STRICT));
		assertEquals(3, stored(hiluxSurf(), PaginatedSearchModeEnum.MODE_ONE_PAGE_SMART));
		assertEquals(8, stored(hiluxSurf(), PaginatedSearchModeEnum.MODE_ALL_PAGES_STRICT));
		assertEquals(8, stored(hiluxSurf(), PaginatedSearchModeEnum.MODE_ALL_PAGES_SMART));
		// 5 matches: the one smart page mode takes a second page when it is the last
		assertEquals(5, stored(hiluxSurf(YearStartEnumCriteria.YEAR1994, YearEndEnumCriteria.YEAR1996),
				PaginatedSearchModeEnum.MODE_ONE_PAGE_SMART));
	}

	@Test
	public void aLaterStartingPageSkipsTheEarlierOnes() {
		ListSearchRequest request = hiluxSurf();
		// Pages 1 and 2 hold matches 1 to 6, so starting at page 3 leaves only matches 7 and 8.
		request.setStartingPage(3);
		assertEquals(2, stored(request, PaginatedSearchModeEnum.MODE_ALL_PAGES_SMART));
	}
}
