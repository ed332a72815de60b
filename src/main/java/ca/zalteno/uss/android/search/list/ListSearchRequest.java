package ca.zalteno.uss.android.search.list;

import ca.zalteno.uss.android.search.PaginatedSearchModeEnum;
import ca.zalteno.uss.android.search.SearchStats;
import ca.zalteno.uss.android.search.criteria.AreaEnumCriteria;
import ca.zalteno.uss.android.search.criteria.ColorEnumCriteria;
import ca.zalteno.uss.android.search.criteria.ConditionEnumCriteria;
import ca.zalteno.uss.android.search.criteria.DisplacementEnumCriteria;
import ca.zalteno.uss.android.search.criteria.EquipmentEnumCriteria;
import ca.zalteno.uss.android.search.criteria.ISearchCriteria;
import ca.zalteno.uss.android.search.criteria.MileageEnumCriteria;
import ca.zalteno.uss.android.search.criteria.TransmissionEnumCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleMakeEnumCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleModelCriteria;
import ca.zalteno.uss.android.search.criteria.YearEndEnumCriteria;
import ca.zalteno.uss.android.search.criteria.YearStartEnumCriteria;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Observable;

/**
 * Represents as generalized search request performed from the activity screen that
 * is associated with the list of search criteria for a given pair of {maker, model}
 * and various optional criteria. It is also a keeper of the current search state in
 * the database and a starting page from which the search for the new records
 * will start.
 */
public final class ListSearchRequest extends Observable implements Serializable {
  /**
   * Observable is not Serializable, so after deserialization there are no observers and the
   * changed flag is false. Changing this value makes previously serialized requests unreadable.
   */
  private static final long serialVersionUID = -6493648687457644302L;
  /** Keeps all the search criteria of this request including Make and Model. A search criteria is never null. null criteria have no entry in the map.
   * Please never add the values directly to the hash map, use the provided facade methods instead. */
  private HashMap<String, ISearchCriteria> searchCriteria = new HashMap<String, ISearchCriteria>();
  /** An enum parameter indicating the search mode */
  private PaginatedSearchModeEnum mode = PaginatedSearchModeEnum.MODE_ONE_PAGE_STRICT;
  /** A flag indicating whether or not the associated list of search criteria is opened in the UI */
  private boolean opened;
  /** A page number where the next to the last successfully completed search has stopped and a new search needs to start */
  private int startingPage;
  /** A complete and detailed representation of this search request collected during its execution **/
  private SearchStats stats;

  /** Creates a new instance of ListSearchRequest  */
  public ListSearchRequest(final int _startingPage, final PaginatedSearchModeEnum _mode) {
    // A null _mode replaces the MODE_ONE_PAGE_STRICT default, and the no-arg constructor passes
    // exactly that. A mode must be set before the request is run, because switching on a null enum
    // throws a NullPointerException.
    startingPage = _startingPage;
    mode = _mode;
  }

  /** Creates a new instance of ListSearchRequest  */
  public ListSearchRequest() {
    this(0, null);
  }

  /**
   * Returns all the search criteria associated with this request.
   * @return all the search criteria associated with this request
   */
  public Collection<ISearchCriteria> getSearchCriteria() {
    // A live view of the map values, including area, make and model. Later changes to the map show
    // through it.
    return searchCriteria.values();
  }

  /**
   * Retusn an area of the search request.
   * @return an area of the search request
   */
  public AreaEnumCriteria getArea() {
    return (AreaEnumCriteria)searchCriteria.get(AreaEnumCriteria.CRITERIA_NAME);
  }

  /**
   * Returns a vehicle maker of the search request.
   * @return a vehicle maker of the search request
   */
  public VehicleMakeEnumCriteria getMake() {
    return (VehicleMakeEnumCriteria)searchCriteria.get(VehicleMakeEnumCriteria.CRITERIA_NAME);
  }

  /**
   * Returns a vehicle model of the search request.
   * @return a vehicle model of the search request
   */
  public VehicleModelCriteria getModel() {
    return (VehicleModelCriteria)searchCriteria.get(VehicleModelCriteria.CRITERIA_NAME);
  }

  /**
   * Sets a new criteria of the search request that does NOT already exist, adding it to this request.
   * @param criteria a new criteria of the search request that does NOT already exist
   */
  public void add(final ISearchCriteria criteria) {
    if (criteria == null)
      throw new IllegalArgumentException("The criteria must be not null");
    // The duplicate check runs before the value check, so a duplicate name throws even when its
    // value is empty.
    if (searchCriteria.containsKey(criteria.getName()))
      throw new IllegalArgumentException(String.format("Criteria name=%s already exists. Try to use replaceOptionalCriteria() instead.", criteria.getName()));
    // A null or empty value is dropped without storing it and without notifying observers.
    if (criteria.getValue() == null || criteria.getValue().length() == 0)
      return;
    searchCriteria.put(criteria.getName(), criteria);

    // Observable only delivers notifications after setChanged(). Observers receive the criteria
    // itself as the argument.
    setChanged();
    notifyObservers(criteria);
  }

  /**
   * Updates a new criteria of the search request, even if it does already exist in this request.
   * @param criteria a new criteria of the search request that must not be null.
   */
  public void update(final ISearchCriteria criteria) {
    if (criteria == null)
      throw new IllegalArgumentException("The criteria must be not null");
    final ISearchCriteria originalCriteria = searchCriteria.get(criteria.getName());

    // Only a null value removes the entry; unlike add(), an empty string is stored. Observers are
    // notified only when the map actually changes: an existing entry is removed, or the new
    // criteria differs from the stored one by equals().
    if (criteria.getValue() == null) {
      if (originalCriteria != null) {
        searchCriteria.remove(criteria.getName());
        setChanged();
        notifyObservers(criteria);
      }
    }
    else if (!criteria.equals(originalCriteria)) {
      searchCriteria.put(criteria.getName(), criteria);
      setChanged();
      notifyObservers(criteria);
    }
  }

