package ca.zalteno.uss.android.search.details;

import android.app.Activity;

import ca.zalteno.uss.android.AbstractAPITask;
import ca.zalteno.uss.android.Journal;
import ca.zalteno.uss.android.db.VehicleDAO;
import ca.zalteno.uss.domain.VehicleInfo;
import ca.zalteno.uss.net.ContentNotAvailableException;
import ca.zalteno.uss.net.LoginException;
import ca.zalteno.uss.net.RetriesNumberExhaustedException;
import ca.zalteno.uss.net.SiteMaintenanceException;
import ca.zalteno.uss.net.UnexpectedContentException;
import ca.zalteno.uss.net.UssAPIFacade;

/**
 * Fetches the details for exactly one request. When the facade returns a record, it is stored
 * through VehicleDAO.update before it becomes the task result.
 */
public class VehicleDetailsSearchTask extends AbstractAPITask<IDetailsSearchRequest, Void, VehicleInfo> {
  /** A generic TAG for the logging purposes **/
  private static final String TAG = "VehicleDetailsSearchTask";

  /**
   * Creates a new instance for which no progress dialog will be displayed.
   *
   * @param _activity
   *          the owner activity.
   */
  public VehicleDetailsSearchTask(Activity _activity) {
    super(_activity);
  }

  /**
   * Creates a new instance for which the progress dialog will be displayed.
   *
   * @param _activity
   *          the owner activity.
   * @param _msgResId
   *          the localized resource ID to display while the task is in progress.
   */
  public VehicleDetailsSearchTask(Activity _activity, int _msgResId) {
    super(_activity, _activity.getString(_msgResId));
  }

  @Override
  protected VehicleInfo doit(IDetailsSearchRequest... args) throws Exception {
    // Exactly one element is required. A null element still passes this check; since null is not
    // an instance of either type, it reaches the URL branch and fails there with a
    // NullPointerException.
    if (args == null || args.length != 1)
      throw new IllegalArgumentException("VehicleDetailsSearch expected a single non\u2013null argument");
    IDetailsSearchRequest request = args[0];
    Journal.debug(TAG, "Executing request: " + request); //$NON-NLS-1$
    return process(request);
  }

  private VehicleInfo process(IDetailsSearchRequest request) throws LoginException, SiteMaintenanceException, RetriesNumberExhaustedException, ContentNotAvailableException, UnexpectedContentException {
    VehicleInfo result = null;
    if (request instanceof SearchByInventoryIdRequest) {
      SearchByInventoryIdRequest invIdRequest = (SearchByInventoryIdRequest)request;
      result = UssAPIFacade.findVehicleDetails(invIdRequest.getInventoryId());
    }
    else {
      // Any other IDetailsSearchRequest implementation fails here with a ClassCastException.
      SearchByDetailsUrlRequest urlRequest = (SearchByDetailsUrlRequest)request;
      result = UssAPIFacade.findVehicleDetails(urlRequest.getUrl());
    }
    // Only a non-null record is persisted; a null result is returned as is.
    if (result != null)
      persist(result);
    return result;
  }

  private void persist(VehicleInfo result) {
    VehicleDAO.update(getContext(), result);
  }
}
