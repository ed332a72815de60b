package ca.zalteno.uss.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import ca.zalteno.uss.R;

import java.util.Observable;
import java.util.Observer;

/** Provides basic functionality to the background tasks that access Android API. 
 * <p>This class performs several functions. First of all, it displays a spinning
 * progress dialog at the time of the task execution. This dialog blocks any
 * user interaction as long as the background task is executing. The dialog
 * is supplied with a dynamic title that explains to the user what is going
 * on.
 * <p>Secondly, AbstractAPITask is responsible for handling exceptions in a consistent 
 * manner. Subclasses must use {@link #setException(Exception)} method to declare 
 * any error situation. Furthermore. when this task is finished {@link #onError(Exception)}
 * method is called if and only if an exception had been declared. Since you do not 
 * need to bother yourself with error handling the sub-classes must define only 
 * what has to be done in normal situations when task completes without any exceptions. 
 * This what {@link #onSuccess(Object)} is used for. */
public abstract class AbstractAPITask<Params, Progress , Result> extends AsyncTask<Params, Progress, Result> {
	private static final String TAG = "AbstractAPITask";
	
	private final ProgressDialog dialog;
	private final Context context;
	private Observable observable;
	
	private String progressMsg;
	private Exception exception;
	
	public AbstractAPITask (Context _context) {
		this(_context, null);
	}
	
	public AbstractAPITask (Context _context, String _progressMsg) {
		super();
		context = _context;
		progressMsg = _progressMsg;
		if (progressMsg != null) {
			// The dialog exists only when a progress message is given. Pressing Back cancels the
			// task, interrupting its thread, and closes the dialog.
			dialog = new ProgressDialog(context) {
				@Override
				public void onBackPressed() {
					AbstractAPITask.this.cancel(true);
					AbstractAPITask.this.dialog.dismiss();
				}
			};
		} else {
			dialog = null;
		}
	}
	
	/**
	 * The Observable is created on the first observer. Until then, notifications are skipped.
	 */
	public void addObserver(Observer observer) {
		if (observable == null) {
			// Each notification marks the Observable changed first, so every notifyObservers call
			// reaches the observers.
			observable = new Observable() {
				@Override
				public void notifyObservers(Object arg) {
					setChanged();
					super.notifyObservers(arg);
				}				
			};
		}
		observable.addObserver(observer);
	}

	
	/** Sets the exception possibly thrown by the derived task. Typically this
	 * method is called by the {@link #doit(Object...)} each time when it wants
	 * to signal that something went wrong. This signal is converted by
	 * the protected {@link #onPostExecute(Object)} method back to call
	 * to the protected {@link #onError(Exception)} method. An exception thrown
	 * by {@link #doit(Object...)} is declared the same way. */
	public void setException(Exception _exception) {
		exception = _exception;
	}
	
	public Exception getException() {
		return exception;
	}
	
	public Context getContext() {
		return context;
	}
	
	@Override
	protected void onPreExecute() {
		// Without a progress message there is no dialog, and the task runs without blocking the
		// user.
		if (dialog != null && context != null) {
			dialog.setMessage(context.getString(R.string.progress_default_message));
			dialog.setTitle(progressMsg);
			dialog.show();
		}
	}

	@Override
	protected final Result doInBackground(Params... params) {
		Result result = null;
		try {
			result = doit(params);
		} catch(Exception ex) {
			Journal.debug(TAG, ex.toString());
			setException(ex);
		}
		return result;
	}
	
	@Override
	protected void onCancelled() {
		Journal.debug(TAG, "The task has been cancelled");
		if (observable != null) {
			observable.notifyObservers();
		}
	}

	@Override
	protected final void onPostExecute(Result resultObject) {
	      // A failure to dismiss is only logged, so the result or error below is still delivered.
	      if (dialog != null && dialog.isShowing()) {
	            try {
	                  dialog.dismiss();
	            } catch (IllegalArgumentException e) {
	                  Journal.error(TAG, e);
	            }
	      }
	      // A recorded exception takes precedence over any result. onSuccess runs only when there
	      // is no exception and the task was not cancelled.
	      if (exception != null) {
				onError(exception);
		} else if (!isCancelled()) {
			onSuccess(resultObject);
		}
	}
	
	/** Automatically notifies all observers that this task has completed. Observers get
	 * the result that was returned by the task. Overriding methods must call
	 * super.onSuccess() to perform regular processing. */
	protected void onSuccess(Result resultObject) {
		if (observable != null) {
			observable.notifyObservers(resultObject);
		}
	}

	/** Notifies the client about the error that occurred. If this method is not
	 * overridden by the sub-class then the error is logged and the error message
	 * is displayed to the user. */
	protected void onError(Exception ex) {
		// With a null context the error is neither logged nor shown.
		if (context != null)
			ErrorHandler.handleError(context, TAG, ex);
	}
	
	/** This method executes the normal task flow in the background. */
	protected abstract Result doit(Params... params) throws Exception;
}
