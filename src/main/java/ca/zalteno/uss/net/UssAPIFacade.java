/*
 * Scrapes a vehicle auction site over HTTP and turns its HTML pages into search criteria and
 * vehicle objects. findModels posts an area and make and reads the options of the model drop-down.
 * findVehiclesTextOnly and findVehiclesThumbnails both post the same criteria through
 * findVehicles, then parse either list rows or picture tables, and attach pagination stats from
 * collectPageStats only to non-empty results. findVehicleDetails fetches one details page with its
 * own HttpRequest and fills a VehicleInfo from the first row, image variables and hidden form
 * fields. All parsing is regular expressions over Jericho Source text, and any missing expected
 * piece raises UnexpectedContentException.
 */
package ca.zalteno.uss.net;

import ca.zalteno.uss.android.Config;
import ca.zalteno.uss.android.Journal;
import ca.zalteno.uss.android.StrictSet;
import ca.zalteno.uss.android.search.SearchStats;
import ca.zalteno.uss.android.search.criteria.AreaEnumCriteria;
import ca.zalteno.uss.android.search.criteria.ISearchCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleMakeEnumCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleModelCriteria;
import ca.zalteno.uss.domain.VehicleInfo;
import ca.zalteno.uss.domain.VehicleInfoShort;
import ca.zalteno.uss.domain.VehicleInventoryId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.htmlparser.jericho.CharacterReference;
import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.FormControl;
import net.htmlparser.jericho.FormControlType;
import net.htmlparser.jericho.Source;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;

/** Main API to interact with USS web site */
public final class UssAPIFacade {
    /**
     * Log tag passed to Journal.debug by findModels and collectPageStats.
     */
    private static final String TAG = "UssAPIFacade";

    /** Finds vehicle models for the given area and make */
    public static List<VehicleModelCriteria> findModels(HttpRequest request, AreaEnumCriteria area, VehicleMakeEnumCriteria make)
            throws LoginException, SiteMaintenanceException, RetriesNumberExhaustedException,
                   ContentNotAvailableException, UnexpectedContentException {

        // Area and make are the only posted parameters for the model lookup; findVehicles uses a
        // plain HashSet for its larger parameter set instead.
        final Set<NameValuePair> params = new StrictSet<NameValuePair>();
        params.add(area);
        params.add(make);
        // Referer header sent with the request
        final Header[] headers = { new BasicHeader(HttpRequest.HTTP_HEADER_REFERER, Config.BASE_URL + "e_search_s1.asp") };
        // The page is posted as a first attempt; a null body is turned into
        // ContentNotAvailableException rather than parsed.
        final String content = request.doPost(Config.BASE_URL + "e_search_s4.asp", HttpRequest.FIRST_ATTEMPT, params, headers);
        if (content == null) {
            throw new ContentNotAvailableException();
        }
        // Stays null, not empty, when no single-select with VehicleModelCriteria.CRITERIA_NAME
        // exists or it has no options, so callers must handle null.
        List<VehicleModelCriteria> models = null;
        final Source source = new Source(content);
        final List<FormControl> controls = source.getFormControls();
        for(FormControl control : controls) {
            if (control.getFormControlType() == FormControlType.SELECT_SINGLE && VehicleModelCriteria.CRITERIA_NAME.equals(control.getName())) {
                final List<Element> options = control.getAllElements("option");
                Journal.debug(TAG, "list of car models found: " + options.size());
                // TODO "Vehicles not found!" exception
                if (options == null || options.size() == 0) {
                    break;
                }
                // Group 1 is the quoted value attribute and group 2 is the rest of the line after
                // the id attribute; for source text like <option value='12' id='x'>Corolla it
                // yields value "12" and label "Corolla".
                final Pattern p = Pattern.compile("<option[\\s]*value='(.*)'[\\s]*id='.*'>(.*)", Pattern.CASE_INSENSITIVE);
                models = new ArrayList<VehicleModelCriteria>(options.size());
                for(Element option : options) {
                    final Matcher m = p.matcher(option.toString());
                    // Each match found in an option's source text adds one model, so the list
                    // order follows the option order on the page.
                    while(m.find()) {
                        if (m.groupCount() < 2) {
                            throw new UnexpectedContentException("Unexpected vehicle model content: " + m.group(0));
                        }
                        final VehicleModelCriteria model = new VehicleModelCriteria(m.group(1).trim(), m.group(2).trim());
                        models.add(model);
                    }
                }
                // Only the first matching select is read; any later select with the same name is
                // ignored.
                break;
            }
        }
        return models;
    }

