package ca.zalteno.uss.android;

/** ApplicationException must be raised when an application-level problem occurs.
 * This class contains two different messages. The internal message is to be used
 * in the log output ad application should be compiled with logging turned off. The
 * second message is intended to be displayed to the client. This message normally 
 * explains what problem has occurred and what the client has to do to fix the
 * situation. */
public class ApplicationException extends Exception {
	private String clientMessage;
	
	public ApplicationException () {
		super();
	}
	
	public ApplicationException(String detailMessage) {
		super(detailMessage);
	}
	
	/**
	 * apiMessage becomes getMessage for the log. clientMessage is kept for display and stays null
	 * with the other constructors.
	 */
	public ApplicationException(String apiMessage, String clientMessage) {
		super(apiMessage);
		this.clientMessage = clientMessage;
	}
	
	public String getClientMessage() {
		return clientMessage;
	}
}
