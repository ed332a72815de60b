/*
 * Runs live checks against UssAPIFacade, all synchronously inside onCreate. It lists the models of
 * every make and then checks that a lookup by an inventory ID that should not exist returns null.
 * When runSearches is true, it also pages through a thumbnail search and a text-only search for
 * the same criteria, fetches full details for each hit in two ways, and compares the totals of the
 * two searches. Any failed check throws a RuntimeException, which the generic Exception handler
 * logs and reports in a dialog. Site maintenance, login and unexpected-content errors each get
 * their own dialog.
 */
package ca.zalteno.uss.android.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import ca.zalteno.uss.R;
import ca.zalteno.uss.android.Journal;
import ca.zalteno.uss.android.StrictSet;
import ca.zalteno.uss.android.search.criteria.AreaEnumCriteria;
import ca.zalteno.uss.android.search.criteria.ISearchCriteria;
import ca.zalteno.uss.android.search.criteria.TransmissionEnumCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleMakeEnumCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleModelCriteria;
import ca.zalteno.uss.android.search.criteria.YearEndEnumCriteria;
import ca.zalteno.uss.android.search.criteria.YearStartEnumCriteria;
import ca.zalteno.uss.domain.VehicleInfo;
import ca.zalteno.uss.domain.VehicleInfoShort;
import ca.zalteno.uss.domain.VehicleInventoryId;
import ca.zalteno.uss.net.HttpRequest;
import ca.zalteno.uss.net.LoginException;
import ca.zalteno.uss.net.SearchResults;
import ca.zalteno.uss.net.SiteMaintenanceException;
import ca.zalteno.uss.net.UnexpectedContentException;
import ca.zalteno.uss.net.UssAPIFacade;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TestAPIActivity extends AbstractActivity {

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.template_main);
		// This one HttpRequest is shared by every facade call below that takes it. It is closed
		// before each RuntimeException is thrown and at the end of the try, and the finally
		// block closes it after a failure too.
		HttpRequest request = new HttpRequest();
		try {
			// The paged search block runs only when this flag is true, so as written only the
			// model listing and the nonexistent-ID lookup run.
			boolean runSearches = false;
			// This stays null and is passed unchanged as the model argument to both paged
			// searches.
			VehicleModelCriteria model = null;
			// One facade call is made per make constant; a null model list is skipped without
			// logging a count.
			for (VehicleMakeEnumCriteria make : VehicleMakeEnumCriteria.values()) {
				Journal.debug(TAG, String.format("Models for the make %s", make));
				List<VehicleModelCriteria> models = UssAPIFacade.findModels(request, AreaEnumCriteria.NATIONWIDE, make);
				if (models != null) {
					Journal.debug(TAG, String.format("Found %s matches for %s", models.size(), make));
					for (VehicleModelCriteria modelMatch : models) {
						Journal.debug(TAG, String.format("%s=%s", modelMatch.getValue(), modelMatch.getLabel()));
					}
				}
			}
			
			if (runSearches) {
				// These hold the last total reported by each search and are compared once both
				// searches have finished.
				int totalPointsSearch = 0;
				int totalTextSearch = 0;
				
				Set<ISearchCriteria> criteria = new StrictSet<ISearchCriteria>();
				criteria.add(YearStartEnumCriteria.YEAR1994);
				criteria.add(YearEndEnumCriteria.YEAR1996);
				criteria.add(TransmissionEnumCriteria.AUTOMATIC);
				
				{
					{
						int pageNo = 1;
						{
							SearchResults<VehicleInfoShort> carsBrief;
							boolean morePagesAvailable = true;
							do {
								// The post-increment sends the current page and then advances the
								// counter, so the first call fetches page 1, pageNo becomes 2, and
								// the log below prints pageNo-1, which is 1.
								carsBrief = UssAPIFacade.findVehiclesThumbnails(request, AreaEnumCriteria.NATIONWIDE, VehicleMakeEnumCriteria.TOYOTA, model, criteria, pageNo++);
								// The total is taken before the empty check, so even an empty page
								// sets the value used in the final comparison.
								totalPointsSearch = carsBrief.getStats().getRecordsNoTotal();
								// An empty page ends paging at once, whatever the next-page flag
								// says.
								if (carsBrief.isEmpty()) {
									Journal.debug(TAG, "found zero matches for the car details search");
									break;
								}
								Journal.debug(TAG, String.format("######################### retrieved %s illustrated matches, total retrieved %s out of %s, page %s, more pages: %s", 
									carsBrief.getData().size(), 
									carsBrief.getStats().getRecordsNoThis(), 
									carsBrief.getStats().getRecordsNoTotal(), 
									(pageNo-1),
									carsBrief.getStats().isNextPageAvailable()));
								for (Iterator<? extends VehicleInfoShort> cursor = carsBrief.getData().iterator(); cursor.hasNext(); ) {
									VehicleInfoShort carsDetails = cursor.next();
									
									Journal.debug(TAG, "short details: " + carsDetails);
									// Each hit is looked up twice, first by its details URL and
									// then by its inventory ID, and a null from either lookup
									// aborts the whole run.
									VehicleInfo vehicleInfoFull = UssAPIFacade.findVehicleDetails(carsDetails.getDetailsUrl());
									if (vehicleInfoFull != null) {
										Journal.debug(TAG, "full details by details URL: " + vehicleInfoFull);
									}
									else {
										request.close();
										throw new RuntimeException("findVehicleDetails(url) has returned null result");
									}

									vehicleInfoFull = UssAPIFacade.findVehicleDetails(carsDetails.getInventoryId());
									if (vehicleInfoFull != null) {
										Journal.debug(TAG, "Full details by inventory ID: " + vehicleInfoFull);
									}
									else {
										request.close();
										throw new RuntimeException("findVehicleDetails(inventoryId) has returned null result");
									}
								}
								// Paging continues only while the stats of the page just fetched
								// report another page.
								morePagesAvailable = carsBrief.getStats().isNextPageAvailable();
							} while (morePagesAvailable);
						}
					}
					
					{
						int pageNo = 1;
						{
							SearchResults<VehicleInfo> cars;
							boolean morePagesAvailable = true;
							do {
								// This mirrors the thumbnail loop but uses the text-only search;
								// it sends the same criteria and starts again from page 1.
								cars = UssAPIFacade.findVehiclesTextOnly(request, AreaEnumCriteria.NATIONWIDE, VehicleMakeEnumCriteria.TOYOTA, model, criteria, pageNo++);
								totalTextSearch = cars.getStats().getRecordsNoTotal();
								if (cars.isEmpty()) {
									Journal.debug(TAG, "found zero matches for the car details search");
									break;
								}
								Journal.debug(TAG, String.format("######################### retrieved %s text–only matches, total retrieved %s out of %s, page %s, more pages: %s", 
									cars.getData().size(), 
									cars.getStats().getRecordsNoThis(), 
									cars.getStats().getRecordsNoTotal(), 
									(pageNo-1),
									cars.getStats().isNextPageAvailable()));
								for (Iterator<? extends VehicleInfo> cursor = cars.getData().iterator(); cursor.hasNext(); ) {
									VehicleInfo carsDetails = cursor.next();
									
									Journal.debug(TAG, "full details from the list: " + carsDetails);
									VehicleInfo vehicleInfoFull = UssAPIFacade.findVehicleDetails(carsDetails.getDetailsUrl());
									if (vehicleInfoFull != null) {
										Journal.debug(TAG, "full details by details URL: " + vehicleInfoFull);
									}
									else {
										request.close();
										throw new RuntimeException("findVehicleDetails(url) has returned null result");
									}

									vehicleInfoFull = UssAPIFacade.findVehicleDetails(carsDetails.getInventoryId());
									if (vehicleInfoFull != null) {
										Journal.debug(TAG, "Full details by inventory ID: " + vehicleInfoFull);
									}
									else {
										request.close();
										throw new RuntimeException("findVehicleDetails(inventoryId) has returned null result");
									}
								}
								morePagesAvailable = cars.getStats().isNextPageAvailable();
							} while (morePagesAvailable);
						}
					}
					
					// For example, totals of 42 and 42 log success, while 42 and 41 throw.
					if (totalPointsSearch != totalTextSearch) {
						request.close();
						throw new RuntimeException(String.format("the thumbnail– and the text–only search results differ for the same search criteria: %s vs %s", totalPointsSearch, totalTextSearch));
					}
					else {
						Journal.debug(TAG, String.format("######################### Success! the thumbnail– and the text–only search results match: %s=%s", totalPointsSearch, totalTextSearch));
					}
				}
			}
			
			{
				// A non-null result for this ID counts as failure; only a null result passes.
				VehicleInventoryId vehicleId = new VehicleInventoryId("AL", "001", "001");
				VehicleInfo vehicleInfoFull = UssAPIFacade.findVehicleDetails(vehicleId);
				if (vehicleInfoFull != null) {
					request.close();
					throw new RuntimeException("the search with this criteria should return null: " + vehicleId);
				}
				else {
					Journal.debug(TAG, "######################### Success! Found zero matches for the non exiting car details search!");
				}
			}

			request.close();
		} catch (SiteMaintenanceException extremeProblem) {
            AlertDialog.Builder builder = new AlertDialog.Builder(TestAPIActivity.this);
			builder.setMessage(R.string.err_uss_is_under_maintenance)
	               .setPositiveButton("OK", null);
			builder.show();
        } 
        catch (LoginException invalidLogin) {
            AlertDialog.Builder builder = new AlertDialog.Builder(TestAPIActivity.this);
			builder.setMessage(R.string.err_login_problem)
	               .setPositiveButton("OK", null);
			builder.show();
        } 
        catch (UnexpectedContentException invalidContent) {
            AlertDialog.Builder builder = new AlertDialog.Builder(TestAPIActivity.this);
			builder.setMessage(R.string.err_unexpected_content)
	               .setPositiveButton("OK", null);
			builder.show();
        } 
		// in case of internal errors, log them and notify the user
		catch (Exception unexpectedProblem) {
		    // The RuntimeExceptions thrown by the checks above end up here, because the more
		    // specific handlers come first.
		    Journal.error(TAG, unexpectedProblem);
		
            AlertDialog.Builder builder = new AlertDialog.Builder(TestAPIActivity.this);
			builder.setMessage(R.string.err_uss_communication_problem)
		           .setPositiveButton("OK", null);
			builder.show();
        } 
		finally {
			request.close();
		}
	}
}
