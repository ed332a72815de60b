/*
 * Supplies the DisplacementEnumCriteria constants as the choices for one search criterion, named
 * by DisplacementEnumCriteria.CRITERIA_NAME, with NONE as the starting value.
 */
package ca.zalteno.uss.android.activity.searchcriteria;

import ca.zalteno.uss.android.search.criteria.DisplacementEnumCriteria;
import ca.zalteno.uss.android.search.criteria.ISearchCriteria;

public class DisplacementCriteriaProvider implements ISearchCriteriaProvider {

	@Override
	public ISearchCriteria[] getValues() {
		return DisplacementEnumCriteria.values();
	}

	@Override
	public String getCriteriaName() {
		return DisplacementEnumCriteria.CRITERIA_NAME;
	}

	@Override
	public void setCondition(ISearchCriteria condition) {
	}

	@Override
	public ISearchCriteria getDefault() {
		return DisplacementEnumCriteria.NONE; 
	}

}
