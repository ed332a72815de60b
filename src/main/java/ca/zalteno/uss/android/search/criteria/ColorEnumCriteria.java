package ca.zalteno.uss.android.search.criteria;

/**
 * This class holds color criteria for USS search
 * The values are those accepted by the USS search form.<br />
 * 
 * See the USS search <code>View source code</code> below:<br />
 * <pre>{@code
 *<table summary="Color">
 *	<tr><th>&nbsp;</th><td><select size="1" name="color">
 *	<option value="">Any
 *	<option value="15">White
 *	<option value="13">Blue
 *	<option value="3">Green
 *	<option value="6">Silver
 *	<option value="4">Gray
 *	<option value="11">Black
 *	</select></td>
 *</pre>
 *
 * @see ca.zalteno.uss.android.search.criteria.ISearchCriteria
 * 
 * @see ca.zalteno.uss.android.search.criteria.AreaEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.TransmissionEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.ConditionEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.MileageEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.DisplacementEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.EquipmentEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.InspectionEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.YearStartEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.YearEndEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.SortEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.SortOrderEnumCriteria
 * 
 */
public enum ColorEnumCriteria implements ISearchCriteria {
	/**
	 * <tt>NONE</tt>
	 */
	NONE(null, "Any"),
	
	/**
	 * <tt>White</tt>
	 */
	WHITE("15", "White"),
	
	/**
	 * <tt>Blue</tt>
	 */
	BLUE("13", "Blue"),
	
	/**
	 * <tt>Green</tt>
	 */
	GREEN("3", "Green"),
	
	/**
	 * <tt>Silver</tt>
	 */
	SILVER("6", "Silver"),
	
	/**
	 * <tt>Gray</tt>
	 */
	GRAY("4", "Gray"),
	
	/**
	 * <tt>Black</tt>
	 */
	BLACK("11", "Black");
	
	/**
	 * Every color shares this form field name; only the value differs between constants.
	 */
	public static final String CRITERIA_NAME = "color";
	
	/**
	 * The codes are the form's option values and are not ordered by declaration, so neither
	 * ordinal nor numeric order maps to a color.
	 */
	private String value;
	private String label;
	

	private ColorEnumCriteria(final String _value, final String _label) {
		// NONE passes null rather than a code, so anything reading getValue must handle null.
		this.value = _value;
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
		// Returns null for NONE.
		return this.value;
	}
	
}
