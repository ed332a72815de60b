/*
 * Offers the fixed start-year choices: every YearStartEnumCriteria constant, with NONE
 * preselected. The condition passed to setCondition is ignored.
 */
package ca.zalteno.uss.android.activity.searchcriteria;

import ca.zalteno.uss.android.search.criteria.ISearchCriteria;
import ca.zalteno.uss.android.search.criteria.YearStartEnumCriteria;

public class YearStartCriteriaProvider implements ISearchCriteriaProvider {
	
	@Override
	public ISearchCriteria getDefault() {
		return YearStartEnumCriteria.NONE;
	}

	@Override
	public ISearchCriteria[] getValues() {
		return YearStartEnumCriteria.values();
	}

	@Override
	public String getCriteriaName() {
		return YearStartEnumCriteria.CRITERIA_NAME;
	}

	@Override
	public void setCondition(ISearchCriteria param) {}

}
