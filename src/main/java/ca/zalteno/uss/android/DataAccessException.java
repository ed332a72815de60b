/*
 * Checked exception that carries an optional detail message, an optional cause, or both, handing
 * each straight to Exception.
 */
package ca.zalteno.uss.android;

public class DataAccessException extends Exception {
	public DataAccessException () {
		super();
	}
	public DataAccessException (String _detailMessage) {
		super(_detailMessage);
	}
	public DataAccessException (Throwable _throwable) {
		super(_throwable);
	}
	public DataAccessException (String _detailMessage, Throwable _throwable) {
		super (_detailMessage,_throwable);		
	}
}
