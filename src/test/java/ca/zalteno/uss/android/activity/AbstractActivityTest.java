/*
 * Checks how getTimeDiffString words the gap between two times, using a started
 * SavedSearchesActivity as the AbstractActivity instance.
 */
package ca.zalteno.uss.android.activity;

import static org.junit.Assert.assertEquals;

import ca.zalteno.uss.android.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AbstractActivityTest extends AppTestSupport {

	@Test
	public void timeDifferencesReadInTheLargestUnitThatFits() {
		AbstractActivity activity = Robolectric.setupActivity(SavedSearchesActivity.class);
		Date now = new Date();
		// Each gap is subtracted from the same now; the unit word stays plural, so 60000 ms reads
		// "1 minutes ago", while 9000 ms reads "a moment ago".
		long[] agoMillis = {9000, 10000, 60000, 90 * 60000, 36 * 3600000};
		String[] expected = {"a moment ago", "10 seconds ago", "1 minutes ago", "2 hours ago", "1 days ago"};
		for (int i = 0; i < agoMillis.length; i++) {
			assertEquals(expected[i], activity.getTimeDiffString(now, new Date(now.getTime() - agoMillis[i])));
		}
	}
}
