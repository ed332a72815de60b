/*
 * Gives every subclass the same main template layout, then inflates whichever of four view stubs
 * the activity's manifest meta-data names, logging rather than failing when that meta-data is
 * absent or unreadable. It also turns the gap between two dates into a localized relative-time
 * phrase.
 */
package ca.zalteno.uss.android.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewStub;

import ca.zalteno.uss.R;
import ca.zalteno.uss.android.DateUtils;
import ca.zalteno.uss.android.Journal;

import java.util.Date;

/**
 * A common base-class for activities in this package
 */
public class AbstractActivity extends Activity {

	protected final String TAG = this.getClass().getSimpleName();

	/** {@inheritDoc}  */
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);

		setContentView (R.layout.template_main);

		try {
		  ActivityInfo info =
		    getPackageManager().getActivityInfo (this.getComponentName(), PackageManager.GET_META_DATA);
		  Bundle bundle = info.metaData;

        if (bundle != null)
		  // header, content, menu, buttons
		  for (String s : new String[] {"header", "content", "menu", "buttons"}) {
			// A missing key reads as 0, so a stub with no meta-data entry is logged and skipped
			// instead of inflated.
			int resId = bundle.getInt (s);
			if (resId != 0)
				((ViewStub) findViewById (resId)).inflate();
			else
				Journal.debug (TAG, String.format ("No \"%s\" stub meta data was defined for this activity", s));
		  }
        else
            Journal.debug (TAG, "No meta data was provided for this activity");

		}
		catch (Exception e) { Journal.error (TAG, "Error loading meta data: " + e.getMessage()); }
	}

	/**
	 * @return a neat string showing the time difference between the two dates
	 */
	protected String getTimeDiffString (Date now, Date then) {
		String s;
		long diff = DateUtils.getDifferenceHours (then, now);
		// Picks the coarsest fitting unit: if DateUtils reports 0 hours, 1 minute and 90 seconds,
		// the seconds test fails and the minutes phrase shows 1.
		if (diff < 24) {
			long diffMin = DateUtils.getDifferenceMinutes (then, now);
			if (diffMin < 60) {
				long diffSec = DateUtils.getDifferenceSeconds (then, now);
				if (diffSec < 10)
					s = getString (R.string.txt_moment_ago);
				else if (diffSec < 60)
					s = String.format (getString (R.string.txt_seconds_ago), diffSec);
				else
					s = String.format (getString (R.string.txt_minutes_ago), diffMin);
			}
			else
				s = String.format (getString (R.string.txt_hours_ago), diff);
		}
		else {
			// Whole days by integer division, so 47 hours shows as 1 day.
			diff = diff / 24;
			s = String.format (getString (R.string.txt_days_ago), diff);
		}
		return s;
	}
}
