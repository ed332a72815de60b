/*
 * Supplies the InspectionEnumCriteria constants as the choices for one search criterion, named by
 * InspectionEnumCriteria.CRITERIA_NAME, with NONE as the starting value.
 */
package ca.zalteno.uss.android.activity.searchcriteria;

import ca.zalteno.uss.android.search.criteria.ISearchCriteria;
import ca.zalteno.uss.android.search.criteria.InspectionEnumCriteria;

public class InspectionCriteriaProvider implements ISearchCriteriaProvider {

	@Override
	public ISearchCriteria[] getValues() {
		return InspectionEnumCriteria.values();
	}

	@Override
	public String getCriteriaName() {
		return InspectionEnumCriteria.CRITERIA_NAME;
	}

	@Override
	public void setCondition(ISearchCriteria condition) {
	}

	@Override
	public ISearchCriteria getDefault() {
		return InspectionEnumCriteria.NONE; 
	}

}
