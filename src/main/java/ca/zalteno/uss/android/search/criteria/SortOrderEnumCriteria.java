package ca.zalteno.uss.android.search.criteria;

/**
 * This class holds sort ascending or descending criteria for USS search
 * The values are those accepted by the USS search form.<br />
 * 
 * See the USS &quot;View source code.&quot; to determine the parameters, as following: <br />
 * <pre>{@code
 *<table summary="Sort Order">
 *  <tr><th>&nbsp;</th><td><select size="1" name="o">
 *  <option value="">Default
 *  <option value="0">Ascending
 *  <option value="1">Descending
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
public enum SortOrderEnumCriteria implements ISearchCriteria {
	/**
	 * <tt>NONE</tt>
	 */
	NONE(null, "Default"),
	
	/**
	 * <tt>Ascending</tt>
	 */
	ASCENDING("0", "Ascending"),
	
	/**
	 * <tt>Descending</tt>
	 */
	DESCENDING("1", "Descending");
	
	/**
	 * This field sets only the sort direction; the sort key goes in field "s".
	 */
	public static final String CRITERIA_NAME = "o";
	
	private String value;
	/**
	 * "0" is ascending and "1" is descending. NONE passes null and is labelled Default.
	 */
	private String label;
	

	private SortOrderEnumCriteria(final String _value, final String _label) {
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
		// Returns null for NONE, so a null value must be handled alongside "0" and "1".
		return this.value;
	}
	
}
