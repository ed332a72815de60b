/*
 * Pairs a list of search results with a SearchStats object. Both are plain mutable properties, and
 * stats stays null until setStats is called. The list is stored by reference, not copied, so later
 * changes made by its owner show through getData.
 */
package ca.zalteno.uss.net;

import ca.zalteno.uss.android.search.SearchStats;

import java.util.List;

/**
 * A list of objects returned by a search, along with some information
 * about the search.
 *
 * @param <E> the type of the returned objects
 */
public class SearchResults<E> {

    //===========================================================================================
    // Instance Variables
    //===========================================================================================
    
	private List<? extends E> data;
	private SearchStats       stats;
	
    //===========================================================================================
    // Constructors
    //===========================================================================================
	
	/**
	 * Constructs an object with a <code>null</code> data property.
	 */
	public SearchResults() {
		// Passes null to the list constructor, so isEmpty reports true until data is set.
		this(null);
	}
	
	/**
	 * Constructs an object with the given list as the data storage.
	 * @param _data a list of objects of type E
	 */
	public SearchResults(List<? extends E> _data) {
		super();
		data = _data;
	}
	
    //===========================================================================================
    // Methods
    //===========================================================================================

	public List<? extends E> getData() {
		return data;
	}
	
	/**
	 * The wildcard accepts a list of any subtype of E, such as a List<VehicleInfo> in a
	 * SearchResults<VehicleInfoShort>. The list returned by getData can then be read but not added
	 * to without a cast.
	 */
	public void setData(List<? extends E> _data) {
		this.data = _data;
	}
	
	public SearchStats getStats() {
		return stats;
	}

	public void setStats(SearchStats _stats) {
		this.stats = _stats;
	}
	
	public boolean isEmpty() {
		// A null list and an empty list both count as empty; stats plays no part.
		return data == null || data.size() == 0;
	}

}
