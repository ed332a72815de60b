/*
 * Sends GET and POST requests to the API with a fixed User-Agent header, keeps the login session
 * alive, and retries failed requests a bounded number of times. All instances share one static
 * cookie store, so a login made through one instance carries over to requests from every other.
 * doGet and doPost count attempts in a byte argument and call themselves again on I/O errors, or
 * after logging in again with doLoginPost when the reply is a login page. processResponse runs on
 * each body and throws SiteMaintenanceException on a maintenance page. Callers must call close
 * when finished to shut down the client's connection manager.
 */
package ca.zalteno.uss.net;

import ca.zalteno.uss.android.Config;
import ca.zalteno.uss.android.Journal;
import ca.zalteno.uss.android.StrictSet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * An object of this class represents a currently active HTTP connection to
 * the server and the context of the user logged into the API.
 *
 */
public class HttpRequest {

    //===========================================================================================
    // Constants
    //===========================================================================================

    public static final int    ALLOWED_NUMBER_OF_RETRIES  =             3;
    /**
     * Value to pass as numberOfAttemptsSoFar for a fresh request. Each call increments the count
     * before comparing it with ALLOWED_NUMBER_OF_RETRIES, so starting from 0 allows attempts 1, 2
     * and 3, and the call that makes it 4 throws RetriesNumberExhaustedException.
     */
    public static final byte   FIRST_ATTEMPT              =             0;
    /**
     * Public header name for callers that pass extra headers to doPost; this class never adds it
     * itself.
     */
    public static final String HTTP_HEADER_REFERER        = "Referer";
    private static final String HTTP_HEADER_USER_AGENT       = "User-Agent";
    /**
     * Sent as the User-Agent header on every GET and POST.
     */
    private static final String HTTP_HEADER_USER_AGENT_VALUE = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.6; rv:8.0.1) Gecko/20100101 Firefox/8.0.1";
    private static final String TAG                          = "HttpRequest";
    
    //===========================================================================================
    // Static Variables
    //===========================================================================================

    // NOTE: since there is only one version of USS access,
    // LOGIN_ID is static and initiated here
    private static String           LOGIN_ID     = "YOUR_LOGIN_ID";
    // Cookies are shared by all instances of this class.
    private static final CookieStore cookieStore = new BasicCookieStore();

    //===========================================================================================
    // Instance Variables
    //===========================================================================================

    private DefaultHttpClient httpClient;

    //===========================================================================================
    // Constructors
    //===========================================================================================

    public HttpRequest() {
        // Each instance gets a new client, but its cookies go to the shared store, so session
        // state outlives this instance's close.
        httpClient = new DefaultHttpClient();
        httpClient.setCookieStore(cookieStore);
    }

    //===========================================================================================
    // Methods
    //===========================================================================================

    /**
     * Must be called before the object is discarded.
     * Shuts down the connection.
     */
    public void close() {
        // Releases the client's connections; this instance is not meant for further requests
        // afterwards.
        httpClient.getConnectionManager().shutdown();
    }

    /**
     * Performs a login POST request.
     * @param loginId the login id to use
     * @param numberOfAttemptsSoFar the number of times the method already tried to login
     * @throws LoginException if the login request could not be completed within the allowed
     * number of retries
     * @throws SiteMaintenanceException if the server returns a maintenance notice
     */
    public void doLoginPost(String loginId, byte numberOfAttemptsSoFar) throws LoginException,
    SiteMaintenanceException {
        Journal.debug(TAG, "attempting to log in");
        Set<NameValuePair> params = new StrictSet<NameValuePair>();
        // The login form is sent as a single field named id.
        params.add(new UniqueNameValuePair("id", loginId));
        try {
            // If doPost finds a login page in the reply, it calls doLoginPost again, so this
            // recursion is bounded only by the shared attempt count. Starting from FIRST_ATTEMPT,
            // three replies that are all login pages lead to a fourth call, which throws
            // RetriesNumberExhaustedException.
            this.doPost(Config.BASE_URL, 
                  numberOfAttemptsSoFar,
                  params,
                  null);
        } catch (RetriesNumberExhaustedException e) {
            // Exhausted retries are reported as LoginException, so callers of this method never
            // see RetriesNumberExhaustedException.
            throw new LoginException();
        }
    }

    /**
     * Executes a GET HTTP request and ensures that the user is logged into the API
     * on completion.
     * @param uri the URL to retrieve
     * @param numberOfAttemptsSoFar the number of retries that this method already
     * performed to complete this request
     * @throws RetriesNumberExhaustedException if the request could not be completed
     * within the allowed number of retries
     * @throws SiteMaintenanceException if the server returns a site maintenance message
     * @throws LoginException if we attempted and failed to log back in
     * @return the contents of the response as a string
     */
    public String doGet(String uri, byte numberOfAttemptsSoFar) throws LoginException,
    SiteMaintenanceException, RetriesNumberExhaustedException {
        String result = "";
        // The byte is passed by value, so incrementing it leaves the caller's variable unchanged,
        // and each recursive call passes the updated count along.
        numberOfAttemptsSoFar++;
        Journal.debug(TAG, String.format("attempt %s, GET request: %s", numberOfAttemptsSoFar, uri));
        // With the limit of 3, calls counted 1 to 3 send a request and the fourth throws.
        if (numberOfAttemptsSoFar > ALLOWED_NUMBER_OF_RETRIES) {
            throw new RetriesNumberExhaustedException();
        }
        try {
            HttpGet get = new HttpGet(uri);
            get.addHeader(HTTP_HEADER_USER_AGENT, HTTP_HEADER_USER_AGENT_VALUE);
            HttpResponse response = this.httpClient.execute(get);
            Journal.debug(TAG, "response status=" + response.getStatusLine().getStatusCode());
            // An HTTP 500 leads to a new login starting from FIRST_ATTEMPT, then a repeated GET
            // with this request's current count, so the login's attempts do not use up the GET's.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
                Journal.debug(TAG, "server error detected!");
                this.doLoginPost(LOGIN_ID, FIRST_ATTEMPT);
                result = this.doGet(uri, numberOfAttemptsSoFar);
            } else {
                result = EntityUtils.toString(response.getEntity(), "UTF-8");
                // Runs before the login check, so a maintenance page throws
                // SiteMaintenanceException instead of being tested as a login page and retried.
                this.processResponse(result, numberOfAttemptsSoFar);
                // A login page returned for the requested URI triggers a new login and another GET
                // of the same URI.
                if (ResponseAnalyzer.isLoginPage(result)) {
                    Journal.debug(TAG, "login page detected!");
                    this.doLoginPost(LOGIN_ID, FIRST_ATTEMPT);
                    result = this.doGet(uri, numberOfAttemptsSoFar);
                }
            }
        } catch (IllegalStateException e) {
            Journal.error(TAG, e);
            result = this.doGet(uri, numberOfAttemptsSoFar);
        } catch (ClientProtocolException e) {
            Journal.error(TAG, e);
            result = this.doGet(uri, numberOfAttemptsSoFar);
        } catch (IOException e) {
            Journal.error(TAG, e);
            result = this.doGet(uri, numberOfAttemptsSoFar);
        }
        return result;
    }

    /**
     * Executes a POST HTTP request and ensures that the user is logged into the API
     * on completion.
     * @param uri the URL to retrieve
     * @param numberOfAttemptsSoFar the number of retries that this method already
     * performed to complete this request
     * @param parameters the list of parameters to provide with the request
     * @param headers the list of headers to provide with the request
     * @throws RetriesNumberExhaustedException if the request could not be completed
     * within the allowed number of retries
     * @throws SiteMaintenanceException if the server returns a site maintenance message
     * @throws LoginException if we attempted and failed to log back in
     * @return the contents of the response as a string
     */
    public String doPost(String uri, byte numberOfAttemptsSoFar, final Set<NameValuePair> parameters,
    Header[] headers) throws LoginException, SiteMaintenanceException,
    RetriesNumberExhaustedException {
        String result = "";
        numberOfAttemptsSoFar++;
        Journal.debug(TAG, String.format("attempt %s, POST request: %s", numberOfAttemptsSoFar, uri));
        if (numberOfAttemptsSoFar > ALLOWED_NUMBER_OF_RETRIES) {
            throw new RetriesNumberExhaustedException();
        }
        try {
            HttpPost post = new HttpPost(uri);
            post.addHeader(HTTP_HEADER_USER_AGENT, HTTP_HEADER_USER_AGENT_VALUE);
            // Copies the set into a list because UrlEncodedFormEntity takes a List. With null
            // parameters, an empty form body is still sent.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            if (parameters != null) {
                for (NameValuePair nameValuePair : parameters) {
                    params.add(nameValuePair);
                    Journal.debug(TAG, String.format("parameter added: %s", nameValuePair.getName()));
                }
            }
            // UTF-8 is named here explicitly, and the response below is decoded the same way.
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            // Extra headers are added after the User-Agent header.
            if (headers != null) {
                for (Header header : headers) {
                    post.addHeader(header);
                    Journal.debug(TAG, String.format("header added: %s", header));
                }
            }
            HttpResponse response = this.httpClient.execute(post);
            Journal.debug(TAG, "response status=" + response.getStatusLine().getStatusCode());
            result = EntityUtils.toString(response.getEntity(), "UTF-8");
            this.processResponse(result, numberOfAttemptsSoFar);
            if (ResponseAnalyzer.isLoginPage(result)) {
                Journal.debug(TAG, "login page detected!");
                // Unlike doGet, this login continues from the POST's current attempt count instead
                // of FIRST_ATTEMPT, so the login and the repeated POST draw on one budget.
                this.doLoginPost(LOGIN_ID, numberOfAttemptsSoFar);
                result = this.doPost(uri, numberOfAttemptsSoFar, parameters, headers);
            }
        } catch (IllegalStateException e) {
            Journal.error(TAG, e);
            result = this.doPost(uri, numberOfAttemptsSoFar, parameters, headers);
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is not a network problem, so it is rethrown unchecked and not
            // retried.
            Journal.error(TAG, e);
            throw new RuntimeException(e);
        } catch (ClientProtocolException e) {
            Journal.error(TAG, e);
            result = this.doPost(uri, numberOfAttemptsSoFar, parameters, headers);
        } catch (IOException e) {
            Journal.error(TAG, e);
            result = this.doPost(uri, numberOfAttemptsSoFar, parameters, headers);
        }
        return result;
    }

    /**
     * Checks one response body: a maintenance page throws, and otherwise the method only logs the
     * body and the shared cookies.
     */
    private void processResponse(String content, byte numberOfAttemptsSoFar)
    throws LoginException, SiteMaintenanceException {
        Journal.debug(TAG, "response length: " + content.length());
        Journal.debug(TAG, "content: " + content);
        // The caller reads the body before this call, so a maintenance page always ends the
        // request, whatever the attempt count.
        if (ResponseAnalyzer.isSiteMaintenance(content)) {
            throw new SiteMaintenanceException();
        }
        // This is the shared static store, so the log lists cookies set through any instance.
        CookieStore store = this.httpClient.getCookieStore();
        List<Cookie> cookies = store.getCookies();
        for (Cookie cookie : cookies) {
            Journal.debug(TAG, String.format("cookie for %s, %s", 
                                              cookie.getDomain(),
                                              cookie.getName()));
        }
    }

}
