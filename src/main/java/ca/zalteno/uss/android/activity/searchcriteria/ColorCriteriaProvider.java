/*
 * Supplies the ColorEnumCriteria constants as the choices for one search criterion, named by
 * ColorEnumCriteria.CRITERIA_NAME, with NONE as the starting value.
 */
package ca.zalteno.uss.android.activity.searchcriteria;

import ca.zalteno.uss.android.search.criteria.ColorEnumCriteria;
import ca.zalteno.uss.android.search.criteria.ISearchCriteria;

public class ColorCriteriaProvider implements ISearchCriteriaProvider {

	@Override
	public ISearchCriteria[] getValues() {
		return ColorEnumCriteria.values();
	}

	@Override
	public String getCriteriaName() {
		return ColorEnumCriteria.CRITERIA_NAME;
	}

	@Override
	public void setCondition(ISearchCriteria condition) {
	}

	@Override
	public ISearchCriteria getDefault() {
		return ColorEnumCriteria.NONE; 
	}

}
