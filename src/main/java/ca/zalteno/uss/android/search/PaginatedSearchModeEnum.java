package ca.zalteno.uss.android.search;

/**
 * {@link PaginatedSearchModeEnum} controls the paging behavior of a search.
 * 
 */
public enum PaginatedSearchModeEnum {
	/**
	 * stop search if current page ends up with an error, discard all https pages processed previously 
	 */
	MODE_ONE_PAGE_STRICT,
	
	/**
	 * process up to this number of https pages, stop searching if an error occurs, but keep https
	 * pages that have already been processed
	 */
	MODE_ONE_PAGE_SMART,
	
	/**
	 * if current page ends up with an error, completely stop the search, discard already fetched http pages and bubble up the error 
	 */
	MODE_ALL_PAGES_STRICT,
	
	/**
	 * process up to this number of https pages and stop searching if an error occurs
	 */
	MODE_ALL_PAGES_SMART;
	
	/**
	 * These are the page caps for MODE_ONE_PAGE_SMART and MODE_ALL_PAGES_SMART. The strict modes
	 * have no cap constant.
	 */
	public static final int MAX_PAGES_ONE_PAGE_SMART = 2;
	public static final int MAX_PAGES_ALL_PAGES_SMART = 10;
}