    /** Get vehicle details by the vehicle inventory id */
    public static VehicleInfo findVehicleDetails(final VehicleInventoryId id)
            throws LoginException, SiteMaintenanceException, RetriesNumberExhaustedException,
                   UnexpectedContentException, ContentNotAvailableException {
        // The three inventory id parts are placed into the query without encoding; kaijo2 "KA", aa
        // "14086", syup "10" give BASE_URL + "e_search_detail.asp?kaijo2=KA&aa=14086&syup=10".
        return findVehicleDetails(String.format("%se_search_detail.asp?kaijo2=%s&aa=%s&syup=%s", Config.BASE_URL,
                id.getKaijo2(), id.getAa(), id.getSyup()));
    }

    /** Get vehicle details from the vehicle details page at the given URL */
    public static VehicleInfo findVehicleDetails(final String detailsUrl)
            throws LoginException, SiteMaintenanceException, RetriesNumberExhaustedException,
            UnexpectedContentException, ContentNotAvailableException {

        // A new request is used for this call and closed before parsing, even when the GET
        // fails, so only the fetched string is kept.
        final HttpRequest request = new HttpRequest();
        String content;
        try {
            content = request.doGet(detailsUrl, HttpRequest.FIRST_ATTEMPT);
        } finally {
            request.close();
        }
        if (content == null) {
            throw new ContentNotAvailableException();
        }
        final Source source = new Source(content);
        // Only the first element with class td_list1 is parsed; a page without one returns null
        // rather than throwing.
        final Element entry = source.getFirstElementByClass("td_list1");
        final VehicleInfo vehicleDetails;
        if (entry == null) {
            vehicleDetails = null;
        } else {
            // processVehicleDetails needs exactly eight td cells and only sets a details URL when
            // the area cell holds a link, so the fetched URL is set next regardless.
            vehicleDetails = processVehicleDetails(entry);
            vehicleDetails.setDetailsUrl(detailsUrl);
            // Front picture
            Pattern frontImagePattern = Pattern.compile("var\\s*FrontImageSrc\\s*=\\s*'(.*?)'");
            // Source is a CharSequence, so the regex scans the whole page text; the lazy group
            // stops at the first closing quote, and a value not starting with "http" is treated as
            // relative to BASE_URL.
            Matcher m = frontImagePattern.matcher(source);
            if (!m.find() || m.groupCount() != 1) {
                throw new UnexpectedContentException("Unexpected vehicle details content, front image is missing");
            }
            if (!m.group(1).startsWith("http")) {
                vehicleDetails.setPictureUrlFront(Config.BASE_URL + m.group(1).trim());
            } else {
                vehicleDetails.setPictureUrlFront(m.group(1).trim());
            }
            // Rear picture
            Pattern rearImagePattern = Pattern.compile("var\\s*RearImageSrc\\s*=\\s*'(.*?)'");
            m = rearImagePattern.matcher(source);
            if (!m.find() || m.groupCount() != 1) {
                throw new UnexpectedContentException("Unexpected vehicle details content, rear image is missing");
            }
            if (!m.group(1).startsWith("http")) {
                vehicleDetails.setPictureUrlRear(Config.BASE_URL + m.group(1).trim());
            } else {
                vehicleDetails.setPictureUrlRear(m.group(1).trim());
            }
            // Vehicle properties for requesting details page again
            Pattern kaijo2Pattern = Pattern.compile("name=\"kaijo2\"\\s*value=\"(.*?)\"");
            m = kaijo2Pattern.matcher(source);
            if (!m.find() || m.groupCount() != 1) {
                throw new UnexpectedContentException("Unexpected vehicle details content, kaijo2 value is missing");
            }
            final String kaijo2 = m.group(1).trim();

            Pattern aaPattern = Pattern.compile("name=\"aa\"\\s*value=\"(.*?)\"");
            m = aaPattern.matcher(source);
            if (!m.find() || m.groupCount() != 1) {
                throw new UnexpectedContentException("Unexpected vehicle details content, aa value is missing");
            }
            final String aa = m.group(1).trim();

            Pattern syupPattern = Pattern.compile("name=\"syup\"\\s*value=\"(.*?)\"");
            m = syupPattern.matcher(source);
            if (!m.find() || m.groupCount() != 1) {
                throw new UnexpectedContentException("Unexpected vehicle details content, syup value is missing");
            }
            final String syup = m.group(1).trim();
            // This replaces any inventory id processVehicleDetails parsed from the row's link.
            vehicleDetails.setInventoryId(new VehicleInventoryId(kaijo2, aa, syup));

        }

        // Null only when the page has no td_list1 row; every other failure ends in an exception
        // above.
        return vehicleDetails;
    }

