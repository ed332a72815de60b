/*
 * Maps an exception to the string resource id of a message for the user. It checks known types in
 * order and falls back to a general-problem message.
 */
package ca.zalteno.uss.android;

import ca.zalteno.uss.R;
import ca.zalteno.uss.net.ContentNotAvailableException;
import ca.zalteno.uss.net.LoginException;
import ca.zalteno.uss.net.RetriesNumberExhaustedException;
import ca.zalteno.uss.net.SiteMaintenanceException;
import ca.zalteno.uss.net.UnexpectedContentException;

public final class ResourceMapper {
	/** Converts the name of exception class to the resource identifier of a 
	 * string containing meaningful message. */
	public static int exceptionToHumanReadableString(Exception exception) {
		// Any exception matched by none of the checks below keeps this general message.
		int messageId = R.string.err_general_problem;
		if (exception instanceof SiteMaintenanceException) {
			messageId = R.string.err_uss_is_under_maintenance;
		} else if (exception instanceof LoginException) {
			messageId = R.string.err_login_problem;
		} else if (exception instanceof UnexpectedContentException) {
			messageId = R.string.err_unexpected_content;
		} else if (exception instanceof RetriesNumberExhaustedException) {
			messageId = R.string.err_uss_communication_problem;
		} else if (exception instanceof ContentNotAvailableException) {
			messageId = R.string.err_unexpected_content;
		} else if (exception.getClass().getPackage().getName().startsWith("java.net") ) {
			messageId = R.string.err_uss_communication_problem;
		}
		return messageId;		
	}
}
