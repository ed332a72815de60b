package ca.zalteno.uss.android.search.criteria;

/**
 * This class holds search criteria to set the upper limit for construction (manufacturing) year.
 * The values are those accepted by the USS search form.<br />
 * 
 * See the USS &quot;View source code.&quot; to learn what kind of input value the server accepts, as following: <br />
 * <pre>{@code
 *<table summary="Year">
 *    <tr><th>&nbsp;</th><td><select size="1" name="nene">
 *    <option>Any
 *    <option value="2012">2012(H24)
 *    <option value="2011">2011(H23)
 *    <option value="2010">2010(H22)
 *    <option value="2009">2009(H21)
 *    <option value="2008">2008(H20)
 *    <option value="2007">2007(H19)
 *    <option value="2006">2006(H18)
 *    <option value="2005">2005(H17)
 *    <option value="2004">2004(H16)
 *    <option value="2003">2003(H15)
 *    <option value="2002">2002(H14)
 *    <option value="2001">2001(H13)
 *    <option value="2000">2000(H12)
 *    <option value="1999">1999(H11)
 *    <option value="1998">1998(H10)
 *    <option value="1997">1997(H9)
 *    <option value="1996">1996(H8)
 *    <option value="1995">1995(H7)
 *    <option value="1994">1994(H6)
 *    <option value="1993">1993(H5)
 *    <option value="1992">1992(H4)
 *    <option value="1991">1991(H3)
 *    <option value="1990">1990(H2)
 *    <option value="1989">1989(H1)
 *    <option value="1988">1988(S63)
 *    <option value="1987">1987(S62)
 *    <option value="1986">1986(S61)
 *    <option value="1985">1985(S60)
 *    <option value="1984">Before 1985
 *    </select></td>
 *</pre>
 * 
 * 
 * @see ca.zalteno.uss.android.search.criteria.ISearchCriteria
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
public enum YearEndEnumCriteria implements ISearchCriteria {
	/**
	 * NONE has a null value and is labelled Any.
	 */
	NONE(null, "Any"),
	YEAR2012("2012", "2012(H24)"),
	YEAR2011("2011", "2011(H23)"),
	YEAR2010("2010", "2010(H22)"),
	YEAR2009("2009", "2009(H21)"),
	YEAR2008("2008", "2008(H20)"),
	YEAR2007("2007", "2007(H19)"),
	YEAR2006("2006", "2006(H18)"),
	YEAR2005("2005", "2005(H17)"),
	YEAR2004("2004", "2004(H16)"),
	YEAR2003("2003", "2003(H15)"),
	YEAR2002("2002", "2002(H14)"),
	YEAR2001("2001", "2001(H13)"),
	YEAR2000("2000", "2000(H12)"),
	YEAR1999("1999", "1999(H11)"),
	YEAR1998("1998", "1998(H10)"),
	YEAR1997("1997", "1997(H9)"),
	YEAR1996("1996", "1996(H8)"),
	YEAR1995("1995", "1995(H7)"),
	YEAR1994("1994", "1994(H6)"),
	YEAR1993("1993", "1993(H5)"),
	YEAR1992("1992", "1992(H4)"),
	YEAR1991("1991", "1991(H3)"),
	YEAR1990("1990", "1990(H2)"),
	YEAR1989("1989", "1989(H1)"),
	YEAR1988("1988", "1988(S63)"),
	YEAR1987("1987", "1987(S62)"),
	YEAR1986("1986", "1986(S61)"),
	YEAR1985("1985", "1985(S60)"),
	/**
	 * YEAR1984 sends "1984", but its label reads "Before 1985", matching the form's last option.
	 */
	YEAR1984("1984", "Before 1985");
	
	/**
	 * This is the upper year bound. YearStartEnumCriteria has identical constants under the field
	 * name "nens", so only this name decides which bound is sent.
	 */
	public static final String CRITERIA_NAME = "nene";
	
	private String value;
	/**
	 * Constants are declared newest year first, and values() returns them in that order.
	 */
	private String label;		
	
	
	/**
	 * @param _value
	 * @param _label
	 */
	private YearEndEnumCriteria(final String _value, final String _label) {
		this.value = _value;
		this.label = _label;
	}


	/* (non-Javadoc)
	 * @see ca.zalteno.uss.android.search.criteria.ISearchCriteria#getName()
	 */
	@Override
	public String getName() {
		return CRITERIA_NAME;
	}


	/**
	 * @return the search value
	 */
	@Override
	public String getValue() {
		// Returns null for NONE and a four-digit year string otherwise.
		return this.value;
	}


	/**
	 * An enum constant is one shared instance, so a value set here changes that constant for the
	 * whole process. Serialization writes only the constant name, not this value.
	 */
	public void setValue(final String _value) {
		this.value = _value;
	}


	/* (non-Javadoc)
	 * @see ca.zalteno.uss.android.search.criteria.ISearchCriteria#getLabel()
	 */
	@Override
	public String getLabel() {
		return this.label;
	}
	
}
