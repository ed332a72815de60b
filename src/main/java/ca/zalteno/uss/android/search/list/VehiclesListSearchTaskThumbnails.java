package ca.zalteno.uss.android.search.list;

import android.app.Activity;
import android.content.Context;

import ca.zalteno.uss.android.search.criteria.AreaEnumCriteria;
import ca.zalteno.uss.android.search.criteria.ISearchCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleMakeEnumCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleModelCriteria;
import ca.zalteno.uss.domain.VehicleInfoShort;
import ca.zalteno.uss.net.ContentNotAvailableException;
import ca.zalteno.uss.net.HttpRequest;
import ca.zalteno.uss.net.LoginException;
import ca.zalteno.uss.net.RetriesNumberExhaustedException;
import ca.zalteno.uss.net.SearchResults;
import ca.zalteno.uss.net.SiteMaintenanceException;
import ca.zalteno.uss.net.UnexpectedContentException;

import java.util.Collection;

/**
 * findVehicles() always returns null, so every mode ends with null statistics. doit() stores empty
 * SearchStats and finds nothing to move, because the temporary table was just cleaned.
 */
public class VehiclesListSearchTaskThumbnails extends VehiclesListSearchTaskAbstract<VehicleInfoShort> {
  /**
   * Creates a new instance for which the progress dialog will be displayed.
   *
   * @param _activity
   *          the owner activity.
   * @param _msgResId
   *          the localized resource ID to display while the task is in progress.
   */
  public VehiclesListSearchTaskThumbnails(Activity _activity, int _msgResId) {
    super(_activity, _msgResId);
  }

  /**
   * Creates a new instance for which no progress dialog will be displayed.
   *
   * @param _activity
   *          the owner activity.
   */
  public VehiclesListSearchTaskThumbnails(Activity _activity) {
    super(_activity);
  }

  @Override
  protected SearchResults<VehicleInfoShort> findVehicles(HttpRequest httpRequest, AreaEnumCriteria area, VehicleMakeEnumCriteria make, VehicleModelCriteria model, Collection<ISearchCriteria> optionalCriteria, int pageNumber)
      throws LoginException, SiteMaintenanceException, RetriesNumberExhaustedException, ContentNotAvailableException, UnexpectedContentException {
    //the thumbnails search yields no results
    return null;
  }

  /**
   * Never reached from the base class, which persists only non-null results.
   */
  @Override
  protected void persist(Context context, long searchId, SearchResults<VehicleInfoShort> results) {
  }
}