    /**
     * Gets all available vehicles from a page without pictures
     * @param request {@link HttpRequest} instance
     * @param area {@link AreaEnumCriteria}
     * @param make {@link VehicleMakeEnumCriteria}
     * @param model {@link VehicleModelCriteria}
     * @param optionalCriteria list of additional search criteria
     * @param page page to be fetched
     * @return {@link SearchResults} containing vehicles or null if nothing is found
     * @throws LoginException if login fails
     * @throws SiteMaintenanceException if the site is under maintenance
     * @throws RetriesNumberExhaustedException when all attempts to fetch content from the site
     *                                         are exhausted
     * @throws ContentNotAvailableException if no content was fetched
     * @throws UnexpectedContentException if content does not conform to the expected format
     */
    public static SearchResults<VehicleInfo> findVehiclesTextOnly(final HttpRequest request,
            final AreaEnumCriteria area, final VehicleMakeEnumCriteria make,
            final VehicleModelCriteria model, final Collection<ISearchCriteria> optionalCriteria,
            final int page)
            throws LoginException, SiteMaintenanceException, RetriesNumberExhaustedException,
            ContentNotAvailableException, UnexpectedContentException {

        final String url = Config.BASE_URL + "e_search_list.asp";
        final Source source = findVehicles(request, url, area, make, model, optionalCriteria, page);
        // Rows are selected by a class attribute of td_list1 or td_list2, matched
        // case-insensitively.
        final List<Element> entries = source.getAllElements("class",
                Pattern.compile("td_list(1|2)", Pattern.CASE_INSENSITIVE));
        // empty search result
        if (entries == null || entries.size() == 0) {
            // An empty search is reported as null, not as an empty SearchResults.
            return null;
        }
        final List<VehicleInfo> vehicleDetailsList = new ArrayList<VehicleInfo>(entries.size());
        // Each row is parsed on its own; one malformed row aborts the whole page with
        // UnexpectedContentException.
        for(final Element entry : entries) {
            vehicleDetailsList.add(processVehicleDetails(entry));
        }

        final SearchResults<VehicleInfo> results = new SearchResults<VehicleInfo>(vehicleDetailsList);
        // Stats come from the same page source; collectPageStats throws if no pagination text is
        // found, so a result page without it fails even though its rows parsed.
        if (!results.isEmpty()) {
            final SearchStats stats = collectPageStats(source, page);
            results.setStats(stats);
        }

        return results;
    }

