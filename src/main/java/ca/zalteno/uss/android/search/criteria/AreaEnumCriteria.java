package ca.zalteno.uss.android.search.criteria;

/**
 * Enumeration for area(s) of Japan for USS search criteria. 
 * The values are those accepted by the USS search form.<br />
 * 
 * See the USS <code>View search criteria by area source code</code> below:<br /><br />
 *<pre>{@code
 *<table summary="Area">
 *    <tr><th>&nbsp;</th><td><select size="1" name="kaijo">
 *    <option value="AL">Nationwide (
 *    <option value="SP">Hokkaido (
 *    <option value="TH">Tohoku (
 *    <option value="TK,WT,GM,YK,RA">Kanto (
 *    <option value="HK,NT">Hokuriku (
 *    <option value="NG,SZ,NR">Tyuubu (
 *    <option value="OS,OK,KB">Kansai (
 *    <option value="KF,KG">Kyuusyuu (
 *    </select>
 *</pre>
 * 
 * @see ca.zalteno.uss.android.search.criteria.ISearchCriteria
 *  
 * @see ca.zalteno.uss.android.search.criteria.TransmissionEnumCriteria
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
public enum AreaEnumCriteria implements ISearchCriteria {
	/**
	 * <tt>NATIONWIDE</tt>
	 */
	NATIONWIDE("AL", "Nationwide"),
	
	/**
	 * <tt>HOKKAIDO</tt>
	 */
	HOKKAIDO("SP", "Hokkaido"),

	/**
	 * <tt>TOHOKU</tt>
	 */
	TOHOKU("TH", "Tohoku"),

	/**
	 * <tt>KANTO</tt>
	 */
	KANTO("TK,WT,GM,YK,RA", "Kanto"),

	/**
	 * <tt>HOKURIKU</tt>
	 */
	HOKURIKU("HK,NT", "Hokuriku"),
	
	/**
	 * <tt>TYUUBU</tt>
	 */
	TYUUBU("NG,SZ,NR", "Tyuubu"),
	
	/**
	 * <tt>KANSAI</tt>
	 */
	KANSAI("OS,OK,KB", "Kansai"),
	
	/**
	 * <tt>KYUUSYUU</tt>
	 */
	KYUUSYUU("KF,KG", "Kyuusyuu");
	
	/**
	 * Every constant shares this form field name, so getName never tells areas apart; only
	 * getValue does.
	 */
	public static final String CRITERIA_NAME = "kaijo";
	
	private String value;
	private String label;
	

	/**
	 * @param _value
	 * @param _label
	 */
	private AreaEnumCriteria(final String _value, final String _label) {
		// The value is sent as one string. Multi-code values such as "TK,WT,GM,YK,RA" are a single
		// comma-joined string, not a list, and must match the form option exactly.
		this.value = _value;
		this.label = _label;
	}


	/* (non-Javadoc)
	 * @see ca.zalteno.uss.android.search.criteria.ISearchCriteria#getLabel()
	 */
	@Override
	public String getLabel() {
		// The label is for display and is part of neither the NameValuePair name nor its value.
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
		return this.value;
	}
	
}
