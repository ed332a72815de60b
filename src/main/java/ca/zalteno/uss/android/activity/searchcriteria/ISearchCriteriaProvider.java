/*
 * Describes one search criterion: its selectable values, its name, and the value to start from.
 */
package ca.zalteno.uss.android.activity.searchcriteria;

import ca.zalteno.uss.android.search.criteria.ISearchCriteria;

public interface ISearchCriteriaProvider {
	public ISearchCriteria[] getValues();
	public String getCriteriaName();
	public void setCondition(final ISearchCriteria condition);
	public ISearchCriteria getDefault();
}