    /**
     * Parses one row of exactly eight td cells by position: area and link, year, model and grade,
     * transmission and displacement, mileage and inspection, colors, type and equipment,
     * condition. Several cells are split at their first <br>, and the VehicleInfo is built up
     * field by field.
     */
    private static VehicleInfo processVehicleDetails(final Element entry)
            throws LoginException, SiteMaintenanceException, RetriesNumberExhaustedException,
                   UnexpectedContentException {
        final VehicleInfo vehicleDetails = new VehicleInfo();
        // Group 1 is the text before the first <br> and group 2 the rest of that line, since the
        // dot does not cross line breaks here.
        Pattern brPattern = Pattern.compile("(.*?)<br>(.*)", Pattern.CASE_INSENSITIVE);
        // The first branch applies when a <br> is followed by a document.location link, on the
        // same line or a later one. Group 1 is then the area and group 2 the link. Otherwise the
        // third branch takes the cell's first line as the area, and groups 1 and 2 are null.
        Pattern brOptPattern = Pattern.compile("(?:(.*?)<br>(?s:.*?)document.location='(.*)')|(.*)",
                Pattern.CASE_INSENSITIVE);
        // Group 1 is the text before the first "<" with trailing whitespace dropped, taken as the
        // original color.
        Pattern colorPattern = Pattern.compile("(.*?)\\s*<", Pattern.CASE_INSENSITIVE);
        // Matches only when a span is followed by a <br>; group 1 is the span text and group 2
        // everything after that <br> on the line.
        Pattern colorChangePattern = Pattern.compile("<span.*?>(.*?)</span>\\s*<br>\\s*(.*)",
                Pattern.CASE_INSENSITIVE);
        // Group 1 is the text before the first <br>; group 2 is the text between the next ">" and
        // the following </span>.
        Pattern typePattern = Pattern.compile("(.*?)<br>.*?>(.*?)</span>", Pattern.CASE_INSENSITIVE);

        Matcher m = null;
        String content = null;
        final List<Element> details = entry.getAllElements("td");
        // The cell count is fixed at eight; the message reports the count found, or "none" for a
        // null list.
        if (details == null || details.size() != 8) {
            throw new UnexpectedContentException("Unexpected vehicle details content, "
                    + "expected 8 <TD> elements, but found " + (details != null ? details.size() : "none"));
        }
        // Location (Area) & details URL - 0
        content = details.get(0).getContent().toString();
        // <span style="color:#3333ff">SAITAMA <br>
        //<a href="javascript:document.location='e_search_detail.asp?kaijo1=44&amp;kaijo2=KA&amp;aa=11373&amp;syup=1'"> </a>
        //</span></div></td>
        m = brOptPattern.matcher(content);
        if (!m.find() || m.groupCount() < 3) {
            throw new UnexpectedContentException("Unexpected vehicle details content, location data: " + content);
        }
        // area
        if (m.group(1) != null) {
            vehicleDetails.setArea(m.group(1).trim());
            // details URL, its escaped ampersands decoded
            String detailsUrl = CharacterReference.decode(m.group(2).trim());
            // Relative links are prefixed with BASE_URL so the stored URL can be fetched directly
            // by findVehicleDetails.
            if (!detailsUrl.startsWith("http")) {
                detailsUrl = Config.BASE_URL + detailsUrl.trim();
            }
            vehicleDetails.setDetailsUrl(detailsUrl);
            // Parsing needs the decoded ampersands:
            // "e_search_detail.asp?kaijo1=44&amp;kaijo2=KA&amp;aa=11373&amp;syup=1" decodes to
            // plain "&" and then yields KA, 11373 and 1.
            vehicleDetails.setInventoryId(parseInventoryIdFromDetailsUrl(detailsUrl));
        } else {
            // Without a link only the area is known, so details URL and inventory id stay unset
            // for this row.
            vehicleDetails.setArea(m.group(3).trim());
        }
        // Year - 1
        vehicleDetails.setYear(details.get(1).getContent().toString().trim());
        // Model & Grade - 2
        content = details.get(2).getContent().toString();
        m = brPattern.matcher(content);
        if (!m.find() || m.groupCount() != 2) {
            throw new UnexpectedContentException("Unexpected vehicle details content, vehicle model data: " + content);
        }
        vehicleDetails.setModel(m.group(1).trim());
        // The grade is the text after the <br> minus its first two characters, then trimmed; that
        // remainder must hold at least two characters or substring throws
        // StringIndexOutOfBoundsException.
        vehicleDetails.setGrade(m.group(2).substring(2).trim());
        // Transmission & Displacement - 3
        content = details.get(3).getContent().toString();
        m = brPattern.matcher(content);
        if (!m.find() || m.groupCount() != 2) {
            throw new UnexpectedContentException("Unexpected vehicle details content, vehicle transmission data: " + content);
        }
        vehicleDetails.setTransmission(m.group(1).trim());
        vehicleDetails.setDisplacement(m.group(2).trim());
        // Mileage & Inspection - 4
        content = details.get(4).getContent().toString();
        // Mileage: 20600Km<br>2140/8<br>
        m = brPattern.matcher(content);
        if (!m.find() || m.groupCount() != 2) {
            throw new UnexpectedContentException("Unexpected vehicle details content, vehicle mileage data: " + content);
        }
        // For the sample "20600Km<br>2140/8<br>" the mileage is "20600Km"; the inspection keeps
        // everything after the first <br> on that line.
        vehicleDetails.setMileage(m.group(1).trim());
        vehicleDetails.setInspection(m.group(2).trim());
        /* Original & new color - 5
         No Color Changed:
         <span style='color:#3333ff'>pearl <br> 白</span>
        Colored Changed:
        <span style='color:#3333ff'>BLACK <br><span style='BACKGROUND-COLOR:#d8ffff'>change</span> <br> blue </span>
         */
        content = details.get(5).getContent().toString();
        m = colorPattern.matcher(content);
        if (!m.find() || m.groupCount() != 1) {
            throw new UnexpectedContentException("Unexpected vehicle details content, vehicle color data: " + content);
        }
        vehicleDetails.setOrgColor(m.group(1).trim());
        m = colorChangePattern.matcher(content);
        // When no span with a following <br> is present, colorChanged and newColor are left unset
        // here.
        if (m.find() && m.groupCount() >= 1) {
            System.out.println("Color change: " + m.group(1).trim());
            // The color counts as changed only when the span text is exactly "change".
            vehicleDetails.setColorChanged(m.group(1).trim() != null && "change".equals(m.group(1).trim()));
            if (m.groupCount() > 1) {
                vehicleDetails.setNewColor(m.group(2).trim());
            }
        }
        // Type & Equipment - 6
        content = details.get(6).getContent().toString();
        m = typePattern.matcher(content);
        if (!m.find() || m.groupCount() < 1) {
            throw new UnexpectedContentException("Unexpected vehicle details content, vehicle type data: " + content);
        }
        vehicleDetails.setType(m.group(1).trim());
        vehicleDetails.setEquipment(m.group(2).trim());
        // Condition - 7
        content = details.get(7).getContent().toString();
        // Each pair of U+FFFD replacement characters becomes a black star when the cell holds
        // exactly two characters, otherwise a shadowed white star.
        if (content.length() == 2) {
            vehicleDetails.setCondition(content.replaceAll("\ufffd\ufffd", "\u2605")); // replaces by black star
        } else {
            vehicleDetails.setCondition(content.replaceAll("\ufffd\ufffd", "\u2730")); // replaces by shadowed white star
        }

        return vehicleDetails;
    }

