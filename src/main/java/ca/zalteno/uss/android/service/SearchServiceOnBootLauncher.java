/*
 * Listens for the boot-completed broadcast and registers the periodic search alarm through
 * SearchService.schedule, because AlarmManager alarms do not survive a device restart.
 */
package ca.zalteno.uss.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ca.zalteno.uss.android.Journal;

/**
 * This launcher must be instantiated when the device is booted.
 * When it receives an indication that the device is done booting,
 * it will schedule the search execution service.
 *
 */
public class SearchServiceOnBootLauncher extends BroadcastReceiver {
    
    //===========================================================================================
    // Constants
    //===========================================================================================
    
    private static final String TAG = "SearchServiceOnBootLauncher";
    
    //===========================================================================================
    // Methods
    //===========================================================================================

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is logged as an error and ignored, so scheduling happens only on
        // boot-completed.
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Journal.error(TAG, "Received unexpected intent " + intent.toString());
        } else {
            SearchService.schedule(context);
        }
    }

}
