package ca.zalteno.uss.android.search.details;

import ca.zalteno.uss.domain.VehicleInventoryId;

/**
 * VehicleDetailsSearchTask checks for this type first, with instanceof. The inventory ID goes
 * unchanged to UssAPIFacade.findVehicleDetails, so a null ID is not rejected at this level.
 */
public final class SearchByInventoryIdRequest implements IDetailsSearchRequest {
  /** A unique ID by which the details of the vehicle can be looked up **/
  private VehicleInventoryId inventoryId;

  /** Creates a new instance of SearchByInventoryIdRequest  */
  public SearchByInventoryIdRequest(final VehicleInventoryId _inventoryId) {
    inventoryId = _inventoryId;
  }

  /**
   * Returns the inventory ID by which the detailed record can be looked up on the Web site.
   * @return the inventory ID by which the detailed record can be looked up on the Web site
   */
  public VehicleInventoryId getInventoryId() {
    return inventoryId;
  }

  /**
   * Sets the new inventory ID.
   * @param _inventoryId the new inventory ID
   */
  public void setInventoryId(final VehicleInventoryId _inventoryId) {
    inventoryId = _inventoryId;
  }

  @Override
  public String toString() {
    final StringBuilder builder = new StringBuilder();
    builder.append("SearchByInventoryIdRequest [inventoryId=");
    builder.append(inventoryId);
    builder.append("]");
    return builder.toString();
  }
}
