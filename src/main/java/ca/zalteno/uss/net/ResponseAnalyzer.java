/*
 * Classifies raw HTML response bodies with plain substring checks and no parsing; HttpRequest
 * applies both tests to every response it reads. Both methods are static and call contains on the
 * body, so they need a non-null string.
 */
package ca.zalteno.uss.net;

import ca.zalteno.uss.R;
import ca.zalteno.uss.android.ClientApplication;

/**
 * A static utility class that implements methods for analyzing pages
 * returned to the client from the server.
 * These methods use the hard codes from the API webpages.
 *
 */
public class ResponseAnalyzer {

    //===========================================================================================
    // Methods
    //===========================================================================================

    
    /**
     * Tries to determine if the response represents a site maintenance page.
     * @param responseBody complete body of the HTTP response
     * @return true if the site is undergoing maintenance; false otherwise
     */
    public static boolean isSiteMaintenance(String responseBody) {
        // The maintenance marker comes from the pt_notice_of_server_maintenance string resource,
        // so it follows the app's current resources and needs ClientApplication's context to be
        // available.
        return responseBody.contains(ClientApplication.getContext().getString(R.string.pt_notice_of_server_maintenance));
    }
    
    /**
     * Tries to determine if the response represents a login page.
     * @param responseBody complete body of the HTTP response
     * @return true if the site presented to the user a login page; false otherwise
     */
    public static boolean isLoginPage(String responseBody) {
        // All four markers must appear: a post form with action index.asp, named input_form, with
        // a field named id. Spacing and quoting must match exactly, so method='post' in single
        // quotes would not count.
        return responseBody.contains("method=\"post\"")
               && responseBody.contains("action=\"index.asp\"")
               && responseBody.contains("name=\"input_form\"")
               && responseBody.contains("name=\"id\"");
    }

}