    /**
     * Gets all available vehicles from a page with thumbnail pictures
     * @param request {@link HttpRequest} instance
     * @param area {@link AreaEnumCriteria}
     * @param make {@link VehicleMakeEnumCriteria}
     * @param model {@link VehicleModelCriteria}
     * @param optionalCriteria list of additional search criteria
     * @param page page to be fetched
     * @return the list of available vehicles or null if nothing is found (no exact results found)
     * @throws LoginException if login fails
     * @throws SiteMaintenanceException if the site is under maintenance
     * @throws RetriesNumberExhaustedException when all attempts to fetch content from the site
     *                                         are exhausted
     * @throws ContentNotAvailableException if no content was fetched
     * @throws UnexpectedContentException if content does not conform to the expected format
     */
    public static SearchResults<VehicleInfoShort> findVehiclesThumbnails(final HttpRequest request,
           final AreaEnumCriteria area, final VehicleMakeEnumCriteria make,
           final VehicleModelCriteria model, final Collection<ISearchCriteria> optionalCriteria,
           final int page)
                throws LoginException, SiteMaintenanceException, RetriesNumberExhaustedException,
                       ContentNotAvailableException, UnexpectedContentException {

        final String url = Config.BASE_URL + "e_search_pic.asp";
        final Source source = findVehicles(request, url, area, make, model, optionalCriteria, page);
        // processVehiclesThumbnails returns null when the page has no tbl_piclist tables, which
        // makes the whole result null.
        final List<VehicleInfoShort> matches = processVehiclesThumbnails(source, model);
        final SearchResults<VehicleInfoShort> results = (matches == null ? null : new SearchResults<VehicleInfoShort>(matches));
        // Stats are read only for non-empty results; an empty or null result skips the pagination
        // lookup entirely.
        if (results != null && !results.isEmpty()) {
            final SearchStats stats = collectPageStats(source, page);
            results.setStats(stats);
        }

        return results;
    }

