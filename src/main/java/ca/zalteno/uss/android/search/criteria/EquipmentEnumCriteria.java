package ca.zalteno.uss.android.search.criteria;

/**
 * This class holds equipment criteria for USS search.
 * The values are those accepted by the USS search form.<br />
 * 
 * See the USS &quot;View source code.&quot; to determine the parameters, as following: <br />
 * <pre>{@code
 *<table summary="Equipment">
 *  <tr><th>&nbsp;</th><td>
 *  <input type="checkbox" name="sob1" value="1">Air Conditioner (
 *  <input type="checkbox" name="sob2" value="1">Power Window (
 *  <input type="checkbox" name="sob3" value="1">Leather (
 *  <input type="checkbox" name="sob4" value="1">TV (
 *  <input type="checkbox" name="sob5" value="1">Alloy Wheels (
 *  <input type="checkbox" name="sob6" value="1">Sun Roof
 *</pre>
 * 
 * @see ca.zalteno.uss.android.search.criteria.ISearchCriteria
 * 
 * @see ca.zalteno.uss.android.search.criteria.AreaEnumCriteria
 * 
 */
public enum EquipmentEnumCriteria implements ISearchCriteria {
	/**
	 * <tt>AC</tt> - Air Conditioner
	 */
	AC("1", "Air Conditioner", "sob1"),
	
	/**
	 * <tt>PW</tt> - Power Window
	 */
	PW("1", "Power Window", "sob2"),
	
	/**
	 * <tt>LEATHER</tt> - Leather
	 */
	LEATHER("1", "Leather", "sob3"),
	
	/**
	 * <tt>TV</tt> - TV
	 */
	TV("1", "TV", "sob4"),
	
	/**
	 * <tt>AW</tt> - Alloy Wheels
	 */
	AW("1", "Alloy Wheels", "sob5"),
	
	/**
	 * <tt>SR</tt> - Sun Roof
	 */
	SR("1", "Sun Roof", "sob6");
	
	private String value;
	private String label;
	/**
	 * Each constant carries its own field name, sob1 to sob6, unlike the other criteria, which
	 * share one CRITERIA_NAME.
	 */
	private String name;
	

	private EquipmentEnumCriteria(final String _value, final String _label, final String _name) {
		this.value = _value;
		this.label = _label;
		this.name = _name;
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
		// getName is what identifies the checkbox, since every constant has the same value.
		return this.name;
	}


	/* (non-Javadoc)
	 * @see ca.zalteno.uss.android.search.criteria.ISearchCriteria#getValue()
	 */
	@Override
	public String getValue() {
		// Every constant returns "1", so getValue alone cannot tell equipment apart. No constant
		// here has a null value.
		return this.value;
	}
	
}
