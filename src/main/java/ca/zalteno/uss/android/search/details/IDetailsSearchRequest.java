package ca.zalteno.uss.android.search.details;

/**
 * A marker interface signalling the two ways to search for the vehicle details
 */
public interface IDetailsSearchRequest {
}
