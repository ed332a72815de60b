package ca.zalteno.uss.android.search.criteria;

/**
 * This class holds vehicle model name criteria for USS search, a simple wrapper around input value:
 * 
 * See the USS &quot;View source code.&quot; to learn what kind of input value the server accepts, as following: <br />
 * <pre>{@code
 * <table summary="Model">
 * 	  <tr><th>&nbsp;</th><td><input type="text" size="20" name="syasyu" tabindex="3" style="ime-mode:inactive"></td></tr>
 * </pre>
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
public class VehicleModelCriteria implements ISearchCriteria {
	private static final long serialVersionUID = 4672624317665895695L;

	/**
	 * The model is free text typed into the form, so value can be any string, or null from the
	 * default constructor.
	 */
	public static final String CRITERIA_NAME = "syasyu";
	
	private String label;
	private String value;
	

	/**
	 * Default constructor, value and label both <tt>null</tt>
	 */
	public VehicleModelCriteria() {
		this(null, null);
	}


	/**
	 * sets value and label to input data
	 * 
	 * @param _value  value
	 * @param _label label
	 */
	public VehicleModelCriteria(final String _value, final String _label) {
		this.label = _label;
		// The value is sent as entered, with no trimming or checking.
		this.value = _value;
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


	/* (non-Javadoc)
	 * @see ca.zalteno.uss.android.search.criteria.ISearchCriteria#getLabel()
	 */
	@Override
	public String getLabel() {
		return this.label;
	}
	
	
	/**
	 * mutator for label
	 * 
	 * @param _label the label to set
	 */
	public void setLabel(final String _label) {
		// Only the label can change after construction; value has no setter.
		this.label = _label;
	}
	

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes value only, so the label never affects hashing. With value "abc" the result is 31
		// + "abc".hashCode(), and with a null value it is 31.
		result = prime * result
				+ ((value == null) ? 0 : value.hashCode());
		return result;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// An exact class match is required, so an instance of a subclass is never equal to this
		// class.
		if (getClass() != obj.getClass()) {
			return false;
		}
		VehicleModelCriteria other = (VehicleModelCriteria) obj;
		// Equality rests on value alone: two instances with the same value and different labels
		// are equal, and two null values are equal.
		if (value == null) {
			if (other.value != null) {
				return false;
			}
		} else if (!value.equals(other.value)) {
			return false;
		}
		return true;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("VehicleModelCriteria [label=").append(label).append(", value=").append(value).append("]");
		return builder.toString();
	}
	
}
