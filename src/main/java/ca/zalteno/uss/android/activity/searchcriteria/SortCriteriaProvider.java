/*
 * Supplies the sort choices, criterion name and NONE default from SortEnumCriteria;
 * SingleChoiceCriteriaStrategy would store this non-null default in a request that lacks it.
 */
package ca.zalteno.uss.android.activity.searchcriteria;

import ca.zalteno.uss.android.search.criteria.ISearchCriteria;
import ca.zalteno.uss.android.search.criteria.SortEnumCriteria;

/**
 * Provides information on the different values criteria can vary of.
 *
 */
public class SortCriteriaProvider implements ISearchCriteriaProvider {

    @Override
    public ISearchCriteria[] getValues() {
        return SortEnumCriteria.values();
    }

    @Override
    public String getCriteriaName() {
        return SortEnumCriteria.CRITERIA_NAME;
    }

    @Override
    public ISearchCriteria getDefault() {
        return SortEnumCriteria.NONE;
    }

    /**
     * The argument is ignored, so the sort choices never depend on another criterion.
     */
    @Override
    public void setCondition(ISearchCriteria _condition) {
    }

}
