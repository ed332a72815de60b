package ca.zalteno.uss.android.search.criteria;

/**
 * This class holds mileage criteria for USS search
 * The values are those accepted by the USS search form.<br />
 * 
 * See the USS &quot;View source code.&quot; to determine the parameters, as following: <br />
 * <pre>{@code
 *<table summary="Mileage">
 *	  <tr><th>&nbsp;</th><td><select size="1" name="soko">
 *	  <option value="">Any
 *	  <option value="1">0-20,000km
 *	  <option value="2">20,001km-50,000km
 *	  <option value="3">50,001km-70,000km
 *	  <option value="4">70,001km-100,000km
 *	  <option value="5">100,001km-150,000km
 *	  <option value="6">Over 150,001km
 *	  </select></td></tr>
 *</pre>
 * 
 * @see ca.zalteno.uss.android.search.criteria.ISearchCriteria
 *  
 * @see ca.zalteno.uss.android.search.criteria.AreaEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.ColorEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.ConditionEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.TransmissionEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.DisplacementEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.EquipmentEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.InspectionEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.YearStartEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.YearEndEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.SortEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.SortOrderEnumCriteria
 * 
 */
public enum MileageEnumCriteria implements ISearchCriteria {
	/**
	 * <tt>NONE</tt>
	 */
	NONE(null, "Any"),
	
	/**
	 * <tt>0-20,000km</tt>
	 */
	KM0_20000("1", "0-20,000km"),
	
	/**
	 * <tt>20,001km-50,000km</tt>
	 */
	KM20001_50000("2", "20,001km-50,000km"),
	
	/**
	 * <tt>50,001km-70,000km</tt>
	 */
	KM50001_70000("3", "50,001km-70,000km"),
	
	/**
	 * <tt>70,001km-100,000km</tt>
	 */
	KM70001_100000("4", "70,001km-100,000km"),

	/**
	 * <tt>100,001km-150,000km</tt>
	 */	
	KM100001_150000("5", "100,001km-150,000km"),
	
	/**
	 * <tt>Over 150,001km</tt>
	 */
	KM150001PLUS("6", "Over 150,001km");
	
	/**
	 * Every mileage constant shares this form field name; only the value selects the range.
	 */
	public static final String CRITERIA_NAME = "soko";
	
	private String value;
	/**
	 * Labels are display text such as "0-20,000km". The matching codes run from "1" to "6" in
	 * declaration order after NONE.
	 */
	private String label;
	

	private MileageEnumCriteria(final String _value, final String _label) {
		this.value = _value;
		// NONE passes null instead of a code.
		this.label = _label;
	}


	/* (non-Javadoc)
	 * @see ca.zalteno.uss.android.search.criteria.ISearchCriteria#getLabel()
	 */
	@Override
	public String getLabel() {
		return this.label;
	}


	/* (non-Javadoc)
	 * @see ca.zalteno.uss.android.search.criteria.ISearchCriteria#getName()
	 */
	@Override
	public String getName() {
		return CRITERIA_NAME;
	}


	/* (non-Javadoc)
	 * @see ca.zalteno.uss.android.search.criteria.ISearchCriteria#getValue()
	 */
	@Override
	public String getValue() {
		// Returns null for NONE. Otherwise it returns the range code as a string, never a number
		// of kilometres.
		return this.value;
	}
	
}
