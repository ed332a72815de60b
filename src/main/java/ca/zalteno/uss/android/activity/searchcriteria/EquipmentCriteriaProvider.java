/*
 * Supplies the EquipmentEnumCriteria constants as the choices for a search criterion. Unlike the
 * other providers, its default is not an enum constant but a local object labelled Any.
 */
package ca.zalteno.uss.android.activity.searchcriteria;

import ca.zalteno.uss.android.search.criteria.EquipmentEnumCriteria;
import ca.zalteno.uss.android.search.criteria.ISearchCriteria;

public class EquipmentCriteriaProvider implements ISearchCriteriaProvider {
	/**
	 * Created once per provider instance, so getDefault returns the same object each time. Its
	 * getName and getValue return null, so callers must handle null there.
	 */
	private ISearchCriteria defaultCriteria = new ISearchCriteria() {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public String getValue() {
			return null;
		}

		@Override
		public String getLabel() {
			return "Any";
		}};


	@Override
	public ISearchCriteria[] getValues() {
		return EquipmentEnumCriteria.values();
	}

	@Override
	public String getCriteriaName() {
		// The criterion name comes from the TV constant's getName rather than from a CRITERIA_NAME
		// constant.
		return EquipmentEnumCriteria.TV.getName();
	}

	@Override
	public void setCondition(ISearchCriteria condition) {
	}

	@Override
	public ISearchCriteria getDefault() {
		return defaultCriteria; 
	}

}
