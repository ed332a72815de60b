package ca.zalteno.uss.android.search.list;

import android.content.Context;

import ca.zalteno.uss.android.AbstractAPITask;
import ca.zalteno.uss.android.Journal;
import ca.zalteno.uss.android.db.SearchDAO;
import ca.zalteno.uss.android.db.VehicleDAO;
import ca.zalteno.uss.android.search.PaginatedSearchModeEnum;
import ca.zalteno.uss.android.search.SearchStats;
import ca.zalteno.uss.android.search.criteria.AreaEnumCriteria;
import ca.zalteno.uss.android.search.criteria.ISearchCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleMakeEnumCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleModelCriteria;
import ca.zalteno.uss.net.ContentNotAvailableException;
import ca.zalteno.uss.net.HttpRequest;
import ca.zalteno.uss.net.LoginException;
import ca.zalteno.uss.net.RetriesNumberExhaustedException;
import ca.zalteno.uss.net.SearchResults;
import ca.zalteno.uss.net.SiteMaintenanceException;
import ca.zalteno.uss.net.UnexpectedContentException;

import java.util.Collection;

/**
 * Runs a list search page by page according to the request mode. Pages go to the temporary table
 * through persist(), then are moved to the main table and the search record is updated. The result
 * is true only when SearchDAO.update changed at least one row, and null when the task was
 * cancelled.
 */
public abstract class VehiclesListSearchTaskAbstract<T> extends AbstractAPITask<ListSearchRequest, Void, Boolean> {
  /** A generic TAG for the logging purposes **/
  private static final String TAG = "VehiclesListSearchTaskAbstract";
  /** The limit of retrieved plus remaining pages in the one page smart mode **/
  private static final int ONE_PAGE_SMART_THRESHOLD = PaginatedSearchModeEnum.MAX_PAGES_ONE_PAGE_SMART;
  /** The limit of retrieved pages in the all pages smart mode **/
  private static final int ALL_PAGES_SMART_THRESHOLD = PaginatedSearchModeEnum.MAX_PAGES_ALL_PAGES_SMART;

  /**
   * Returning null ends the search with null statistics. The same HttpRequest is passed for every
   * page of one search.
   */
  protected abstract SearchResults<T> findVehicles(HttpRequest httpRequest,AreaEnumCriteria area, VehicleMakeEnumCriteria make, VehicleModelCriteria model,
      Collection<ISearchCriteria> optionalCriteria, int pageNumber) throws LoginException, SiteMaintenanceException,
      RetriesNumberExhaustedException, ContentNotAvailableException, UnexpectedContentException;

  /**
   * Called only with non-null results. Records written here reach the main table only through
   * VehicleDAO.moveFromTemp in doit().
   */
  protected abstract void persist(Context context, long searchId, SearchResults<T> results);

  /** A search request being processed **/
  private ListSearchRequest searchRequest;

  /**
   * Creates a new instance for which no progress dialog will be displayed.
   *
   * @param context
   *          the owner activity.
   */
  public VehiclesListSearchTaskAbstract(Context context) {
    super(context);
  }

  /**
   * Creates a new instance for which the progress dialog will be displayed.
   *
   * @param context
   *          the owner activity.
   * @param msgResId
   *          the localized resource ID to display while the task is in progress.
   */
  public VehiclesListSearchTaskAbstract(Context context, int msgResId) {
    super(context, context.getString(msgResId));
  }

  @Override
  protected Boolean doit(ListSearchRequest... args) throws Exception {
    Boolean result= null;
    // Cleared before the argument check, so a rejected call leaves no earlier request behind.
    searchRequest = null;
    if (args == null || args.length != 1)
      throw new IllegalArgumentException("VehiclesThumbnailsSearch expected a single non\u2013null argument");
    searchRequest = args[0];
    Journal.debug(TAG, "Executing request: " + searchRequest); //$NON-NLS-1$
    //remove all ordinary records, if any; the new records are only moved to the main records store once the entire search completes
    VehicleDAO.clean(getContext());
    //always clean the 'temp' table before a new 'list' search
    VehicleDAO.cleanTemp(getContext());
    // process() returns null on no results, on cancellation, or when the loop stops on
    // cancellation. In those cases doit() stores a fresh, empty SearchStats.
    SearchStats stats = process(searchRequest);
    // When cancelled, nothing is moved from the temporary table, the search record is not updated,
    // and the result stays null. Pages already persisted stay in the temporary table until the
    // next run cleans it.
    if (!isCancelled()) {
      if (stats != null) {
        //if the search has been performed before, then compare the list of records to the previous search and flag all the matching records
        if (SearchDAO.exist(getContext(), searchRequest.getSearchId()))
          stats.setRecordsNoNew(VehicleDAO.flagNewMatches(getContext()));
        else
          stats.setRecordsNoNew(0);
      }
      else
        //the search produced no statistics, so start with the empty ones
        stats = new SearchStats();
      // The request itself is mutated, so the caller sees the new stats and a collapsed criteria
      // list.
      searchRequest.setStats(stats);
      searchRequest.setOpened(false);
      Journal.debug(TAG, "The search has been completed, current request state: " + searchRequest); //$NON-NLS-1$

      //before updating the 'searches' table, transfer all the records from the temporary to the main vehicles table
      VehicleDAO.moveFromTemp(getContext(), searchRequest.getSearchId());

      //regenerate the search record if any
      final int updatedRows = SearchDAO.update(getContext(), searchRequest);
      result = updatedRows > 0;
    }
    return result;
  }

