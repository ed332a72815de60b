/*
 * Offers the fixed end-year choices: every YearEndEnumCriteria constant, with NONE preselected.
 * Any condition passed to setCondition is ignored.
 */
package ca.zalteno.uss.android.activity.searchcriteria;

import ca.zalteno.uss.android.search.criteria.ISearchCriteria;
import ca.zalteno.uss.android.search.criteria.YearEndEnumCriteria;

public class YearEndCriteriaProvider implements ISearchCriteriaProvider {
	
	@Override
	public ISearchCriteria getDefault() {
		return YearEndEnumCriteria.NONE;
	}

	@Override
	public ISearchCriteria[] getValues() {
		return YearEndEnumCriteria.values();
	}

	@Override
	public String getCriteriaName() {
		return YearEndEnumCriteria.CRITERIA_NAME;
	}

	@Override
	public void setCondition(ISearchCriteria param) {}

}