  /**
   * Removes the specified criteria (if exists) from this search request.
   * @param criteria the search critria to remove
   */
  public void remove(final ISearchCriteria criteria) {
    if (criteria != null) {
      // Observers are notified even when no entry with this name existed.
      searchCriteria.remove(criteria.getName());
      setChanged();
      notifyObservers(criteria);
    }
  }

  /**
   * Returns a criteria object associated with the given criteria name.
   * @param name the name of the search critera to retrieve
   * @return a criteria object associated with the given criteria name
   */
  public ISearchCriteria get(final String name) {
    return searchCriteria.get(name);
  }

  /**
   * Returns a page number where the next search related to this request should start.
   * @return a page number where the next search related to this request should start
   */
  public int getStartingPage() {
    return startingPage;
  }

  /**
   * Sets a new page number where the next search related to this request should start.
   * @param _startingPage a new page number where the next search related to this request should start
   */
  public void setStartingPage(final int _startingPage) {
    startingPage = _startingPage;
  }

  /**
   * Returns a current search mode of this search request.
   * @return a current search mode of this search request
   */
  public PaginatedSearchModeEnum getMode() {
    return mode;
  }

  /**
   * Sets a new search mode to be used with this search request
   * @param _mode a new search mode to be used with this search request
   */
  public void setMode(final PaginatedSearchModeEnum _mode) {
    mode = _mode;
  }

  /**
   * Returns the statistics of this search request.
   * @return the statistics of this search request
   */
  public SearchStats getStats() {
    return stats;
  }

  /**
   * Sets the new statistics to be associated with this search request.
   * @param _stats the new statistics to be associated with this search request
   */
  public void setStats(final SearchStats _stats) {
    stats = _stats;
  }

  /**
   * Returns the comma delimited list of the labels of all set search criteria, or "?" if none is set.
   * @return the comma delimited list of the labels of all set search criteria
   */
  public String getLabel() {
    // Only these names contribute to the label, in this fixed order. Any other criteria therefore
    // changes neither the label nor getSearchId().
    final String [] criteriaNames = {
        VehicleMakeEnumCriteria.CRITERIA_NAME, VehicleModelCriteria.CRITERIA_NAME, YearStartEnumCriteria.CRITERIA_NAME, YearEndEnumCriteria.CRITERIA_NAME,
        ConditionEnumCriteria.CRITERIA_NAME, MileageEnumCriteria.CRITERIA_NAME, TransmissionEnumCriteria.CRITERIA_NAME, AreaEnumCriteria.CRITERIA_NAME, ColorEnumCriteria.CRITERIA_NAME, DisplacementEnumCriteria.CRITERIA_NAME,
        EquipmentEnumCriteria.AC.getName(), EquipmentEnumCriteria.AW.getName(), EquipmentEnumCriteria.LEATHER.getName(), EquipmentEnumCriteria.PW.getName(), EquipmentEnumCriteria.SR.getName(), EquipmentEnumCriteria.TV.getName()
        };

    final StringBuffer buffer = new StringBuffer();
    for(String name : criteriaNames) {
      final ISearchCriteria criteria = get(name);
      if (criteria != null && criteria.getValue() != null) {
        buffer.append(criteria.getLabel());
        buffer.append(", ");
      }
    }
    String s;
    if (buffer.length() > 0) {
      // Strips the trailing ", " separator, e.g. "A, B, " becomes "A, B".
      buffer.deleteCharAt(buffer.length() - 1);
      buffer.deleteCharAt(buffer.length() - 1);
      s = buffer.toString();
    }
    else
      s = "?";
    return s;
  }

  /**
   * Returns a unique ID of the search.
   * @return a unique ID of the search
   */
  public long getSearchId() {
    // The id is the label's String.hashCode() widened to long, so it stays within int range and
    // different labels can collide. Equal criteria sets give the same id whatever their insertion
    // order. With no criteria the label is "?", so every empty request shares one id.
    return getLabel().hashCode();
  }

  /**
   * Returns true if the child list of search criteria is to be opened in the UI.
   * @return true if the child list of search criteria is to be opened in the UI
   */
  public boolean isOpened() {
    return opened;
  }

  /**
   * Sets a new flag indicating whether or not the child list of criteria should be opened in the UI.
   * @param _opened a new flag indicating whether or not the child list of criteria should be opened in the UI
   */
  public void setOpened(final boolean _opened) {
    opened = _opened;
  }

  @Override
  public String toString() {
    final StringBuilder builder = new StringBuilder();
    builder.append("ListSearchRequest [mode=");
    builder.append(mode);
    builder.append(", searchCriteria=");
    builder.append(searchCriteria);
    builder.append(", searchId=");
    builder.append(getSearchId());
    builder.append(", opened=");
    builder.append(opened);
    builder.append(", startingPage=");
    builder.append(startingPage);
    builder.append(", stats=");
    builder.append(stats);
    builder.append(", getArea()=");
    builder.append(getArea());
    builder.append(", getMake()=");
    builder.append(getMake());
    builder.append(", getMode()=");
    builder.append(getMode());
    builder.append("]");
    return builder.toString();
  }
}
