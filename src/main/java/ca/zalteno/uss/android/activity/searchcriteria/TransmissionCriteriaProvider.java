/*
 * Supplies the transmission row's choices, criterion name and NONE default from
 * TransmissionEnumCriteria; it is shown as a single-choice row, so NONE is written into a request
 * without a transmission.
 */
package ca.zalteno.uss.android.activity.searchcriteria;

import ca.zalteno.uss.android.search.criteria.ISearchCriteria;
import ca.zalteno.uss.android.search.criteria.TransmissionEnumCriteria;

public class TransmissionCriteriaProvider implements ISearchCriteriaProvider {

    @Override
    public ISearchCriteria[] getValues() {
        return TransmissionEnumCriteria.values();
    }

    @Override
    public String getCriteriaName() {
        return TransmissionEnumCriteria.CRITERIA_NAME;
    }

    @Override
    public ISearchCriteria getDefault() {
        return TransmissionEnumCriteria.NONE;
    }

    @Override
    public void setCondition(ISearchCriteria _condition) {
    }

}
