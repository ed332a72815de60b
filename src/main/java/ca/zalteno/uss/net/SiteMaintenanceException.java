/*
 * Thrown by HttpRequest.processResponse when a body contains the maintenance notice, and it leaves
 * doGet and doPost without any retry. Only ApplicationException's constructors are forwarded, and
 * they are package-private.
 */
package ca.zalteno.uss.net;

import ca.zalteno.uss.android.ApplicationException;

/**
 * This exception is thrown if the client has encountered a server maintenance message
 * instead of an expected response.
 *
 */
@SuppressWarnings("serial")
public class SiteMaintenanceException extends ApplicationException {

    //===========================================================================================
    // Constructors
    //===========================================================================================
    
	SiteMaintenanceException() {
        super();
    }
    
	SiteMaintenanceException(String _apiMessage, String _clientMessage) {
        super(_apiMessage, _clientMessage);
    }
    
	SiteMaintenanceException(String _detailMessage) {
        super(_detailMessage);
    }

}
