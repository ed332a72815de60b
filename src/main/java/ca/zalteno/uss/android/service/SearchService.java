/*
 * Runs every saved search in the background, one after another, and posts a notification when the
 * run leaves new unopened matches. onStartCommand either cancels the running executor or, when
 * none exists, calls execute. execute builds an anonymous TaskSequenceExecutor in which
 * getNextTask loads the saved search ids from SearchDAO on its first call and takes one id per
 * task, getNextParameter reads the request for that id, and onCompleted counts new unopened
 * matches before stopping the service. The static helpers start, cancel, schedule and yieldToUI
 * either send intents to this service or register it with AlarmManager for runs every twelve
 * hours.
 */
package ca.zalteno.uss.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;

import ca.zalteno.uss.android.DataAccessException;
import ca.zalteno.uss.android.Journal;
import ca.zalteno.uss.android.Notificator;
import ca.zalteno.uss.android.TaskSequenceExecutor;
import ca.zalteno.uss.android.db.SearchDAO;
import ca.zalteno.uss.android.search.list.ListSearchRequest;
import ca.zalteno.uss.android.search.list.VehiclesListSearchTaskTextOnly;

import java.util.ArrayList;

/**
 * This class represents a background service for executing saved searches. 
 *
 */
public class SearchService extends Service {

    //===========================================================================================
    // Constants
    //===========================================================================================
	
	private static final int  FIRST_SCHEDULED_RUN_DELAY_MIN    = 30;
	/**
	 * Boolean extra on the start intent; when it is true, onStartCommand treats the command as a
	 * cancellation rather than a run request.
	 */
	public  static final String EXTRA_CANCEL_PROCESSING     = "ca.zalteno.uss.android.service.EXTRA_CANCEL_PROCESSING";
    private static final String TAG                         = "SearchService";
    
    //===========================================================================================
    // Instance Variables
    //===========================================================================================
    
    private TaskSequenceExecutor<VehiclesListSearchTaskTextOnly, ListSearchRequest, Boolean> currentExecutor;
    /**
     * Queue of saved search ids still to run. It is null until the first getNextTask call fills
     * it, then shrinks from the front by one id per task. Being a service field, it is shared with
     * the executor's inner class and lasts as long as this service instance.
     */
    private ArrayList<Long>                                                                  searches;
    
