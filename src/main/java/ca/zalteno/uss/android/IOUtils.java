/*
 * Reads a whole input stream into one string by scanning with a delimiter that matches only at the
 * input's start.
 */
package ca.zalteno.uss.android;

import java.io.InputStream;
import java.util.Scanner;

/** Stream helpers. */
public class IOUtils {
	/** Reads the whole stream as UTF-8 text, line breaks included, and closes it. */
	public static String convertStreamToString(InputStream inputStream) {
		Scanner scanner = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
		// An empty stream has no token, so the result is the empty string.
		String text = scanner.hasNext() ? scanner.next() : "";
		scanner.close();
		return text;
	}
}
