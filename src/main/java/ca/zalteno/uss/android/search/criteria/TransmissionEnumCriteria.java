package ca.zalteno.uss.android.search.criteria;

/**
 * This class holds transmission criteria for USS search
 * The values are those accepted by the USS search form.<br />
 * 
 * See the USS &quot;View source code.&quot; to determine the parameters, as following: <br />
 * <pre>{@code
 *<table summary="Transmission">
 *	  <tr><th>&nbsp;</th><td><select size="1" name="shift">
 *	  <option value="">Any
 *	  <option value="1">Automatic
 *	  <option value="2">Manual
 *	  <option value="0">Other
 *	  </select></td>
 *</pre>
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
public enum TransmissionEnumCriteria implements ISearchCriteria {
	/**
	 * <tt>NONE</tt>
	 */
	NONE(null, "Any"),
	
	/**
	 * <tt>Automatic</tt>
	 */
	AUTOMATIC("1", "Automatic"),
	
	/**
	 * <tt>Manual</tt>
	 */
	MANUAL("2", "Manual"),
	
	/**
	 * <tt>Other</tt>
	 */
	OTHER("0", "Other");
	
	/**
	 * Every transmission constant shares this form field name.
	 */
	public static final String CRITERIA_NAME = "shift";
	
	private String value;
	/**
	 * OTHER is "0", not the last number in sequence. AUTOMATIC is "1" and MANUAL is "2".
	 */
	private String label;
	

	private TransmissionEnumCriteria(final String _value, final String _label) {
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
		// Returns null for NONE, which is distinct from OTHER's "0".
		return this.value;
	}
	
}
