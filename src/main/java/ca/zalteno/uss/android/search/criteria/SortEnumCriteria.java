package ca.zalteno.uss.android.search.criteria;

/**
 * This class holds sort criteria for USS search
 * The values are those accepted by the USS search form.<br />
 * 
 * See the USS &quot;View source code.&quot; to determine the parameters, as following: <br />
 * <pre>{@code
 *<table summary="Sort By">
 *  <tr><th>&nbsp;</th><td><select size="1" name="s">
 *     <option value="">Default
 *     <option value="11">Condition
 *     <option value="7">Mileage
 *     <option value="5">Transmission
 *     <option value="2">Year
 *     <option value="9">Color
 *     <option value="4">Grade
 *     <option value="1">Location
 *     <option value="3">Model
 *     <option value="6">Displacement
 *     <option value="8">Inspection
 *     <option value="10">Type
 *  </select></td></tr>
 *</pre>
 * 
 * @see ca.zalteno.uss.android.search.criteria.ISearchCriteria
 * 
 * @see ca.zalteno.uss.android.search.criteria.AreaEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.TransmissionEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.ColorEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.ConditionEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.MileageEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.DisplacementEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.EquipmentEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.InspectionEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.YearStartEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.YearEndEnumCriteria
 * 
 */
public enum SortEnumCriteria implements ISearchCriteria {
	/**
	 * <tt>NONE</tt>
	 */
	NONE(null, "Default"),
	
	/**
	 * <tt>Condition</tt>
	 */
	CONDITION("11", "Condition"),
	
	/**
	 * <tt>Mileage</tt>
	 */
	MILEAGE("7", "Mileage"),
	
	/**
	 * <tt>Transmission</tt>
	 */
	TRANSMISSION("5", "Transmission"),
	
	/**
	 * <tt>Year</tt>
	 */
	YEAR("2", "Year"),

	/**
	 * <tt>Color</tt>
	 */	
	COLOR("9", "Color"),
	
	/**
	 * <tt>Grade</tt>
	 */	
	GRADE("4", "Grade"),

	/**
	 * <tt>Location</tt>
	 */	
	AREA("1", "Location"),
	
	/**
	 * <tt>Model</tt>
	 */
	MODEL("3", "Model"),
	
	/**
	 * <tt>Displacement</tt>
	 */
	DISPLACEMENT("6", "Displacement"),
	
	/**
	 * <tt>Inspection</tt>
	 */
	INSPECTION("8", "Inspection"),
	
	/**
	 * <tt>Type</tt>
	 */
	TYPE("10", "Type");
	
	/**
	 * Every sort constant shares this one-letter form field name. SortOrderEnumCriteria uses "o"
	 * for the direction.
	 */
	public static final String CRITERIA_NAME = "s";
	
	private String value;
	/**
	 * Codes are not in declaration order; for example, CONDITION is "11" and AREA is "1". Do not
	 * derive a code from the ordinal.
	 */
	private String label;
	

	private SortEnumCriteria(final String _value, final String _label) {
		this.value = _value;
		// AREA carries the label "Location", so the constant name and the display text differ.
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
		// Returns null for NONE, labelled Default.
		return this.value;
	}
	
}
