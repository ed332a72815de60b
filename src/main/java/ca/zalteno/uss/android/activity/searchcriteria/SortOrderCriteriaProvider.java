/*
 * Supplies the sort order choices, criterion name and NONE default from SortOrderEnumCriteria;
 * because the default is non-null, SingleChoiceCriteriaStrategy would store it rather than leave
 * the row empty.
 */
package ca.zalteno.uss.android.activity.searchcriteria;

import ca.zalteno.uss.android.search.criteria.ISearchCriteria;
import ca.zalteno.uss.android.search.criteria.SortOrderEnumCriteria;

/**
 * Provides information on the different values criteria can vary of.
 *
 */
public class SortOrderCriteriaProvider implements ISearchCriteriaProvider {
    @Override
    public ISearchCriteria[] getValues() {
        return SortOrderEnumCriteria.values();
    }

    @Override
    public String getCriteriaName() {
        return SortOrderEnumCriteria.CRITERIA_NAME;
    }

    @Override
    public ISearchCriteria getDefault() {
        return SortOrderEnumCriteria.NONE;
    }

    @Override
    public void setCondition(ISearchCriteria _condition) {
        // no condition
    }
}
