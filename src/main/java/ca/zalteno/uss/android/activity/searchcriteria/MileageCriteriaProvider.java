/*
 * Supplies the MileageEnumCriteria constants as the choices for one search criterion, named by
 * MileageEnumCriteria.CRITERIA_NAME, with NONE as the starting value.
 */
package ca.zalteno.uss.android.activity.searchcriteria;

import ca.zalteno.uss.android.search.criteria.ISearchCriteria;
import ca.zalteno.uss.android.search.criteria.MileageEnumCriteria;

public class MileageCriteriaProvider implements ISearchCriteriaProvider {

	@Override
	public ISearchCriteria[] getValues() {
		return MileageEnumCriteria.values();
	}

	@Override
	public String getCriteriaName() {
		return MileageEnumCriteria.CRITERIA_NAME;
	}

	@Override
	public void setCondition(ISearchCriteria condition) {
	}

	@Override
	public ISearchCriteria getDefault() {
		return MileageEnumCriteria.NONE; 
	}

}
