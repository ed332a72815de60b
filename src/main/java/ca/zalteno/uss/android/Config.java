package ca.zalteno.uss.android;

/** Application-wide configuration. */
public class Config {
	public static final String BASE_URL = "http://service.example/e/";
	
	/** Indicates whether application runs in debug mode. */
	public static final boolean DEBUG_MODE_FLAG = false;
}
