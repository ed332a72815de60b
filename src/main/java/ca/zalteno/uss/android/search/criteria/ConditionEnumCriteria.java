package ca.zalteno.uss.android.search.criteria;

/**
 * This class holds condition criteria for USS search
 * The values are those accepted by the USS search form.<br />
 * 
 * See the USS search <code>View source code</code> below:<br />
 * <pre>{@code
 *<table summary="Condition">
 *	  <tr><th>&nbsp;</th><td><select size="1" name="hyoka">
 *	  <option value="">Any
 *	  <option value="5">*****
 *	  <option value="4">****
 *	  <option value="3">***
 *	  <option value="2">**
 *	  <option value="1">*
 *	  <option value="0">0
 *	  </select></td>
 *</pre>
 *
 * @see ca.zalteno.uss.android.search.criteria.ISearchCriteria
 * 
 * @see ca.zalteno.uss.android.search.criteria.AreaEnumCriteria
 * 
 */
public enum ConditionEnumCriteria implements ISearchCriteria {
	/**
	 * <tt>NONE</tt>
	 */
	NONE(null, "Any"),
	
	/**
	 * <tt>5 Stars (*****)</tt>
	 */
	FIVE("5", "\u2730\u2730\u2730\u2730\u2730"),
	
	/**
	 * <tt>4 Stars (****)</tt>
	 */
	FOUR("4", "\u2730\u2730\u2730\u2730"),
	
	/**
	 * <tt>3 Stars (***)</tt>
	 */
	THREE("3", "\u2730\u2730\u2730"),
	
	/**
	 * <tt>2 Stars (**)</tt>
	 */
	TWO("2", "\u2730\u2730"),
	
	/**
	 * <tt>1 Stars (*)</tt>
	 */
	ONE("1", "\u2730"),
	
	/**
	 * <tt>0</tt>, shown as a single dark star
	 */
	ONE_DARK("0", "\u2605");
	
	/**
	 * Every condition constant shares this form field name.
	 */
	public static final String CRITERIA_NAME = "hyoka";
	
	private String value;
	/**
	 * Labels are Unicode star characters used for display. The "0" rating is shown as one dark
	 * star.
	 */
	private String label;
	

	private ConditionEnumCriteria(final String _value, final String _label) {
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
		// Returns null for NONE (labelled Any), which is distinct from ONE_DARK's "0".
		return this.value;
	}
	
}
