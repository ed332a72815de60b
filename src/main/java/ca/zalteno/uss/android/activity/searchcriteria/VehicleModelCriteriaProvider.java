/*
 * Supplies the vehicle model choices for a search, based on the make chosen earlier. A caller sets
 * the make through setCondition, then getValues maps that make to one raw properties resource. It
 * parses that resource into VehicleModelCriteria objects, one per property, and caches the array
 * per make so later calls reuse it. A make that matches no branch yields an empty array, and there
 * is no default selection.
 */
package ca.zalteno.uss.android.activity.searchcriteria;

import android.content.res.Resources;

import ca.zalteno.uss.R;
import ca.zalteno.uss.android.ClientApplication;
import ca.zalteno.uss.android.Journal;
import ca.zalteno.uss.android.search.criteria.ISearchCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleMakeEnumCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleModelCriteria;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Properties;

public class VehicleModelCriteriaProvider implements ISearchCriteriaProvider {
	/** This is the class logger. */
	private static final String TAG = "VehicleModelCriteriaProvider";
	
	/**
	 * Taken from the application context at construction and used only by loadModelsFromProperties
	 * to open raw files.
	 */
	private Resources resources;

	/**
	 * Filled lazily and never cleared, so each make's resource is parsed at most once per provider
	 * instance, even when it parses to an empty array.
	 */
	private HashMap<ISearchCriteria,ISearchCriteria[]> models;
	/**
	 * Compared by identity against the make constants in getValues, so null or any other criteria
	 * falls through to the empty result.
	 */
	private ISearchCriteria condition;
	
	public VehicleModelCriteriaProvider() {
		//create a map for keeping models (associated with a key for faster search)
		this.models = new HashMap<ISearchCriteria,ISearchCriteria[]>();

		this.resources = ClientApplication.getContext().getResources();
	}
	
	@Override
	public ISearchCriteria getDefault() {
		return null;
	}

	@Override
	public ISearchCriteria[] getValues() {
		// Each branch checks the cache, loads that make's resource on a miss, then returns the
		// cached array itself, so a caller that modifies the returned array changes what later
		// calls return.
		if (condition==VehicleMakeEnumCriteria.TOYOTA) {
			if (!models.containsKey(condition)) {
				models.put(condition, loadModelsFromProperties(R.raw.toyota));
			}
			return models.get(condition);
		} else if (condition==VehicleMakeEnumCriteria.NISSAN) {
			if (!models.containsKey(condition)) {
				models.put(condition, loadModelsFromProperties(R.raw.nissan));
			}
			return models.get(condition);
		} else if (condition==VehicleMakeEnumCriteria.MITSUBISHI) {
			if (!models.containsKey(condition)) {
				models.put(condition, loadModelsFromProperties(R.raw.mitsubishi));
			}
			return models.get(condition);
		} else if (condition==VehicleMakeEnumCriteria.MAZDA) {
			if (!models.containsKey(condition)) {
				models.put(condition, loadModelsFromProperties(R.raw.mazda));
			}
			return models.get(condition);
		} else if (condition==VehicleMakeEnumCriteria.HONDA) {
			if (!models.containsKey(condition)) {
				models.put(condition, loadModelsFromProperties(R.raw.honda));
			}
			return models.get(condition);
		} else if (condition==VehicleMakeEnumCriteria.ISUZU) {
			if (!models.containsKey(condition)) {
				models.put(condition, loadModelsFromProperties(R.raw.isuzu));
			}
			return models.get(condition);
		} else if (condition==VehicleMakeEnumCriteria.DAIHATSU) {
			if (!models.containsKey(condition)) {
				models.put(condition, loadModelsFromProperties(R.raw.daihatsu));
			}
			return models.get(condition);
		} else if (condition==VehicleMakeEnumCriteria.SUBARU) {
			if (!models.containsKey(condition)) {
				models.put(condition, loadModelsFromProperties(R.raw.subaru));
			}
			return models.get(condition);
		} else if (condition==VehicleMakeEnumCriteria.SUZUKI) {
			if (!models.containsKey(condition)) {
				models.put(condition, loadModelsFromProperties(R.raw.suzuki));
			}
			return models.get(condition);
		} else if (condition==VehicleMakeEnumCriteria.IMPORT) {
			if (!models.containsKey(condition)) {
				// IMPORT is the one make whose resource name differs from the make's own name.
				models.put(condition, loadModelsFromProperties(R.raw.others));
			}
			return models.get(condition);
		} else {
			// A new empty array on each call, not cached.
			return new ISearchCriteria[0];
		}
	}

	@Override
	public String getCriteriaName() {
		return VehicleModelCriteria.CRITERIA_NAME;
	}

	@Override
	public void setCondition(ISearchCriteria param) {
		this.condition = param;
	}


	/**
	 * Returns models in the order their keys first appear in the file.
	 */
	private ISearchCriteria[] loadModelsFromProperties(int resource) {
		ISearchCriteria[] array = null;
		// Properties.load stores each entry through put, so recording keys there in a
		// LinkedHashSet lets keys() follow file order instead of hash order. For a duplicate key
		// the first position is kept but the later value wins: lines a=A, b=B, a=C give size 2 and
		// the array [(a,C), (b,B)].
		Properties properties = new Properties() {
			private final LinkedHashSet<Object> keys = new LinkedHashSet<Object>();

			@Override
			public Enumeration<Object> keys() {
				return Collections.enumeration(keys);
			}

			@Override
			public Object put(Object key, Object value) {
				keys.add(key);
				return super.put(key, value);
			}
		};

		// On an IOException the error is logged and whatever was loaded before the failure is
		// still used, so the caller gets a partial or empty array rather than an exception.
		try (InputStream ros = resources.openRawResource(resource)) {
			properties.load(ros);
		} catch (IOException ex) {
			Journal.error(TAG, "Error loading properties file.", ex);
		}
		if (properties==null || properties.size()==0) {
			array = new ISearchCriteria[0];
		} else {
			// size() counts distinct keys, the same number the key set holds, so the loop fills
			// every slot exactly.
			array = new ISearchCriteria[properties.size()];

			int j=0;
			Enumeration<?> e = properties.keys();
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				array[j++] = new VehicleModelCriteria(key, (String)properties.get(key));
			}
		}
		return array;
	}
}
