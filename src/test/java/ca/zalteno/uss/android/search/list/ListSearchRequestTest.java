/*
 * Checks ListSearchRequest on its own, without Android. It covers which criteria add and update
 * accept, when update notifies its observers, and how the label and the search id are built from
 * the criteria. add refuses a second criteria under a name that is already taken, while update
 * replaces the value held under that name.
 */
package ca.zalteno.uss.android.search.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import ca.zalteno.uss.android.search.PaginatedSearchModeEnum;
import ca.zalteno.uss.android.search.criteria.AreaEnumCriteria;
import ca.zalteno.uss.android.search.criteria.EquipmentEnumCriteria;
import ca.zalteno.uss.android.search.criteria.ISearchCriteria;
import ca.zalteno.uss.android.search.criteria.TransmissionEnumCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleMakeEnumCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleModelCriteria;
import ca.zalteno.uss.android.search.criteria.YearStartEnumCriteria;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ListSearchRequestTest {

	/**
	 * Passes only if add throws IllegalArgumentException; the AssertionError from fail is not
	 * caught here, so an accepted criteria fails the test.
	 */
	private static void assertRejected(ListSearchRequest request, ISearchCriteria criteria) {
		try {
			request.add(criteria);
			fail("added " + criteria);
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void addTakesEachNameOnceAndDropsCriteriaWithoutValue() {
		ListSearchRequest request = new ListSearchRequest(1, PaginatedSearchModeEnum.MODE_ALL_PAGES_SMART);
		// A criteria without a value, here year-start NONE, is dropped rather than stored under
		// its name nens.
		request.add(YearStartEnumCriteria.NONE);
		assertNull(request.get("nens"));
		request.add(VehicleMakeEnumCriteria.TOYOTA);
		// The make name already holds TOYOTA, so a second make is refused and the first one stays.
		assertRejected(request, VehicleMakeEnumCriteria.NISSAN);
		assertRejected(request, null);
		assertEquals(VehicleMakeEnumCriteria.TOYOTA, request.getMake());
	}

	@Test
	public void updateNotifiesOnlyRealChangesAndRemovesOnAValuelessCriteria() {
		ListSearchRequest request = new ListSearchRequest(1, PaginatedSearchModeEnum.MODE_ALL_PAGES_SMART);
		final List<Object> changes = new ArrayList<Object>();
		request.addObserver(new Observer() {
			@Override
			public void update(Observable o, Object criteria) {
				changes.add(criteria);
			}
		});
		// Trace: AUTOMATIC notifies, the repeat does not, MANUAL notifies, the first NONE removes
		// the criteria and notifies, and the second NONE has nothing to remove, giving 3
		// notifications.
		request.update(TransmissionEnumCriteria.AUTOMATIC);
		request.update(TransmissionEnumCriteria.AUTOMATIC);
		request.update(TransmissionEnumCriteria.MANUAL);
		request.update(TransmissionEnumCriteria.NONE);
		request.update(TransmissionEnumCriteria.NONE);
		assertEquals(3, changes.size());
		assertNull(request.get("shift"));
	}

	@Test
	public void labelAndSearchIdFollowTheCriteriaNotTheirOrder() {
		// A request without criteria labels itself "?".
		assertEquals("?", new ListSearchRequest().getLabel());
		ListSearchRequest one = new ListSearchRequest(1, PaginatedSearchModeEnum.MODE_ALL_PAGES_SMART);
		one.add(EquipmentEnumCriteria.SR);
		one.add(AreaEnumCriteria.KANTO);
		one.add(new VehicleModelCriteria("00150", "HILUX SURF"));
		one.add(VehicleMakeEnumCriteria.TOYOTA);
		// Holds the same criteria as one, added in reverse order and under another mode.
		ListSearchRequest other = new ListSearchRequest(1, PaginatedSearchModeEnum.MODE_ONE_PAGE_STRICT);
		other.add(VehicleMakeEnumCriteria.TOYOTA);
		other.add(new VehicleModelCriteria("00150", "HILUX SURF"));
		other.add(AreaEnumCriteria.KANTO);
		other.add(EquipmentEnumCriteria.SR);
		// The label lists make, model, area and equipment in that order, whatever order they were
		// added in. The search id is the label's hashCode, so neither mode nor order changes the
		// id.
		assertEquals("Toyota, HILUX SURF, Kanto, Sun Roof", one.getLabel());
		assertEquals(one.getLabel().hashCode(), one.getSearchId());
		assertEquals(one.getSearchId(), other.getSearchId());
	}
}
