/*
 * Exception type for a requested page that came back missing. It adds nothing to
 * ApplicationException and only forwards its three constructor forms, which are package-private,
 * so only code in ca.zalteno.uss.net can create it.
 */
package ca.zalteno.uss.net;

import ca.zalteno.uss.android.ApplicationException;

/**
 * An instance of this class represents a fault report in case
 * when an HTTP request to the API resulted in a missing webpage.
 *
 */
@SuppressWarnings("serial")
public class ContentNotAvailableException extends ApplicationException {

    //===========================================================================================
    // Constructors
    //===========================================================================================
    
	ContentNotAvailableException() {
        super();
    }
    
	ContentNotAvailableException(String _apiMessage, String _clientMessage) {
        super(_apiMessage, _clientMessage);
    }

	ContentNotAvailableException(String _detailMessage) {
        super(_detailMessage);
    }

}
