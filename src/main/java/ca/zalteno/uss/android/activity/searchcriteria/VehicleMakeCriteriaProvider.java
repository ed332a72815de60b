package ca.zalteno.uss.android.activity.searchcriteria;

import ca.zalteno.uss.android.search.criteria.ISearchCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleMakeEnumCriteria;

/**
 * Provides information on the different values criteria can vary of.
 *
 */
public class VehicleMakeCriteriaProvider implements ISearchCriteriaProvider {

    @Override
    public ISearchCriteria[] getValues() {
        return VehicleMakeEnumCriteria.values();
    }

    @Override
    public String getCriteriaName() {
        return VehicleMakeEnumCriteria.CRITERIA_NAME;
    }

    /**
     * A null default leaves the maker row empty, which keeps search disabled and the model row
     * unclickable until a maker is picked.
     */
    @Override
    public ISearchCriteria getDefault() {
        // no default exists for that
        return null;
    }

    @Override
    public void setCondition(ISearchCriteria _condition) {
    }

}
