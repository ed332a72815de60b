package ca.zalteno.uss.android;

import java.util.Collection;
import java.util.HashSet;

/** StrictSet ensures that attempt to add duplicated entry 
 * to the set is rejected with an exception. You can use this 
 * set implementation to ensure integrity of your business
 * data. */
public class StrictSet <E> extends HashSet<E> {
	private static final long serialVersionUID = 2182367020449469938L;
	
	/** Creates new instance of StrictSet. */
	public StrictSet() {
		super();
	}
	
	/** Creates new instance of StrictSet, adds all data to the 
	 * set. Note that the application crashes if the collection
	 * has duplicated items. */
	public StrictSet(Collection<? extends E> collection) {
		super(collection);
	}
	
	/** Creates new instance of StrictSet with the particular capacity
	 * and load factor. */
	public StrictSet(int _capacity, float _loadFactor) {
		super(_capacity, _loadFactor);
	}
	
	/** Creates new instance of StrictSet with the particular capacity. */
	public StrictSet(int _capacity) {
		super(_capacity);
	}
	
	/** Adds an object to the collection. The object is added
	 * only if it is not a duplicate. Otherwise, exception
	 * is thrown. */
	@Override
	public boolean add(E _object) {
		// Equality follows equals and hashCode, as in HashSet. A duplicate, including a second
		// null, throws instead of making add return false.
		if (contains(_object)) {
			throw new IllegalArgumentException("Duplicated element is not allowed: "+_object);
		} else {
			return super.add(_object);
		}
	}
}
