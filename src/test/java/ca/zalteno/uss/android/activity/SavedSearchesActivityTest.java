package ca.zalteno.uss.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import ca.zalteno.uss.R;
import ca.zalteno.uss.android.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SavedSearchesActivityTest extends AppTestSupport {

	@Test
	public void startShowsTheEmptyListAndTheDisclaimerOnce() {
		SavedSearchesActivity activity = Robolectric.setupActivity(SavedSearchesActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.list_saved_searches);
		assertNotNull(list);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_search_criteria).getVisibility());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals(activity.getString(R.string.txt_disclaimer), shadowOf(dialog).getMessage().toString());
	}
}
