package ca.zalteno.uss.android.search.criteria;

/**
 * This class holds remaining inspection criteria for USS search
 * The values are those accepted by the USS search form.<br />
 * 
 * See the USS &quot;View source code.&quot; to determine the parameters, as following: <br />
 * <pre>{@code
 * <table summary="Remaining inspection">
 *     <tr><th>&nbsp;</th><td><select size="1" name="syaken">
 *     <option value="">Not specified  
 *     <option value="Y">Yes
 *     <option value="N">No
 *     </select></td>
 *</pre>
 *<br  /><br />
 * 
 * @see ca.zalteno.uss.android.search.criteria.ISearchCriteria
 *  
 * @see ca.zalteno.uss.android.search.criteria.AreaEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.ColorEnumCriteria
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
public enum InspectionEnumCriteria implements ISearchCriteria {
	/**
	 * <tt>NONE</tt> - Not specified
	 */
	NONE(null, "Not specified"),
	/**
	 * <tt>YES</tt> - yes (remaining inspection)
	 */
	YES("Y", "Yes"),
	/**
	 * <tt>NO</tt> - no (remaining inspection)
	 */
	NO("N", "No");
	
	/**
	 * Every inspection constant shares this form field name.
	 */
	public static final String CRITERIA_NAME = "syaken";
	
	private String value;
	private String label;
	

	/**
	 * Values are the single letters the form expects, "Y" and "N". NONE passes null for "Not
	 * specified".
	 */
	private InspectionEnumCriteria(final String _value, final String _label) {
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
		// Returns null for NONE, so callers must handle a null value as well as "Y" and "N".
		return this.value;
	}
	
}
