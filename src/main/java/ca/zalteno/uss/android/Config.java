package ca.zalteno.uss.android;

/** Application-wide configuration. */
public class Config {
	/** The site's base URL. The system property uss.base.url replaces it, e.g. to reach a stand-in. */
	public static final String BASE_URL = System.getProperty("uss.base.url", "https://service.example/e/");
	
	/** Indicates whether application runs in debug mode. */
	public static final boolean DEBUG_MODE_FLAG = false;
}
