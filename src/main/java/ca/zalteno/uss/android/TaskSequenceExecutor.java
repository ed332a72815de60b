package ca.zalteno.uss.android;

import java.util.Observable;
import java.util.Observer;

/** TaskSequenceExecutor implements the common algorithm to execute planned
 * sequence of AbstractAPITask instances. It is possible that tasks will share
 * data between them. Tasks may be even dependent from each other so that
 * one task must be completed before another task can be started. 
 * <br><br>
 * The algorithm implemented by this class is as follows:
 * <ol>
 * <li>Task sequence execution always starts with a call to {@link #getNextTask(Object)}
 * method passing NULL as its parameter. The invocation of this method emits
 * the first task to be run.</li>
 * <li>Task sequence execution ends with a call to {@link #onCompleted()} method. This
 * method is not called as long as {@link #getNextTask(Object)} returns not NULL 
 * reference. Whenever the task reference returned by 
 * {@link #getNextTask(Object)} method is not NULL, {@link #onCompleted()} 
 * is not the last method call during the sequence execution.</li>
 * <li>Any task is executed by calling {#execute(Object...)}</li> 
 * <li>Before task is executed, its parameters must be supplied by calling
 * the protected {@link #getNextParameter(Object)} method. Parameters to 
 * the task are supplied by the current instance of TaskSequenceExecutor
 * and not by the task or the task's client.</li> 
 * <li>After the processing of the next task has started the current 
 * <code>TaskExecutionSequence</code> is registered as an observer of that
 * task so when the task completes the Observer.update() method is
 * called. In turn, update() method calls {@link #getNextTask(Object)}
 * starting the next iteration of the sequence execution algorithm.:
 * <li>When the execution of the current task is cancelled, {@link #onCancelled()}
 * method is called by the Observer.update().</li>
 * </ol>
 * Therefore. TaskSequenceExecutor offers two main methods to override, 
 * namely these are {@link #getNextParameter(Object)} and {@link #getNextTask(Object)}.
 * By defining these two methods you define the flow of task processing. It looks 
 * quite natural when you implement number of rules to decide what will be the next
 * task executed.
 * <br><br>
 * Note that when sequence of tasks is completed I preferred to call spesialized
 * method {@link #onCompleted()} to notifying about that. The reason for that is
 * that it is possible that task sequence completes with some results. Therefore,
 * client should have possibility to retrieve the results.
 */
public abstract class TaskSequenceExecutor <T extends AbstractAPITask <P,?,R>,P,R>
implements Observer {
	private static final String TAG = "TaskSequenceExecutor";
	
	/**
	 * There is no reset, so an instance runs one sequence only.
	 */
	private boolean started;
	private T currentTask;

	public void execute() {
		if (started) {
			throw new IllegalStateException("The sequence execution has already started");
		} else {
			started = true;
		}
		// The first iteration passes null as the preceding result to both getNextTask and
		// getNextParameter.
		executeNextIteration(null);
	}
	
	/** Cancels execution of the current task. Note that this
	 * method does not cancell all sub-tasks in the chain. If
	 * you want a sub-task (and the sub-sub task) to be 
	 * cancelled too when {@link #cancel()} method is
	 * called you have to cancel them manually. 
	 */
	public void cancel() {
		// Only the task running now is cancelled. Its onCancelled then notifies this executor,
		// which calls onCancelled here and starts nothing further.
		if (currentTask != null) {
			currentTask.cancel(true);
		}
	}
	
	private void executeNextIteration(final R result) {
		// currentTask is replaced on every iteration, so cancel and update always refer to the
		// latest task.
		currentTask = getNextTask(result);
		Journal.debug(TAG, "Got the task to execute: "+currentTask);
		if (currentTask == null) {
			onCompleted();
		} else {
			// The executor is registered before execute because the task notifies only observers
			// already added when it finishes.
			currentTask.addObserver(this);
			// retrieve the parameter for the next task.
			P[] param = getNextParameter(result);
			Journal.debug(TAG, "Got the parameter for the task: "+param);
			// execute the next task.
			Journal.debug(TAG, "Starting new task in the sequence.");
			// An AsyncTask can be executed only once, so getNextTask must return a new task
			// instance for every step.
			currentTask.execute(param);
		}		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void update(Observable task, Object result) {
		Journal.debug(TAG, "The sequence task has completed.");
		// The null argument alone cannot mark cancellation, because a successful task may also
		// return null. That case continues the sequence.
		if (currentTask.isCancelled()) {
			onCancelled();
		} else {
			// The cast is unchecked. A result of another type fails only where the subclass uses
			// it as R.
			executeNextIteration((R) result);
		}
	}
	
	/** This method is called when the current task is cancelled from
	 * outside of the sequence. By default implementation this method
	 * does nothing. Sub-classes may override this method to implement 
	 * any cancellation logic. */
	protected void onCancelled() {
		// This is the last call for a cancelled sequence; onCompleted is not called after it.
		Journal.debug(TAG, "The sequence has been cancelled.");
	}
	
	/** This method is called when the task sequence is completed. At 
	 * this point the client of the sequence gets possibility to process
	 * the result. **/
	protected void onCompleted() {
		Journal.debug(TAG, "The sequence has completed.");
	}
	
	/** This method should return an array containing parameter for
	 * the task going to execute. The parameter can come from various
	 * sources, but, typically, it comes from one of the sequence
	 * tasks. In this case result contains the result of the immediately 
	 * preceding task execution.
	 * 
	 * <br><br>
	 * <b>WARNING.<br>
	 * The value returned by this method corresponds to that one that is
	 * returned by the next task in the chain and NOT by the current
	 * one. For this reason it is likely that you will need to have
	 * three different non-null values inside a single parameter.</b> 
	 */
	protected abstract P[] getNextParameter(final R result); 
	
	
	/** Defines logic behind the sequence execution. This method
	 * typically implements switch through a value of early enum. 
	 * By examing contents of the preceeding task's result 
	 * user may decide what next task will come or no task
	 * will come at all (returning NULL) that indicates the 
	 * end of the sequence execution. This method defines chain of 
	 * tasks to be performed. 
	 * <br><br>
	 * By using result parameter you can get the result returned by the 
	 * preceding task. It might be used to create correct 
	 * Task object. If this is the first task in the execution
	 * sequence then result is null. Typically, for the very first
	 * method call this method returns the name of the task
	 * processing the data that you want to fetch getting by this
	 * your sequence rolling. All following subsequent calls
	 * to this method are based on result value.
	 * <br><br> 
	 * Special case is when the current task returns NULL
	 * as its result. in this situation there are two choices:
	 * 1) indicate the end of the task sequence by returning
	 * NULL or 2) return the name of a task to be executed next.
	 * <br><br>
	 * <b>WARNING.</b><br>
	 * You program the flow of your tasks by inspecting the results
	 * provided by preceding tasks. When you write a task you
	 * are in control of what your task returns. Therefore, to
	 * avoid errors you might be interested in introducing some
	 * enum data type to make it possible to the next task (or the
	 * next task's task executor) to recognize how to process
	 * the result provided by the current task. 
	 * 
	 * @param result object containing information about recent activity. This object
	 * has run-specific type R which has to be known by designers of the execution
	 * sequence. 
	 */
	protected abstract T getNextTask(final R result);		
}
