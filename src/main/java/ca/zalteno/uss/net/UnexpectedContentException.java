/*
 * Reports server content that the client could not recognize, adding no fields or logic to
 * ApplicationException. Its three constructors are package-private, so it can only be created from
 * within ca.zalteno.uss.net.
 */
package ca.zalteno.uss.net;

import ca.zalteno.uss.android.ApplicationException;

/**
 * This exception represents an error due to a server-side content
 * which the client library could not recognize. 
 *
 */
@SuppressWarnings("serial")
public class UnexpectedContentException extends ApplicationException {

    //===========================================================================================
    // Constructors
    //===========================================================================================
	
	UnexpectedContentException() {
        super();
    }
    
	UnexpectedContentException(String _apiMessage, String _clientMessage) {
        super(_apiMessage, _clientMessage);
    }

	UnexpectedContentException(String _detailMessage) {
        super(_detailMessage);
    }

}