  /**
   * Executes this search request against the Web site and stores the search results into the database.
   * @param searchRequest an asynchronous search request.
   * @return a complete set of collected statistics summarizing the results of this searhc
   * @throws LoginException
   * @throws SiteMaintenanceException
   * @throws RetriesNumberExhaustedException
   * @throws ContentNotAvailableException
   * @throws UnexpectedContentException
   */
  private SearchStats process(final ListSearchRequest searchRequest) throws LoginException, SiteMaintenanceException, RetriesNumberExhaustedException, ContentNotAvailableException, UnexpectedContentException {
    SearchStats stats = null;
    HttpRequest httpRequest = new HttpRequest();
    // A null mode throws a NullPointerException here, before any page is fetched.
    switch (searchRequest.getMode()) {
      case MODE_ONE_PAGE_STRICT: {
        if (!isCancelled()) {
          final SearchResults<T> results = findVehicles(httpRequest, searchRequest.getArea(), searchRequest.getMake(), searchRequest.getModel(), searchRequest.getSearchCriteria(), searchRequest.getStartingPage());
          // The strict single-page mode fetches only the starting page and closes the client at
          // once.
          httpRequest.close();
          if (results == null) {
            //no results, nothing to persist
          }
          else {
            if (!isCancelled()) {
              persist(getContext(), searchRequest.getSearchId(), results);
              stats = results.getStats();
            }
          }
        }
        else
          //the operation was cancelled, so close the internal client along with any open connections
          httpRequest.close();
      }
      break;

      case MODE_ONE_PAGE_SMART: {
        int pageNumber = searchRequest.getStartingPage();
        // Counts pages already retrieved, including the one being processed.
        int pageCount = 1;
        boolean available = true;
        while (available && !isCancelled()) {
          final SearchResults<T> results = findVehicles(httpRequest, searchRequest.getArea(), searchRequest.getMake(), searchRequest.getModel(), searchRequest.getSearchCriteria(), pageNumber);
          // A null result on a later page resets stats to null even though earlier pages were
          // persisted. doit() then stores empty stats but still moves those earlier pages from the
          // temporary table.
          if (results == null) {
            //abort the outer loop
            available = false;
            stats = null;
            httpRequest.close();
          }
          else {
            stats = results.getStats();
            Journal.debug(TAG, "The current search iteration returned: " + stats);
            if (isCancelled()) {
              //break the outer loop
              available = false;
              stats = null;
              httpRequest.close();
            }
            else {
              persist(getContext(), searchRequest.getSearchId(), results);
              //if the next page is available and the number of pages to retrieve is within the threshold,
              //then fetch the yet another page of the search results
              if (stats.isNextPageAvailable()) {
                //the retrieved pages plus the remaining pages (remaining records divided by the page size) must not exceed the threshold
                final int pageSize = results.getData().size();
                // The page size is the current page's record count. For example, with 50 records
                // per page and pageCount 1: 40 remaining gives 0.8, and 1.8 <= 2 continues; 60
                // remaining gives 1.2, and 2.2 > 2 stops. An empty page gives Infinity, which
                // stops, or NaN, which compares false and continues.
                final float numPages = (float)stats.getRecordsRemaining()/pageSize;
                if (pageCount + numPages > ONE_PAGE_SMART_THRESHOLD) {
                  //abort the loop
                  Journal.debug(
                      TAG,
                      String.format("%s: the number of remaining (%s) and retrieved (%s) pages exceeds the smart threshhold of %s, finishing the serach",
                          searchRequest.getMode(), numPages, pageCount, ONE_PAGE_SMART_THRESHOLD));
                  httpRequest.close();
                  available = false;
                }
                else {
                  //continue with the next page
                  pageNumber++;
                  Journal.debug(
                      TAG,
                      String.format("%s: the number of remaining (%s) and retrieved (%s) pages is within the smart threshhold of %s, continuing with the page# %s",
                          searchRequest.getMode(), numPages, pageCount, ONE_PAGE_SMART_THRESHOLD, pageNumber));
                  pageCount++;
                  available = true;
                }
              }
              else {
                //abort the loop
                httpRequest.close();
                available = false;
              }
            }
          }
        }
        // available is still true only when the loop exited through the isCancelled() check at its
        // top.
        if (available) {
          //the operation was cancelled before the next page was requested
          httpRequest.close();
          stats = null;
        }
      }
      break;

      case MODE_ALL_PAGES_STRICT: {
        int pageNumber = searchRequest.getStartingPage();
        boolean available = true;
        // No page limit: the loop runs for as long as the site reports a next page.
        while (available && !isCancelled()) {
          final SearchResults<T> results = findVehicles(httpRequest, searchRequest.getArea(), searchRequest.getMake(), searchRequest.getModel(), searchRequest.getSearchCriteria(), pageNumber);
          if (results == null) {
            //abort the outer loop
            available = false;
            stats = null;
            httpRequest.close();
          }
          else {
            stats = results.getStats();
            if (isCancelled()) {
              //break the outer loop
              available = false;
              stats = null;
              httpRequest.close();
            }
            else {
              persist(getContext(), searchRequest.getSearchId(), results);
              if (stats.isNextPageAvailable()) {
                //continue with the next page
                pageNumber++;
                Journal.debug(
                    TAG,
                    String.format("%s: continuing with the page# %s",
                        searchRequest.getMode(), pageNumber));
                available = true;
              }
              else {
                //abort the loop
                httpRequest.close();
                available = false;
              }
            }
          }
        }
        if (available) {
          //the operation was cancelled before the next page was requested
          httpRequest.close();
          stats = null;
        }
      }
      break;

      case MODE_ALL_PAGES_SMART: {
        int pageNumber = searchRequest.getStartingPage();
        int pageCount = 1;
        boolean available = true;
        while (available && !isCancelled()) {
          final SearchResults<T> results = findVehicles(httpRequest, searchRequest.getArea(), searchRequest.getMake(), searchRequest.getModel(), searchRequest.getSearchCriteria(), pageNumber);
          if (results == null) {
            //abort the outer loop
            available = false;
            stats = null;
            httpRequest.close();
          }
          else {
            stats = results.getStats();
            Journal.debug(TAG, "The current search iteration returned: " + stats);
            if (isCancelled()) {
              //break the outer loop
              available = false;
              stats = null;
              httpRequest.close();
            }
            else {
              persist(getContext(), searchRequest.getSearchId(), results);
              //if the next page is available and the number of retrieved pages is below the threshold,
              //then fetch the yet another page of the search results
              if (stats.isNextPageAvailable()) {
                // Caps the run at 10 pages: pageCount goes from 1 to 10. Starting at page 0, pages
                // 0 to 9 are fetched and the loop stops even if more are available.
                if (pageCount < ALL_PAGES_SMART_THRESHOLD) {
                  //continue with the next page
                  pageNumber++;
                  Journal.debug(
                      TAG,
                      String.format("%s: the number of retrieved pages %s is within the smart threshhold of %s, continuing with the page# %s",
                          searchRequest.getMode(), pageCount, ALL_PAGES_SMART_THRESHOLD, pageNumber));
                  pageCount++;
                  available = true;
                }
                else {
                  //abort the loop
                  Journal.debug(TAG, String.format("%s: the retrieved amount of pages %s equals or exceeds the smart threshhold %s", searchRequest.getMode(), pageCount, ALL_PAGES_SMART_THRESHOLD));
                  httpRequest.close();
                  available = false;
                }
              }
              else {
                //abort the loop
                httpRequest.close();
                available = false;
              }
            }
          }
        }
        if (available) {
          //the operation was cancelled before the next page was requested
          httpRequest.close();
          stats = null;
        }
      }
      break;

      default: {
        // Closed before throwing, since no other path closes it for an unknown mode.
        httpRequest.close();
        throw new IllegalArgumentException("an unaccounted request mode " + searchRequest.getMode());
      }
    }
    return stats;
  }
}
