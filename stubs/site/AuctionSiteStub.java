/*
 * Stand-in for the used-vehicle auction web site that the app searches. It is not that site: it
 * answers only what the app's HttpRequest and UssAPIFacade send (login, the models of a make, the
 * paged list of matches and a vehicle's details page), and computes every page from the inventory
 * in stubs/site/inventory.csv and the request. Pages are sent in Shift_JIS without a charset, as
 * the app's parser expects of the site.
 *
 * On its own, from the repository root:  java stubs/site/AuctionSiteStub.java [port]
 * and start the app with -Duss.base.url=http://127.0.0.1:<port>/e/
 * Two switches, read on every request: -Dsite.maintenance=true puts every page under maintenance,
 * -Dsite.refuseLogins=true ends every session and refuses every login.
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AuctionSiteStub {
	/** Matches per list page, small so that a search pages. */
	static final int PAGE_SIZE = 3;
	static final String SESSION_COOKIE = "ASPSESSIONID";
	static final String MAINTENANCE_NOTICE = "Notice of server maintenance";
	/** Labels of the equipment flags sob1 to sob6. */
	static final String[] EQUIPMENT = {"AC", "PW", "Leather", "TV", "AW", "SR"};
	static final Charset SITE_CHARSET = Charset.forName("Shift_JIS");

	private final List<Map<String, String>> inventory = new ArrayList<Map<String, String>>();
	private final Set<String> sessions = ConcurrentHashMap.newKeySet();
	private final HttpServer server;

	private AuctionSiteStub(int port, String inventoryFile) throws IOException {
		List<String> lines = new ArrayList<String>();
		for (String line : Files.readAllLines(Paths.get(inventoryFile), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#")) {
				lines.add(line);
			}
		}
		String[] columns = lines.get(0).split(",");
		for (String line : lines.subList(1, lines.size())) {
			String[] values = line.split(",", -1);
			Map<String, String> vehicle = new HashMap<String, String>();
			for (int i = 0; i < columns.length; i++) {
				vehicle.put(columns[i], values[i]);
			}
			inventory.add(vehicle);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} finally {
				exchange.close();
			}
		});
		server.start();
	}

	/** Starts the stand-in on loopback; port 0 takes a free port. */
	public static AuctionSiteStub start(int port, String inventoryFile) throws IOException {
		return new AuctionSiteStub(port, inventoryFile);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		AuctionSiteStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, "stubs/site/inventory.csv");
		System.out.println("Auction site stand-in at http://127.0.0.1:" + stub.getPort() + "/e/");
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String page = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		boolean post = "POST".equals(exchange.getRequestMethod());
		if (post) {
			InputStream body = exchange.getRequestBody();
			params.putAll(parse(new String(body.readAllBytes(), StandardCharsets.US_ASCII)));
		}
		int status = 200;
		String html;
		if (post && params.containsKey("id") && (page.isEmpty() || page.equals("index.asp"))) {
			html = login(exchange, params.get("id"));
		} else if (!hasSession(exchange) || Boolean.getBoolean("site.refuseLogins")) {
			html = loginPage();
		} else if (page.equals("e_search_s4.asp")) {
			html = modelsPage(params);
		} else if (page.equals("e_search_list.asp")) {
			html = listPage(params);
		} else if (page.equals("e_search_detail.asp")) {
			html = detailsPage(params);
		} else if (page.isEmpty() || page.equals("index.asp")) {
			html = menuPage();
		} else {
			status = 404;
			html = "<html><body>Not found</body></html>";
		}
		if (Boolean.getBoolean("site.maintenance")) {
			html = "<html><body><h1>" + MAINTENANCE_NOTICE + "</h1><p>The service will be back soon.</p></body></html>";
		}
		byte[] bytes = html.getBytes(SITE_CHARSET);
		exchange.getResponseHeaders().set("Content-Type", "text/html");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
	}

	private static Map<String, String> parse(String encoded) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		return params;
	}

	private boolean hasSession(HttpExchange exchange) {
		List<String> cookies = exchange.getRequestHeaders().get("Cookie");
		if (cookies != null) {
			for (String header : cookies) {
				for (String cookie : header.split(";")) {
					String[] pair = cookie.trim().split("=", 2);
					if (pair.length == 2 && pair[0].equals(SESSION_COOKIE) && sessions.contains(pair[1])) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private String login(HttpExchange exchange, String id) {
		if (Boolean.getBoolean("site.refuseLogins") || id.isEmpty()) {
			return loginPage();
		}
		String session = UUID.randomUUID().toString();
		sessions.add(session);
		exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; path=/");
		return menuPage();
	}

	private static String loginPage() {
		return "<html><body><form name=\"input_form\" method=\"post\" action=\"index.asp\">\n"
				+ "Member ID <input type=\"text\" name=\"id\"> <input type=\"submit\" value=\"Login\">\n"
				+ "</form></body></html>";
	}

	private static String menuPage() {
		return "<html><body><a href=\"e_search_s1.asp\">Search by make and model</a></body></html>";
	}

	private static boolean inArea(Map<String, String> vehicle, String kaijo) {
		return "AL".equals(kaijo) || Arrays.asList(kaijo.split(",")).contains(vehicle.get("kaijo"));
	}

	/** The single select syasyu with the models of the posted make found in the posted area. */
	private String modelsPage(Map<String, String> params) {
		Map<String, String> models = new LinkedHashMap<String, String>();
		for (Map<String, String> vehicle : inventory) {
			if (vehicle.get("maker").equals(params.get("maker")) && inArea(vehicle, params.getOrDefault("kaijo", "AL"))) {
				models.put(vehicle.get("syasyu"), vehicle.get("model"));
			}
		}
		StringBuilder html = new StringBuilder("<html><body><form name=\"s4\" method=\"post\" action=\"e_search_s8.asp\">\n");
		html.append("<select size=\"1\" name=\"syasyu\">\n");
		int i = 0;
		for (Map.Entry<String, String> model : models.entrySet()) {
			html.append("<option value='").append(model.getKey()).append("' id='m").append(++i).append("'>").append(model.getValue()).append('\n');
		}
		return html.append("</select>\n</form></body></html>").toString();
	}

	/**
	 * kaijo is a comma list of area codes (AL: all), nens and nene bound the year, and any other
	 * posted name that is a column of the inventory must equal the vehicle's value.
	 */
	private static boolean matches(Map<String, String> vehicle, Map<String, String> params) {
		int year = Integer.parseInt(vehicle.get("year"));
		for (Map.Entry<String, String> param : params.entrySet()) {
			String name = param.getKey();
			String value = param.getValue();
			if (name.equals("kaijo")) {
				if (!inArea(vehicle, value)) {
					return false;
				}
			} else if (name.equals("nens")) {
				if (year < Integer.parseInt(value)) {
					return false;
				}
			} else if (name.equals("nene")) {
				if (year > Integer.parseInt(value)) {
					return false;
				}
			} else if (vehicle.containsKey(name) && !vehicle.get(name).equals(value)) {
				return false;
			}
		}
		return true;
	}

	private String listPage(Map<String, String> params) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> vehicle : inventory) {
			if (matches(vehicle, params)) {
				found.add(vehicle);
			}
		}
		int pageNo = Math.max(1, Integer.parseInt(params.getOrDefault("p", "1")));
		int first = (pageNo - 1) * PAGE_SIZE;
		int last = Math.min(found.size(), first + PAGE_SIZE);
		StringBuilder html = new StringBuilder("<html><body>\n");
		if (first < last) {
			html.append("<p>").append(first + 1).append(" - ").append(last).append(" / ").append(found.size()).append("</p>\n");
			html.append("<table>\n<tr><th>Location</th><th>Year</th><th>Model</th><th>Trans.</th><th>Mileage</th><th>Color</th><th>Type</th><th>Condition</th></tr>\n");
			for (int i = first; i < last; i++) {
				html.append(row(found.get(i), i % 2 == 0 ? "td_list1" : "td_list2"));
			}
			html.append("</table>\n");
		} else {
			html.append("<p>No vehicle matches the criteria.</p>\n");
		}
		return html.append("</body></html>").toString();
	}

	/**
	 * One vehicle in the site's 8-cell row; the first cell links to its details page on the line
	 * after the area, with the link's ampersands escaped.
	 */
	private static String row(Map<String, String> vehicle, String cssClass) {
		StringBuilder equipment = new StringBuilder();
		for (int i = 0; i < EQUIPMENT.length; i++) {
			if ("1".equals(vehicle.get("sob" + (i + 1)))) {
				equipment.append(equipment.length() > 0 ? " " : "").append(EQUIPMENT[i]);
			}
		}
		String color = vehicle.get("newColor").isEmpty() ? vehicle.get("orgColor") + " <br>"
				: vehicle.get("orgColor") + " <br><span style='background-color:#d8ffff'>change</span> <br> " + vehicle.get("newColor");
		int stars = Integer.parseInt(vehicle.get("hyoka"));
		String condition = stars == 0 ? "\u2605" : "\u2606".repeat(stars);
		return "<tr class=\"" + cssClass + "\">"
				+ "<td>" + vehicle.get("area") + " <br>\n<a href=\"javascript:document.location='e_search_detail.asp?kaijo2="
				+ vehicle.get("kaijo") + "&amp;aa=" + vehicle.get("aa") + "&amp;syup=" + vehicle.get("syup") + "'\"> </a>\n</td>"
				+ "<td>" + vehicle.get("year") + "</td>"
				+ "<td>" + vehicle.get("model") + "<br>  " + vehicle.get("grade") + "</td>"
				+ "<td>" + vehicle.get("transmission") + "<br>" + vehicle.get("displacement") + "</td>"
				+ "<td>" + vehicle.get("mileage") + "<br>" + vehicle.get("inspection") + "</td>"
				+ "<td>" + color + "</td>"
				+ "<td>" + vehicle.get("type") + "<br><span>" + equipment + "</span></td>"
				+ "<td>" + condition + "</td></tr>\n";
	}

	private String detailsPage(Map<String, String> params) {
		StringBuilder html = new StringBuilder("<html>\n");
		for (Map<String, String> vehicle : inventory) {
			if (vehicle.get("kaijo").equals(params.get("kaijo2")) && vehicle.get("aa").equals(params.get("aa"))
					&& vehicle.get("syup").equals(params.get("syup"))) {
				String pictures = "upload/" + vehicle.get("kaijo") + "/" + vehicle.get("aa") + "/" + vehicle.get("syup") + "/";
				html.append("<head><script>\nvar FrontImageSrc = '").append(pictures).append("front.jpg';\n")
						.append("var RearImageSrc = '").append(pictures).append("rear.jpg';\n</script></head>\n<body>\n")
						.append("<form name=\"detail\" method=\"post\" action=\"e_search_detail.asp\">\n");
				for (String name : new String[] {"kaijo2", "aa", "syup"}) {
					html.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"").append(params.get(name)).append("\">\n");
				}
				html.append("</form>\n<table>\n").append(row(vehicle, "td_list1")).append("</table>\n");
				return html.append("</body></html>").toString();
			}
		}
		return html.append("<body><p>The vehicle is no longer listed.</p></body></html>").toString();
	}
}
