/*
 * Signals that logging in to the API failed; doLoginPost throws it when its posts run out of
 * attempts. It only forwards ApplicationException's three constructor forms, and those are
 * package-private, so only ca.zalteno.uss.net creates it.
 */
package ca.zalteno.uss.net;

import ca.zalteno.uss.android.ApplicationException;

/**
 * This exception is thrown if the client fails to log into the API.
 *
 */
@SuppressWarnings("serial")
public class LoginException extends ApplicationException {

    //===========================================================================================
    // Constructors
    //===========================================================================================

    LoginException() {
        super();
    }

    LoginException(String _apiMessage, String _clientMessage) {
        super(_apiMessage, _clientMessage);
    }

    LoginException(String _detailMessage) {
        super(_detailMessage);
    }

}