    /**
     * Shared request step for both listing pages: builds the parameter set from the optional
     * criteria, area, model, make, page number and a fixed "m" value, posts it to the given URL
     * with an e_search_s8.asp Referer, and wraps the body in a Jericho Source.
     */
    private static Source findVehicles(final HttpRequest request, final String url,
            final AreaEnumCriteria area, final VehicleMakeEnumCriteria make,
            final VehicleModelCriteria model, final Collection<ISearchCriteria> optionalCriteria,
            final int page)
                throws LoginException, SiteMaintenanceException, RetriesNumberExhaustedException,
                       ContentNotAvailableException {

        // A new HashSet copies optionalCriteria, so the caller's collection is not modified;
        // parameters equal to each other are sent once and their order is not kept.
        final Set<NameValuePair> params = new HashSet<NameValuePair>(optionalCriteria);
        params.add(area);
        params.add(model);
        params.add(make);
        // page
        params.add(new UniqueNameValuePair("p", page));
        // fixed value of the "m" parameter
        params.add(new UniqueNameValuePair("m", "3"));

        // Referer header sent with the request
        final Header[] headers = { new BasicHeader(HttpRequest.HTTP_HEADER_REFERER, Config.BASE_URL + "e_search_s8.asp") };
        final String content = request.doPost(url, HttpRequest.FIRST_ATTEMPT, params, headers);
        // A null body is raised as ContentNotAvailableException so callers never receive a Source
        // over missing content.
        if (content == null) {
            throw new ContentNotAvailableException();
        }
        return new Source(content);
    }

