/*
 * Carries the summary fields of one vehicle entry as mutable strings, plus a VehicleInventoryId
 * that identifies the entry. VehicleInfo extends this class with detail fields, so anything added
 * here also shows up in VehicleInfo's toString through its super call. No field is checked or
 * converted on the way in.
 */
package ca.zalteno.uss.domain;

/**
 * A parsed representation of the basic vehicle information page.
 *
 */
public class VehicleInfoShort {

    //===========================================================================================
    // Instance Variables
    //===========================================================================================
    
    private String                area;
    private String                condition;
    /**
     * Stored as given; nothing here builds or checks it.
     */
    private String                detailsUrl;
    /**
     * Null until setInventoryId runs. toString prints it through VehicleInventoryId's own
     * toString, or as null when it is missing.
     */
    private VehicleInventoryId    inventoryId;
	/**
	 * Kept as text, so no unit conversion or numeric comparison happens here; the same holds for
	 * year.
	 */
	private String                mileage;
	private String                pictureUrlThumbnail;
	private String                transmission;
	private String                year;
	
    //===========================================================================================
    // Methods
    //===========================================================================================
	
	public VehicleInventoryId getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(VehicleInventoryId _inventoryId) {
        inventoryId = _inventoryId;
    }

    public String getDetailsUrl() {
		return detailsUrl;
	}
	
	public void setDetailsUrl(String _detailsUrl) {
		detailsUrl = _detailsUrl;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String _area) {
		area = _area;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String _year) {
		year = _year;
	}

	public String getTransmission() {
		return transmission;
	}

	public void setTransmission(String _transmission) {
		transmission = _transmission;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String _mileage) {
		mileage = _mileage;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String _condition) {
		condition = _condition;
	}
	
	public String getPictureUrlThumbnail() {
		return pictureUrlThumbnail;
	}

	public void setPictureUrlThumbnail(String _pictureUrlThumbnail) {
		pictureUrlThumbnail = _pictureUrlThumbnail;
	}

    @Override
    public String toString() {
        // Gives VehicleInfoShort [area=..., condition=..., ...], with each null field printed as
        // null.
        StringBuilder builder = new StringBuilder();
        builder.append("VehicleInfoShort [area=");
        builder.append(area);
        builder.append(", condition=");
        builder.append(condition);
        builder.append(", detailsUrl=");
        builder.append(detailsUrl);
        builder.append(", inventoryId=");
        builder.append(inventoryId);
        builder.append(", mileage=");
        builder.append(mileage);
        builder.append(", pictureUrlThumbnail=");
        builder.append(pictureUrlThumbnail);
        builder.append(", transmission=");
        builder.append(transmission);
        builder.append(", year=");
        builder.append(year);
        builder.append("]");
        return builder.toString();
    }
	
}
