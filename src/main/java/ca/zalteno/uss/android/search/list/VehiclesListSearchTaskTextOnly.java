package ca.zalteno.uss.android.search.list;

import android.content.Context;

import ca.zalteno.uss.android.db.VehicleDAO;
import ca.zalteno.uss.android.search.criteria.AreaEnumCriteria;
import ca.zalteno.uss.android.search.criteria.ISearchCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleMakeEnumCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleModelCriteria;
import ca.zalteno.uss.domain.VehicleInfo;
import ca.zalteno.uss.net.ContentNotAvailableException;
import ca.zalteno.uss.net.HttpRequest;
import ca.zalteno.uss.net.LoginException;
import ca.zalteno.uss.net.RetriesNumberExhaustedException;
import ca.zalteno.uss.net.SearchResults;
import ca.zalteno.uss.net.SiteMaintenanceException;
import ca.zalteno.uss.net.UnexpectedContentException;
import ca.zalteno.uss.net.UssAPIFacade;

import java.util.Collection;
import java.util.List;

/**
 * Text-only list search. Each vehicle of a page is written to the temporary table under the search
 * id, to be moved to the main table by doit().
 */
public class VehiclesListSearchTaskTextOnly extends VehiclesListSearchTaskAbstract<VehicleInfo> {
  /**
   * Creates a new instance for which the progress dialog will be displayed.
   *
   * @param context
   *          the owner activity.
   * @param _msgResId
   *          the localized resource ID to display while the task is in progress.
   */
  public VehiclesListSearchTaskTextOnly(Context context, int _msgResId) {
    super(context, _msgResId);
  }

  /**
   * Creates a new instance for which no progress dialog will be displayed.
   *
   * @param context
   *          the owner activity.
   */
  public VehiclesListSearchTaskTextOnly(Context context) {
    super(context);
  }

  @Override
  protected SearchResults<VehicleInfo> findVehicles(HttpRequest httpRequest, AreaEnumCriteria area, VehicleMakeEnumCriteria make, VehicleModelCriteria model, Collection<ISearchCriteria> optionalCriteria, int pageNumber)
      throws LoginException, SiteMaintenanceException, RetriesNumberExhaustedException, ContentNotAvailableException, UnexpectedContentException {
    return UssAPIFacade.findVehiclesTextOnly(httpRequest, area, make, model, optionalCriteria, pageNumber);
  }

  @Override
  protected void persist(Context context, long searchId, SearchResults<VehicleInfo> results) {
    // results is never null here, because the base class persists only non-null results.
    final List<? extends VehicleInfo> vehicles = results.getData();
    for (VehicleInfo vehicle : vehicles) {
      // Cancellation is checked per vehicle, so part of a page may already be in the temporary
      // table. doit() then skips moveFromTemp, and the next run cleans that table.
      if (isCancelled())
        break;
      VehicleDAO.addTemp(context, searchId, vehicle);
    }
  }
}
