package ca.zalteno.uss.android.search.criteria;

/**
 * This class holds vehicle make criteria for USS search
 * The values are those accepted by the USS search form.<br />
 * 
 * See the USS &quot;View source code.&quot; to determine the parameters, as following: <br />
 * <pre>{@code
 * <table summary="Maker">
 * 	 <tr><th>&nbsp;</th><td><select size="1" name="maker">
 * 	 <option value="00">Toyota
 * 	 <option value="01">Nissan
 * 	 <option value="02">Mitsubishi
 * 	 <option value="03">Mazda
 * 	 <option value="04">Honda
 * 	 <option value="05">Isuzu
 * 	 <option value="06">Daihatsu
 * 	 <option value="07">Subaru
 * 	 <option value="08">Suzuki
 * 	 <option value="09">Import and Others
 * 	 </select></td>
 * </pre>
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
public enum VehicleMakeEnumCriteria implements ISearchCriteria {
	/**
	 * <tt>TOYOTA</tt>
	 */
	TOYOTA("00", "Toyota"),
	
	/**
	 * <tt>NISSAN</tt>
	 */
	NISSAN("01", "Nissan"),
	
	/**
	 * <tt>MITSUBISHI</tt>
	 */
	MITSUBISHI("02", "Mitsubishi"),
	
	/**
	 * <tt>MAZDA</tt>
	 */
	MAZDA("03", "Mazda"),

	/**
	 * <tt>HONDA</tt>
	 */	
	HONDA("04", "Honda"),
	
	/**
	 * <tt>ISUZU</tt>
	 */	
	ISUZU("05", "Isuzu"),

	/**
	 * <tt>DAIHATSU</tt>
	 */	
	DAIHATSU("06", "Daihatsu"),
	
	/**
	 * <tt>SUBARU</tt>
	 */
	SUBARU("07", "Subaru"),
	
	/**
	 * <tt>SUZUKI</tt>
	 */
	SUZUKI("08", "Suzuki"),
	
	/**
	 * <tt>IMPORT</tt>
	 */
	IMPORT("09", "Import and Others");
	
	/**
	 * Every make constant shares this form field name.
	 */
	public static final String CRITERIA_NAME = "maker";
	
	private String value;
	/**
	 * The codes keep a leading zero, "00" to "09", so they must stay strings. Parsing them to int
	 * would turn "00" into 0 and no longer match the form.
	 */
	private String label;
	

	private VehicleMakeEnumCriteria(final String _value, final String _label) {
		this.value = _value;
		// Unlike most criteria here, this enum has no constant with a null value, so every
		// constant sends a code.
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
		// Returns the two-digit code, for example "04" for HONDA.
		return this.value;
	}
	
}