    private static List<VehicleInfoShort> processVehiclesThumbnails(final Source source,
            final VehicleModelCriteria model)
            throws UnexpectedContentException {

        // Each tbl_piclist table holds one vehicle; the absence of any table means no vehicles and
        // a null return.
        final List<Element> entries = source.getAllElementsByClass("tbl_piclist");
        // no vehicles
        if (entries == null || entries.size() == 0) {
            return null;
        }
        final List<VehicleInfoShort> matches = new ArrayList<VehicleInfoShort>(entries.size());
        for(final Element entry : entries) {
            final VehicleInfoShort vehicleDetails = new VehicleInfoShort();
            // The vehicle is added before parsing so list order equals page order, which the
            // thumbnail loop below relies on to pair images by index.
            matches.add(vehicleDetails);
            Matcher m = null;
            String content = null;
            String detailsUrl = null;
            final List<Element> details = entry.getAllElements("td");
            // Exactly three cells are required: cell 0 holds the details link and cell 2 the
            // properties; cell 1 is not read here.
            if (details == null || details.size() != 3) {
                throw new UnexpectedContentException("Unexpected vehicles thumbnails content, " +
                        "vehicle details <TD>, expected 3 but found " + (details != null ? details.size() : "none"));
            }
            // Get details URL
            final List<Element> hyperlinks = details.get(0).getAllElements("a");
            // Exactly one anchor is required in the first cell; zero or several anchors throw.
            if (hyperlinks == null || hyperlinks.size() != 1) {
                throw new UnexpectedContentException("Unexpected vehicles thumbnails content, " +
                        "vehicle details hyperlink, expected 1 but found " + (hyperlinks != null ? hyperlinks.size() : "none"));
            } else {
                detailsUrl = hyperlinks.get(0).getAttributeValue("href");
                if (detailsUrl == null) {
                    throw new UnexpectedContentException("Unexpected vehicles thumbnails content, " +
                        "vehicle details hyperlink is missing href attribute: " + detailsUrl);
                }
                // A relative href is prefixed with BASE_URL before the inventory id is parsed from
                // it.
                if (!detailsUrl.startsWith("http")) {
                    detailsUrl = Config.BASE_URL + detailsUrl.trim();
                }
                vehicleDetails.setDetailsUrl(detailsUrl);
                vehicleDetails.setInventoryId(parseInventoryIdFromDetailsUrl(detailsUrl));
            }
            // Get vehicle properties - #3
            Pattern propertiesPattern = Pattern.compile("<span.*?>(.*?)</span>\\s*(.*?)\\s*<span.*?>(.*?)\\s*<br>\\s*(.*?)\\s*</span>\\s*<span.*?>\\[(.*?)]</span>", Pattern.CASE_INSENSITIVE);
            content = details.get(2).getContent().toString();
            // The five groups are area, year, transmission, mileage after a <br>, and condition
            // taken from inside square brackets in the last span, in that order.
            m = propertiesPattern.matcher(content);
            if (!m.find() || m.groupCount() != 5) {
                throw new UnexpectedContentException("Unexpected vehicles thumbnails content, vehicle properties format: " + content);
            }
            vehicleDetails.setArea(m.group(1).trim());
            vehicleDetails.setYear(m.group(2).trim());
            vehicleDetails.setTransmission(m.group(3).trim());
            vehicleDetails.setMileage(m.group(4).trim());
            vehicleDetails.setCondition(m.group(5).trim());
        }
        // Get URL for each thumbnail
        // function Change_Disp_Image(n){
//                var a = new Array('newhp/upload/03/01/'+mark+'/'+model+'/S/14101103382010003010501M.jpg',
//                                  'newhp/upload/03/01/'+mark+'/'+model+'/S/14101103382010003010502M.jpg',
//                                  'newhp/upload/03/01/'+mark+'/'+model+'/S/14101103382010003010503M.jpg',
//                                  'newhp/upload/03/01/'+mark+'/'+model+'/S/14101103382010003010504M.jpg',
//                                  'newhp/upload/03/01/'+mark+'/'+model+'/S/14101103382010003010505M.jpg',
        Pattern thumbnailsUrlPattern = Pattern.compile("new Array\\((.*?)\\);", Pattern.CASE_INSENSITIVE);
        // Only the first "new Array(...)" in the page text is used, and its contents must end with
        // ");" on the same line for the lazy group to match.
        final Matcher m = thumbnailsUrlPattern.matcher(source);
        if (!m.find() || m.groupCount() < 1) {
            throw new UnexpectedContentException("Unexpected vehicles thumbnails content, missing array of images");
        }
        // Quotes and spaces are removed and the text split on commas; "'a.jpg', 'b.jpg'" becomes
        // "a.jpg" and "b.jpg".
        String[] imageUrls = m.group(1).replaceAll("'", "").replaceAll(" ", "").split(",");
        // The i-th image URL goes to the i-th parsed vehicle, so the array must not list more
        // images than there are vehicles, or get(i) throws.
        for(int i = 0; i < imageUrls.length; i++) {
            if (!imageUrls[i].startsWith("http")) {
                matches.get(i).setPictureUrlThumbnail(Config.BASE_URL + imageUrls[i].trim());
            } else {
                matches.get(i).setPictureUrlThumbnail(imageUrls[i]);
            }
        }

        return matches;
    }

