package ca.zalteno.uss.android.search.criteria;

import java.io.Serializable;

import org.apache.http.NameValuePair;

/**
 * Criteria is used to issue search request through USS server-side.
 * 
 *
 * @see ca.zalteno.uss.android.search.criteria.AreaEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.ColorEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.ConditionEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.DisplacementEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.EquipmentEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.InspectionEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.MileageEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.SortEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.SortOrderEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.TransmissionEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.VehicleMakeEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.YearEndEnumCriteria
 * @see ca.zalteno.uss.android.search.criteria.YearStartEnumCriteria
 */
public interface ISearchCriteria extends NameValuePair, Serializable {
	/**
	 * gets the label of the criteria; the label is to be used to display to the user
	 * 
	 * @return label, a String
	 */
	public String getLabel();
	
}
