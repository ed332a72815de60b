/*
 * Supplies the AreaEnumCriteria constants as the choices for one search criterion, named by
 * AreaEnumCriteria.CRITERIA_NAME, with NATIONWIDE as the starting value.
 */
package ca.zalteno.uss.android.activity.searchcriteria;

import ca.zalteno.uss.android.search.criteria.AreaEnumCriteria;
import ca.zalteno.uss.android.search.criteria.ISearchCriteria;

public class AreaCriteriaProvider implements ISearchCriteriaProvider {

	@Override
	public ISearchCriteria[] getValues() {
		return AreaEnumCriteria.values();
	}

	@Override
	public String getCriteriaName() {
		return AreaEnumCriteria.CRITERIA_NAME;
	}

	@Override
	public void setCondition(ISearchCriteria condition) {
	}

	@Override
	public ISearchCriteria getDefault() {
		return AreaEnumCriteria.NATIONWIDE; 
	}

}