    /** <pre>
     * VehicleInventoryId {
     * kaijo2 = "KA";
     * aa = "11711";
     * syup = "1";
     * }.
     *
     * Examples of URLs:
     * http://bzl.cis6200.jp/e/e_search_pic.asp
     *      - function Detail(a,b,c){
     *            document.location="e_search_detail.asp"+"?"+"kaijo2="+a+"&aa="+b+"&syup="+c;
     * http://bzl.cis6200.jp/e/e_search_detail.asp?kaijo2=KA&aa=14086&syup=10
     * http://bzl.cis6200.jp/e/e_search_list.asp.
     *      onclick="javascript:document.location='e_search_detail.asp?kaijo1=47&kaijo2=KF&aa=825&syup=1'
     * </pre>
     * @param detailsUrl URL with vehicle ID
     * @return VehicleInventoryId
     * @throws UnexpectedContentException if content is not recognized
     */
    private static VehicleInventoryId parseInventoryIdFromDetailsUrl(final String detailsUrl)
            throws UnexpectedContentException {

        // kaijo2 is taken lazily up to "&aa=", and aa and syup as digit runs that may be empty;
        // "...?kaijo2=KA&aa=14086&syup=10" gives KA, 14086 and 10. A literal "&amp;" in the URL
        // would not match.
        final Pattern inventoryIdPattern = Pattern.compile("kaijo2=(.*?)&aa=(\\d*)&syup=(\\d*)",
                Pattern.CASE_INSENSITIVE);
        final Matcher m = inventoryIdPattern.matcher(detailsUrl);
        if (!m.find() || m.groupCount() != 3) {
            throw new UnexpectedContentException("Unexpected vehicles thumbnails content, " +
                    "no vehicle inventory id can be found in the details URL: " + detailsUrl);
        }
        return new VehicleInventoryId(m.group(1), m.group(2), m.group(3));
    }

    /** Fetches stats about the page */
    private static SearchStats collectPageStats(final Source source, final int page)
            throws UnexpectedContentException {
        // Reads text like "51 - 100 / 230": group 1 is the upper end of the shown range, 100, and
        // group 2 the total, 230; the lower end is not captured.
        final Pattern paginationPattern = Pattern.compile("\\d*\\s+-\\s+(\\d*)\\s+/\\s+(\\d*)",
                Pattern.CASE_INSENSITIVE);
        final Matcher m = paginationPattern.matcher(source);
        if (!m.find() || m.groupCount() != 2) {
            throw new UnexpectedContentException("Unexpected content, vehicle stats, missing pagination data");
        }
        // Integer.parseInt throws NumberFormatException if a digit group matched empty, since the
        // pattern allows zero digits.
        final int fetchedRecords = Integer.parseInt(m.group(1));
        final int totalRecords = Integer.parseInt(m.group(2));
        Journal.debug(TAG, String.format("fetched %s of %s records",
                m.group(1), m.group(2)));

        // The page number comes from the caller, not from the page text.
        return new SearchStats(fetchedRecords, totalRecords, page);
    }
}
