/*
 * Supplies the ConditionEnumCriteria constants as the choices for one search criterion, named by
 * ConditionEnumCriteria.CRITERIA_NAME, with NONE as the starting value.
 */
package ca.zalteno.uss.android.activity.searchcriteria;

import ca.zalteno.uss.android.search.criteria.ConditionEnumCriteria;
import ca.zalteno.uss.android.search.criteria.ISearchCriteria;

public class ConditionCriteriaProvider implements ISearchCriteriaProvider {

	@Override
	public ISearchCriteria[] getValues() {
		return ConditionEnumCriteria.values();
	}

	@Override
	public String getCriteriaName() {
		return ConditionEnumCriteria.CRITERIA_NAME;
	}

	@Override
	public void setCondition(ISearchCriteria condition) {
	}

	@Override
	public ISearchCriteria getDefault() {
		return ConditionEnumCriteria.NONE; 
	}

}
