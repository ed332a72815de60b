package ca.zalteno.uss.android.search.criteria;

/**
 * This class holds engine displacement criteria for USS search
 * The values are those accepted by the USS search form.<br />
 * 
 * See the USS &quot;View source code.&quot; to determine the parameters, as following: <br />
 * <pre>{@code
 *<table summary="Displacement">
 *	  <tr><th>&nbsp;</th><td><select size="1" name="cc">
 *	  <option value="">Any
 *	  <option value="1">0-1000cc
 *	  <option value="2">1001-1500cc
 *	  <option value="3">1501-2000cc
 *	  <option value="4">2001-2500cc
 *	  <option value="5">2501-3000cc
 *	  <option value="6">3001-3500cc
 *	  <option value="17">3501-4000cc
 *	  <option value="18">4001-4500cc
 *	  <option value="19">4501cc Over
 *	  </select></td>
 *</pre>
 * 
 * @see ca.zalteno.uss.android.search.criteria.ISearchCriteria
 * 
 * @see ca.zalteno.uss.android.search.criteria.AreaEnumCriteria
 * 
 */
public enum DisplacementEnumCriteria implements ISearchCriteria {
	/**
	 * <tt>NONE</tt>
	 */
	NONE(null, "Any"),
	
	/**
	 * <tt>0-1000cc</tt>
	 */
	CC0_1000("1", "0-1000cc"),
	
	/**
	 * <tt>1001-1500cc</tt>
	 */
	CC1001_1500("2", "1001-1500cc"),
	
	/**
	 * <tt>1501-2000cc</tt>
	 */
	CC1501_2000("3", "1501-2000cc"),
	
	/**
	 * <tt>2001-2500cc</tt>
	 */
	CC2001_2500("4", "2001-2500cc"),
	
	/**
	 * <tt>2501-3000cc</tt>
	 */
	CC2501_3000("5", "2501-3000cc"),

	/**
	 * <tt>3001-3500cc</tt>
	 */	
	CC3001_3500("6", "3001-3500cc"),
	
	/**
	 * <tt>3501-4000cc</tt>
	 */	
	CC3501_4000("17", "3501-4000cc"),

	/**
	 * <tt>4001-4500cc</tt>
	 */	
	CC4001_4500("18", "4001-4500cc"),

	/**
	 * <tt>4501cc Over</tt>
	 */
	CC4501PLUS("19", "4501cc Over");
	
	/**
	 * Every displacement constant shares this form field name.
	 */
	public static final String CRITERIA_NAME = "cc";
	
	/**
	 * The codes jump from 6 to 17 between CC3001_3500 and CC3501_4000. Neither ordinal nor
	 * arithmetic on the codes maps to a range, so keep each code as listed in the form.
	 */
	private String value;
	private String label;
	

	/**
	 * @param _value the search value
	 * @param _label the search label
	 */
	private DisplacementEnumCriteria(final String _value, final String _label) {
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
		// Returns null for NONE, labelled Any.
		return this.value;
	}
	
}
