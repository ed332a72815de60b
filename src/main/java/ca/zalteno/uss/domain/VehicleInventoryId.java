/*
 * Holds the three strings kaijo2, aa and syup, which together name one inventory entry, and joins
 * them into the single id string used in vehicle requests. getIdValue requires all three to be
 * set. toString makes the same check itself, so printing a partly filled object never throws.
 */
package ca.zalteno.uss.domain;

/**
 * A class representing an entry in the vehicle inventory, as identified by
 * parameters of the vehicle information request to the API. 
 *
 */
public class VehicleInventoryId {

	//===========================================================================================
	// Instance Variables
	//===========================================================================================

	private String kaijo2;
	private String aa;
	private String syup;

	/**
	 * Nulls are accepted here; the check is deferred to getIdValue.
	 */
	public VehicleInventoryId(String _kaijo2, String _aa, String _syup) {
	    kaijo2 = _kaijo2;
	    aa = _aa;
	    syup = _syup;
	}

	public String getKaijo2() {
		return kaijo2;
	}

	public void setKaijo2(String _kaijo2) {
		kaijo2 = _kaijo2;
	}

	public String getAa() {
		return aa;
	}

	public void setAa(String _aa) {
		aa = _aa;
	}

	public String getSyup() {
		return syup;
	}

	public void setSyup(String _syup) {
		syup = _syup;
	}
	
	/**
	 * Returns the identifier value that is used to request vehicle
     * information from the API.
	 * @return an identifier string
	 * @throws IllegalStateException if not all object properties have
     * been initialized
	 */
	public String getIdValue() throws IllegalStateException {
	    // Any null part fails fast instead of producing text such as null-x-y.
	    if (kaijo2 == null || aa == null || syup == null) {
	        // The message lists the fields directly, as toString() calls this method
	        throw new IllegalStateException("Unable to calculate the Id value as not all the object properties have been initialized: "
	                + "kaijo2=" + kaijo2 + ", aa=" + aa + ", syup=" + syup);
	    }
	    // Joins the parts with hyphens: kaijo2 K1, aa A2 and syup S3 give K1-A2-S3.
	    return String.format("%s-%s-%s", kaijo2, aa, syup);
	}
	
	@Override
	public String toString() {
	    StringBuilder builder = new StringBuilder();
	    builder.append("VehicleInventoryId [kaijo2=");
	    builder.append(kaijo2);
	    builder.append(", aa=");
	    builder.append(aa);
	    builder.append(", syup=");
	    builder.append(syup);
	    builder.append(", getIdValue()=");
	    // Repeats getIdValue's null test so that a missing part prints null instead of throwing.
	    builder.append(kaijo2 == null || aa == null || syup == null ? null : getIdValue());
	    builder.append("]");
	    return builder.toString();
	}
	
}