    //===========================================================================================
    // Methods
    //===========================================================================================

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Journal.debug(TAG, "onStartCommand received");
        // Each command is sorted by two facts: whether this instance already has an executor, and
        // whether cancellation was asked. For example, cancel(context) during a run takes the
        // first branch, while start(context) during a run is ignored, so a second start does not
        // launch another executor in this instance.
        boolean cancellationRequested = intent.getBooleanExtra(EXTRA_CANCEL_PROCESSING, false);
        if (this.currentExecutor != null) {
            if (cancellationRequested) {
                Journal.debug(TAG, "service cancellation request accepted");
                this.currentExecutor.cancel();
                // Stops the service right after cancelling; the executor's onCancelled also calls
                // stopSelf.
                this.stopSelf();
            } else {
                Journal.debug(TAG, "service request ignored: the executor is already running");
            }
        } else {
            if (cancellationRequested) {
                Journal.debug(TAG, "service cancellation request ignored: the executor does not exist");
                // There is nothing to cancel, so the service stops at once instead of staying
                // alive for this command.
                this.stopSelf();
            } else {
            	execute();
            }
        }
        // With START_NOT_STICKY, a killed process does not bring the service back until a new
        // intent arrives, such as the next alarm or a start call.
        return START_NOT_STICKY;
    }
    
    @SuppressWarnings("serial")
	private void execute() {
        // getNextParameter reads currentSearchId, which only getNextTask sets, so each step relies
        // on getNextTask being called before getNextParameter.
        this.currentExecutor = new TaskSequenceExecutor<VehiclesListSearchTaskTextOnly, ListSearchRequest, Boolean>() {
            private Long currentSearchId;
            
            @Override
            public ListSearchRequest[] getNextParameter(Boolean currentTaskResult) {
                ListSearchRequest[] result;
                try {
                    // Wraps the single saved request in a one-element array. A DataAccessException
                    // is logged and turned into a null return instead of being thrown.
                    result = new ListSearchRequest[] { SearchDAO.read(SearchService.this, currentSearchId) };
                } catch (DataAccessException e) {
                    Journal.error(TAG, e);
                    result = null;
                }
                return result;
            }
            @Override
            public VehiclesListSearchTaskTextOnly getNextTask(Boolean currentTaskResult) {
                VehiclesListSearchTaskTextOnly next;
                // The id list is loaded only once per service instance, on the first call, and
                // later calls just consume it.
                if (searches == null) {
                    searches = new ArrayList<Long>();
                    Cursor c = SearchDAO.read(SearchService.this);
                    // On an empty cursor, moveToFirst fails and isAfterLast is already true, so
                    // the loop body never runs and the list stays empty.
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        searches.add(c.getLong(c.getColumnIndex("searchId")));
                        c.moveToNext();
                    }
                    c.close();
                }
                // An empty queue returns null, meaning there is no further task; with no saved
                // searches at all, the very first call returns null.
                if (searches.size() == 0) {
                    next = null;
                } else {
                    // remove(0) takes ids in cursor order; for example, ids [5, 8] give a task for
                    // 5, then one for 8, then null.
                    currentSearchId = searches.remove(0);
                    next = new VehiclesListSearchTaskTextOnly(SearchService.this) {
                        @Override
                        protected void onError(Exception e) {
                            Journal.error(TAG, "The service has encountered a problem", e);
                            // The first failing search makes the service call stopSelf, and the
                            // ids left in searches are not run.
                            SearchService.this.stopSelf();
                        }
                    };
                }
                return next;
            }
            @Override
            protected void onCancelled() {
                super.onCancelled();
                SearchService.this.stopSelf();
            }
            @Override
            protected void onCompleted() {
                super.onCompleted();
                // The count is taken only after the whole sequence completes, so one notification
                // covers every search in the run; a count of zero posts nothing.
                long newUnopenedMatches = SearchDAO.countNewUnopened(SearchService.this);
                if (newUnopenedMatches > 0) {
                    Notificator.notifyNewMatches(SearchService.this, newUnopenedMatches);
                }
                SearchService.this.stopSelf();
            }
        };
        Journal.debug(TAG, "created new currentExecutor=" + this.currentExecutor);
        this.currentExecutor.execute();
    }

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is driven only by start intents.
		return null;
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
        Journal.debug(TAG, "Service destroyed.");
    }
    
    //===========================================================================================
    // Static Methods
    //===========================================================================================
	
	/**
	 * Schedules this Service to run.
     * It does not matter how many times this method is called: the Alarm Manager will always
     * have only one scheduled run for this Service. 
	 * @param context the application context
	 */
	public static void schedule(Context context) {
	    // The same request code 0 and an equal component intent give back the same PendingIntent
	    // on every call, which is why AlarmManager replaces the existing alarm instead of adding
	    // another.
	    PendingIntent pendingIntent = PendingIntent.getService(context, 
	                                                           0, 
	                                                           new Intent(context, SearchService.class), 
	                                                           0);
		// Schedule service execution.
        // Start it 30 minutes from now.
        long firstTime = System.currentTimeMillis() + (FIRST_SCHEDULED_RUN_DELAY_MIN * 60 * 1000);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device. The inexact repeat lets the system
        // batch this alarm, with repeats roughly every INTERVAL_HOUR * 12, that is twelve hours.
        alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, 
                                  firstTime, 
                                  AlarmManager.INTERVAL_HOUR * 12, 
                                  pendingIntent);
		Journal.debug(TAG, "Service scheduled.");
	}
	
    /**
     * Starts the service without a delay.
     * Calling this method when the service is already running has no effect.
     * @param context the application context
     */
	public static void start(Context context) {
        Intent intent = new Intent(context, SearchService.class);
        // Without the cancel extra, onStartCommand either begins a run or ignores the request if
        // this instance already has an executor.
        context.startService(intent);
	}
    
    /**
     * Cancels the running instance of the service.
     * Calling this method when no instance of the service is running has no effect.
     * @param context the application context
     */
	public static void cancel(Context context) {
        Intent intent = new Intent(context, SearchService.class);
        intent.putExtra(EXTRA_CANCEL_PROCESSING, true);
        // Cancellation also goes through startService. If no instance exists, Android creates one
        // only for onStartCommand to find no executor and stop itself.
        context.startService(intent);
	}
	
	/**
	 * Cancels any running instances of the service and schedules it to run.
	 * @param context the application context
	 */
	public static void yieldToUI(Context context) {
        // Cancel comes first so the running pass ends, then schedule resets the first alarm to 30
        // minutes from now.
        SearchService.cancel(context);
        SearchService.schedule(context);
	}
	
}
