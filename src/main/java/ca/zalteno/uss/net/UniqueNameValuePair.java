/*
 * Keeps a form parameter whose equality and hash depend on its name alone.
 */
package ca.zalteno.uss.net;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A form parameter that is unique by its name: two pairs with the same name are equal whatever
 * their values, so a set of parameters holds one value per name.
 */
@SuppressWarnings("serial")
public class UniqueNameValuePair extends BasicNameValuePair {

	public UniqueNameValuePair(String name, String value) {
		super(name, value);
	}

	public UniqueNameValuePair(String name, int value) {
		// The number is kept as its decimal text, e.g. 25 becomes "25".
		this(name, String.valueOf(value));
	}

	@Override
	public boolean equals(Object obj) {
		// Any NameValuePair with the same name counts as equal from this side, including a plain
		// BasicNameValuePair.
		return obj instanceof NameValuePair && getName().equals(((NameValuePair) obj).getName());
	}

	@Override
	public int hashCode() {
		// Uses the name only, so equal pairs always share a hash.
		return getName().hashCode();
	}
}
