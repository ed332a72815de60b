package ca.zalteno.uss.android.search;

import java.io.Serializable;
import java.util.Date;

/**
 * {@link SearchStats} holds statistics on the search result from USS server-side.
 * 
 */
public class SearchStats implements Serializable {
	/**
	 * Kept fixed so that serialized instances still load after compatible field changes. Added
	 * fields then read back as their defaults.
	 */
	private static final long serialVersionUID = 2719272938300015300L;

	private int recordsNoThis = 0;
	private int recordsNoTotal = 0;
	private int lastPageNo = 0;
	/**
	 * Set once when the object is built, by either constructor; no setter changes it.
	 */
	private long timestamp = new Date().getTime();
	private int recordsNoNew = 0;

	
	/**
	 * Default constructor
	 */
	public SearchStats() {}

	
	/**
	 * recordsNoNew stays 0 with this constructor and must be set separately.
	 */
	public SearchStats(final int _recordsNoThis, final int _recordsNoTotal, final int _lastPageNo) {
		this.recordsNoThis = _recordsNoThis;
		this.recordsNoTotal = _recordsNoTotal;
		this.lastPageNo = _lastPageNo;
	}


	/**
	 * @return the number of records that makes up the last fetched page.
	 */
	public int getRecordsNoThis() {
		return recordsNoThis;
	}


	/**
	 * sets the number of records in this current page.
	 * 
	 * @param _recordsNoThis the number of records that makes up the last fetched page.
	 */
	public void setRecordsNoThis(final int _recordsNoThis) {
		this.recordsNoThis = _recordsNoThis;
	}


	/**
	 * Retrieves the total <tt>LIST[...]</tt> number of results based on USS.
	 * 
	 * @return recordsNoTotal
	 */
	public int getRecordsNoTotal() {
		return recordsNoTotal;
	}


	/**
	 * sets the total <tt>LIST[...]</tt> number of results based on USS.
	 * 
	 * @param _recordsNoTotal the total <tt>LIST[...]</tt> number
	 */
	public void setRecordsNoTotal(final int _recordsNoTotal) {
		this.recordsNoTotal = _recordsNoTotal;
	}


	/**
	 * @return the number of records still remaining
	 */
	public int getRecordsRemaining() {
		// Example: a total of 120 with 50 on this page gives 70. The result goes negative if
		// recordsNoThis exceeds recordsNoTotal.
		return (this.recordsNoTotal-this.recordsNoThis);
	}


	/**
	 * @return <tt>true</tt> if there are records remaining
	 */
	public boolean isNextPageAvailable() {
		// A zero or negative remainder means no next page. This includes a default instance, where
		// both counts are 0.
		return getRecordsRemaining() > 0;
	}


	/**
	 * @return the highest page index
	 */
	public int getLastPageNo() {
		return lastPageNo;
	}


	/**
	 * sets the highest page index
	 * 
	 * @param _lastPageNo a new highest page index
	 */
	public void setLastPageNo(final int _lastPageNo) {
		this.lastPageNo = _lastPageNo;
	}


	/**
	 * @return the creation time of these statistics in milliseconds
	 */
	public long getTimestamp() {
		return timestamp;
	}
	
	
	/**
	 * @return new records number, a search statistic at the time of last search
	 */
	public int getRecordsNoNew() {
		return recordsNoNew;
	}

	
	/**
	 * sets new records number, a search statistic at the time of last search
	 * @param _recordsNoNew number of new records
	 */
	public void setRecordsNoNew(final int _recordsNoNew) {
		this.recordsNoNew= _recordsNoNew;
	}

	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("SearchStats [lastPageNo=").append(lastPageNo).append(", recordsNoNew=").append(recordsNoNew)
				.append(", recordsNoThis=").append(recordsNoThis).append(", recordsNoTotal=").append(recordsNoTotal)
				.append(", timestamp=").append(timestamp).append(", getRecordsRemaining()=")
				.append(getRecordsRemaining()).append(", isNextPageAvailable()=").append(isNextPageAvailable())
				.append("]");
		return builder.toString();
	}

}
