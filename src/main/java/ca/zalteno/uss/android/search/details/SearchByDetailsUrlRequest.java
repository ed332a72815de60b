package ca.zalteno.uss.android.search.details;

/**
 * One of the two IDetailsSearchRequest kinds. VehicleDetailsSearchTask casts any request that is
 * not a SearchByInventoryIdRequest to this type, and passes the URL to the facade unchecked.
 */
public final class SearchByDetailsUrlRequest implements IDetailsSearchRequest {
  /** A URL that can be paresed to extract the unique inventory id **/
  private String url;

  /** Creates a new instance of SearchByDetailsUrlRequest  */
  public SearchByDetailsUrlRequest(final String _url) {
    url = _url;
  }

  /**
   * Returns the URL that can be parsed to extract the unique inventory it.
   * @return the URL that can be parsed to extract the unique inventory it
   */
  public String getUrl() {
    return url;
  }

  /**
   * Sets the URL that can be parsed to extract the unique inventory id.
   * @param _url the new URL that can be parsed to extract the unique inventory id
   */
  public void setUrl(final String _url) {
    url = _url;
  }

  @Override
  public String toString() {
    final StringBuilder builder = new StringBuilder();
    builder.append("SearchByDetailsUrlRequest [url=");
    builder.append(url);
    builder.append("]");
    return builder.toString();
  }
}
