package ca.zalteno.uss.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import ca.zalteno.uss.R;
import ca.zalteno.uss.android.activity.SavedSearchesActivity;

public class Notificator {
	/**
	 * A fixed id means each new notification replaces the previous one, and cancelNotifyNewMatches
	 * removes it.
	 */
	private static final int NEW_MATCHES_NOTIFICATION_ID = 0;
	
	public static void notifyNewMatches(final Context context, final long numberOfMatches) {
		NotificationManager ntfManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Intent targetIntent = new Intent(context, SavedSearchesActivity.class);
		// add parameter to the intent to open notifications panel.
		targetIntent.putExtra(SavedSearchesActivity.EXTRA_NOTIFICATION_INTENT_FLAG, true);
		// ensure that a new SavedSearchesActivity is created when
		// the current task is cleared. Otherwise, the intent is ignored and
		// when the current task is brought up from the stack the 
		// list of saved searches is shown without notifications.
		targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// With request code 0 and no flags, an existing matching PendingIntent is returned as is.
		// The extra is always the same value, so this does not change the target.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, targetIntent, 0);
		// Creates status bar notification object.
		Notification note = new Notification(android.R.drawable.stat_notify_more, 
				context.getString(R.string.notif_new_matches_ticker), System.currentTimeMillis());

		// numberOfMatches fills the format argument of notif_new_matches_text.
		note.setLatestEventInfo(context, context.getString(R.string.txt_app_name), 
				context.getString(R.string.notif_new_matches_text, numberOfMatches), pendingIntent);
		// request to turn on default notification: sound and
		// LED indicator.
		note.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
		// The sound and LED defaults are applied each time the notification is posted.
		ntfManager.notify(NEW_MATCHES_NOTIFICATION_ID, note);
	}
	
	public static void cancelNotifyNewMatches(final Context context) {
		NotificationManager ntfManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		ntfManager.cancel(NEW_MATCHES_NOTIFICATION_ID);
	}
}
