/*
 * Thrown by HttpRequest's doGet and doPost when a call's attempt count goes past
 * ALLOWED_NUMBER_OF_RETRIES, and turned into LoginException by doLoginPost. It only forwards
 * ApplicationException's constructors, which are package-private, so it is created only within
 * ca.zalteno.uss.net.
 */
package ca.zalteno.uss.net;

import ca.zalteno.uss.android.ApplicationException;

/**
 * This exception represents a report if the retry number allowance
 * has been exhausted at the network level.
 */
@SuppressWarnings("serial")
public class RetriesNumberExhaustedException extends ApplicationException {

    //===========================================================================================
    // Constructors
    //===========================================================================================
    
	RetriesNumberExhaustedException() {
        super();
    }
    
	RetriesNumberExhaustedException(String _apiMessage, String _clientMessage) {
        super(_apiMessage, _clientMessage);
    }

	RetriesNumberExhaustedException(String _detailMessage) {
        super(_detailMessage);
    }

}
