// Stand-in for the app maker's backend server: answers the app's endpoints from the data in stubs/backend/data.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.pellevel.net.ServerUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public final class BackendServer {
	private final File dir;
	private JsonObject data;
	private final HttpServer server;
	private final String base;
	private final List<String> requests = new ArrayList<String>();
	private final Map<String, String> tokens = new HashMap<String, String>();	// ut -> mid
	private final Map<String, String> sessions = new HashMap<String, String>();	// pay page JSESSIONID -> mid

	private BackendServer(File dir) throws IOException {
		this.dir = dir;
		reset();
		InetAddress loopback = InetAddress.getLoopbackAddress();
		server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		String host = loopback.getHostAddress();
		base = "http://" + (loopback instanceof Inet6Address ? "[" + host + "]" : host) + ":" + server.getAddress().getPort();
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
	}

	public static BackendServer start() throws IOException {
		BackendServer s = new BackendServer(new File(System.getProperty("backend.data", "stubs/backend/data")));
		s.server.start();
		return s;
	}

	public String baseUrl() {
		return base;
	}

	public void pointServerUrls() {
		ServerUrls.newTicketUrl = base + "/newticket";
		ServerUrls.wzUrl = base + "/wzapi";
		ServerUrls.sysinfoUrl = base + "/sysinfo.json?";
		ServerUrls.unipayUrl = base + "/UniversalPay";
		ServerUrls.payViewUrl = base + "/webview/pay";
		ServerUrls.payUrl = base;
		ServerUrls.baseUrl = base;
		ServerUrls.siteUrl = base;
	}

	public void stop() {
		server.stop(0);
	}

	public List<String> requests() {
		synchronized (requests) {
			return new ArrayList<String>(requests);
		}
	}

	/**
	 * Back to the data files as shipped: reloads them, forgets issued tokens and the request log.
	 */
	public void reset() throws IOException {
		Reader in = new InputStreamReader(new FileInputStream(new File(dir, "data.json")), "UTF-8");
		try {
			data = JsonParser.parseReader(in).getAsJsonObject();
		} finally {
			in.close();
		}
		synchronized (requests) {
			requests.clear();
		}
		tokens.clear();
		sessions.clear();
	}

	public JsonObject data() {
		return data;
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			String query = ex.getRequestURI().getRawQuery();
			Map<String, String> p = new HashMap<String, String>();
			addParams(query, p);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			String form = "";
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				form = new String(body, "UTF-8");
				addParams(form, p);
			}
			synchronized (requests) {	// "POST /path form-body" for a form post
				requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + (form.isEmpty() ? "" : " " + form));
			}
			if (path.contains(";jsessionid=")) {
				p.put("jsessionid", path.substring(path.indexOf(";jsessionid=") + 12));
			}
			path = path.replaceAll(";[^/]*", "");
			if (path.startsWith("/img/")) {
				send(ex, 200, "image/png", Files.readAllBytes(new File(dir, "placeholder.png").toPath()));
				return;
			}
			JsonObject answer;
			String html;
			synchronized (data) {
				String apk = str(data.getAsJsonObject("version"), "upgrade_url");
				if (path.equals(apk)) {
					File file = new File(dir, apk.substring(apk.lastIndexOf('/') + 1));
					send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(file.toPath()));
					return;
				}
				html = page(path, p, ex);
				answer = html != null ? null : answer(path.substring(path.lastIndexOf('/') + 1), p);
			}
			if (html != null) {
				send(ex, 200, "text/html; charset=utf-8", html.getBytes("UTF-8"));
			} else if (answer == null) {
				send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
			} else {
				send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes("UTF-8"));
		} finally {
			ex.close();
		}
	}

	private JsonObject answer(String name, Map<String, String> p) {
		switch (name) {
		case "sysinfo.json": return sysinfo(p);
		case "req.do": return req(p);
		case "login.do": return login(p);
		case "reg.do": return register(p);
		case "find_pwd.do": return findPassword(p);
		case "change_pwd.do": return changePassword(p);
		case "quit.do": return quit(p);
		case "myinfo.do": return myInfo(p);
		case "wantSee.do": return wantSee(p);
		case "myWantSee.do": return myWantSee(p);
		case "releaseFeedBack.do": return feedback(p);
		case "funguideActivity.do": return activity(p);
		case "movie_detailed.json": return deposits(p);
		case "creditcard_by_mobile.json": return creditCards(p);
		case "doCompleteProfile.do": return completeProfile(p);
		case "allPayType.do": return payTypes(p);
		case "setDefaultPayment.do": return setDefaultPayment(p);
		default: return null;
		}
	}

	private JsonObject req(Map<String, String> p) {
		switch (get(p, "processcode")) {
		case "11002": return movies(p, false);
		case "11040": return movies(p, true);
		case "FilmDetailAction": return filmDetails(p);
		case "GetCityListToFunguideAction": return cities();
		case "HotMovieListAction": return hotMovies(p);
		case "WillOnFilmListAction": return comingMovies();
		case "11003": return movieDetail(p);
		case "11011": return comments(p);
		case "11012": return rate(p);
		case "11010": return comment(p);
		case "11014": return areas(p, false);
		case "GetAreaByCityAndEventAction": return areas(p, true);
		case "GetCinemaByFootAndCityAction": return userCinemas(p);
		case "11023": return cinemas(p, false, false, null);
		case "GetCinameByAreaExtMovieAction": return cinemas(p, true, false, null);
		case "11103": return cinemas(p, false, true, null);
		case "11015": return cinemas(p, true, true, null);
		case "ThreeDayEventAction": return threeDays(p);
		case "11017": return cinemaDetail(p);
		case "11009": return purchases(p);
		case "11036": return coupons(p);
		case "SeatMapAction": return seatMap(p);
		default: return null;
		}
	}

	// version check: upgrade when ver is below the latest, forced when below the minimum; an unknown project is not found
	private JsonObject sysinfo(Map<String, String> p) {
		JsonObject v = data.getAsJsonObject("version");
		if (!str(v, "project_id").equals(get(p, "project_id"))) {
			return null;
		}
		String ver = get(p, "ver");
		JsonObject out = new JsonObject();
		out.addProperty("upgrade_url", base + str(v, "upgrade_url"));
		out.addProperty("version", str(v, "latest"));
		out.addProperty("force_upgrade", String.valueOf(compareVersions(ver, str(v, "minimum")) < 0));
		out.addProperty("upgrade", String.valueOf(compareVersions(ver, str(v, "latest")) < 0));
		return out;
	}

	// movies with show times in the city, or at the cinema
	private JsonObject movies(Map<String, String> p, boolean atCinema) {
		String city = atCinema ? null : get(p, "city");
		String cinid = atCinema ? get(p, "cinid") : null;
		if (atCinema ? find("cinemas", "cinid", cinid) == null : find("cities", "id", city) == null) {
			return reply(false, "0001", atCinema ? "没有找到该影院" : "没有找到该城市");
		}
		JsonArray rows = new JsonArray();
		for (JsonElement e : list("movies")) {
			JsonObject m = e.getAsJsonObject();
			if (!shows(city, cinid, str(m, "movid")).isEmpty()) {
				JsonObject row = copy(m, new JsonObject(), "movid", "name", "length");
				row.addProperty("url", poster(m));	// the app replaces its last 3 characters with a pixel size
				rows.add(row);
			}
		}
		JsonObject out = reply(false, "0000", "");
		out.add("movie", rows);
		return out;
	}

	private JsonObject filmDetails(Map<String, String> p) {
		String city = get(p, "city");
		if (find("cities", "id", city) == null) {
			return reply(false, "0001", "没有找到该城市");
		}
		JsonArray rows = new JsonArray();
		for (String movid : get(p, "movid").split(",")) {
			JsonObject m = find("movies", "movid", movid.trim());
			if (m == null) {
				return reply(false, "0001", "没有找到该影片");
			}
			rows.add(stats(m, city));
		}
		JsonObject out = reply(false, "0000", "");
		out.add("movie", rows);
		return out;
	}

	private JsonObject cities() {
		Map<String, JsonArray> sections = new TreeMap<String, JsonArray>();
		for (JsonElement e : list("cities")) {
			JsonObject c = e.getAsJsonObject();
			JsonArray group = sections.get(str(c, "section"));
			if (group == null) {
				group = new JsonArray();
				sections.put(str(c, "section"), group);
			}
			group.add(copy(c, new JsonObject(), "id", "name"));
		}
		JsonArray rows = new JsonArray();
		for (Map.Entry<String, JsonArray> s : sections.entrySet()) {
			JsonObject row = new JsonObject();
			row.addProperty("section", s.getKey());
			row.add("city", s.getValue());
			rows.add(row);
		}
		JsonObject out = reply(false, "0000", "");
		out.add("cities", rows);
		return out;
	}

	private JsonObject hotMovies(Map<String, String> p) {
		String city = get(p, "city");
		if (find("cities", "id", city) == null) {
			return reply(false, "0001", "没有找到该城市");
		}
		List<JsonObject> hot = new ArrayList<JsonObject>();
		for (JsonElement e : list("movies")) {
			JsonObject m = e.getAsJsonObject();
			if (!shows(city, null, str(m, "movid")).isEmpty()) {
				JsonObject row = stats(m, city);
				row.addProperty("name", str(m, "name"));
				row.addProperty("url", poster(m));
				hot.add(row);
			}
		}
		Collections.sort(hot, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return Double.compare(Double.parseDouble(str(b, "average")), Double.parseDouble(str(a, "average")));
			}
		});
		JsonArray rows = new JsonArray();
		int limit = num(get(p, "limit"), 10);
		for (int i = 0; i < hot.size() && i < limit; i++) {
			rows.add(hot.get(i));
		}
		JsonObject out = reply(false, "0000", "");
		out.add("movie", rows);
		return out;
	}

	private JsonObject comingMovies() {
		JsonArray rows = new JsonArray();
		for (JsonElement e : list("movies")) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("on_day").getAsInt() > 0) {
				JsonObject row = movieInfo(m);
				row.addProperty("on_time", day(m.get("on_day").getAsInt()));
				rows.add(row);
			}
		}
		JsonObject out = reply(false, "0000", "");
		out.add("movie", rows);
		return out;
	}

	private JsonObject movieDetail(Map<String, String> p) {
		JsonObject m = find("movies", "movid", get(p, "movid"));
		if (m == null) {
			return reply(true, "0001", "没有找到该影片");
		}
		JsonObject row = movieInfo(m);
		row.addProperty("url", base + "/img/poster/" + str(m, "movid") + "/300");
		row.addProperty("on_time", day(m.get("on_day").getAsInt()));
		row.addProperty("trailor", str(m, "trailor").length() == 0 ? "" : base + str(m, "trailor"));
		row.addProperty("body", str(m, "body"));
		JsonArray pics = new JsonArray();
		for (int i = 1; i <= m.get("stills").getAsInt(); i++) {
			JsonObject pic = new JsonObject();
			pic.addProperty("url", base + "/img/still/" + str(m, "movid") + "/" + i);
			pics.add(pic);
		}
		row.add("pics", pics);
		JsonArray rows = new JsonArray();
		rows.add(row);
		JsonObject out = reply(true, "0000", "");
		out.add("movie", rows);
		return out;
	}

	// 5 comments a page, newest first; respMsg is the page count
	private JsonObject comments(Map<String, String> p) {
		String movid = get(p, "movid");
		if (find("movies", "movid", movid) == null) {
			return reply(true, "0001", "没有找到该影片");
		}
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : list("comments")) {
			if (str(e.getAsJsonObject(), "movid").equals(movid)) {
				all.add(0, e.getAsJsonObject());
			}
		}
		int pages = (all.size() + 4) / 5;
		if (pages == 0) {
			return reply(true, "0001", "暂无评论");
		}
		int page = num(get(p, "pagenum"), 1);
		JsonArray rows = new JsonArray();
		for (int i = (page - 1) * 5; i >= 0 && i < all.size() && i < page * 5; i++) {
			JsonObject row = copy(all.get(i), new JsonObject(), "mobile", "time", "mark", "content");
			row.addProperty("picurl", base + "/img/avatar/" + str(all.get(i), "uid"));
			rows.add(row);
		}
		JsonObject out = reply(true, "0000", String.valueOf(pages));
		out.add("movie", rows);
		return out;
	}

	private JsonObject rate(Map<String, String> p) {
		JsonObject user = find("users", "uid", get(p, "uid"));
		if (user == null) {
			return reply(true, "0003", "请先登录");
		}
		String movid = get(p, "movid");
		if (find("movies", "movid", movid) == null) {
			return reply(true, "0001", "没有找到该影片");
		}
		double mark;
		try {
			mark = Double.parseDouble(get(p, "mark"));
		} catch (NumberFormatException e) {
			mark = -1;
		}
		if (mark < 0 || mark > 10) {
			return reply(true, "0006", "评分无效");
		}
		JsonObject rating = rating(movid, str(user, "uid"));
		if (rating == null) {
			rating = new JsonObject();
			rating.addProperty("movid", movid);
			rating.addProperty("uid", str(user, "uid"));
			list("ratings").add(rating);
		}
		rating.addProperty("mark", get(p, "mark"));
		return reply(true, "0000", "评分成功");
	}

	private JsonObject comment(Map<String, String> p) {
		JsonObject user = find("users", "uid", get(p, "uid"));
		if (user == null) {
			return reply(true, "0003", "请先登录");
		}
		String movid = get(p, "movid");
		if (find("movies", "movid", movid) == null) {
			return reply(true, "0001", "没有找到该影片");
		}
		if (get(p, "content").trim().length() == 0) {
			return reply(true, "0005", "评论内容不能为空");
		}
		JsonObject rating = rating(movid, str(user, "uid"));
		JsonObject c = new JsonObject();
		c.addProperty("movid", movid);
		c.addProperty("uid", str(user, "uid"));
		c.addProperty("mobile", get(p, "mobile").length() > 0 ? get(p, "mobile") : str(user, "mid"));
		c.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		c.addProperty("mark", str(rating, "mark"));
		c.addProperty("content", get(p, "content"));
		list("comments").add(c);
		return reply(true, "0000", "评论成功");
	}

	// areas of the city; withShows keeps those whose cinemas have show times
	private JsonObject areas(Map<String, String> p, boolean withShows) {
		JsonObject city = find("cities", "id", get(p, "city"));
		if (city == null) {
			return reply(false, "0001", "没有找到该城市");
		}
		JsonArray rows = new JsonArray();
		for (JsonElement e : city.getAsJsonArray("areas")) {
			JsonObject a = e.getAsJsonObject();
			boolean shown = false;
			for (JsonObject s : shows(str(city, "id"), null, null)) {
				shown |= str(find("cinemas", "cinid", str(s, "cinid")), "area").equals(str(a, "area"));
			}
			if (shown || !withShows) {
				rows.add(copy(a, new JsonObject(), "name", "area"));
			}
		}
		JsonObject out = reply(false, "0000", "");
		out.add("area", rows);
		return out;
	}

	// the user's cinemas: where the user bought tickets, or listed as the user's
	private JsonObject userCinemas(Map<String, String> p) {
		JsonObject user = find("users", "uid", get(p, "uid"));
		if (user == null) {
			return reply(false, "0003", "请先登录");
		}
		return cinemas(p, false, false, user);
	}

	// cinemas of the city, filtered by area (code or name), by the movie shown, by the user
	private JsonObject cinemas(Map<String, String> p, boolean byArea, boolean byMovie, JsonObject user) {
		JsonObject city = find("cities", "id", get(p, "city"));
		if (city == null) {
			return reply(false, "0001", "没有找到该城市");
		}
		String movid = get(p, "movid");
		if (byMovie && find("movies", "movid", movid) == null) {
			return reply(false, "0001", "没有找到该影片");
		}
		String area = get(p, "area");
		JsonArray rows = new JsonArray();
		for (JsonElement e : list("cinemas")) {
			JsonObject c = e.getAsJsonObject();
			String cinid = str(c, "cinid");
			if (!str(c, "city").equals(str(city, "id"))) {
				continue;
			}
			if (byArea && !area.equals(str(c, "area")) && !area.equals(areaName(city, str(c, "area")))) {
				continue;
			}
			if (byMovie && shows(null, cinid, movid).isEmpty()) {
				continue;
			}
			if (user != null && !user.getAsJsonArray("cinemas").contains(new JsonPrimitive(cinid))
					&& !hasPurchase(str(user, "uid"), cinid)) {
				continue;
			}
			JsonObject row = copy(c, new JsonObject(), "cinid", "name", "address", "lat", "lon");
			row.addProperty("fcount", String.valueOf(count("transactions", "cinid", cinid)));
			rows.add(row);
		}
		JsonObject out = reply(false, "0000", "");
		out.add("cinema", rows);
		return out;
	}

	// show times of the movie at the cinema today, tomorrow and the day after, grouped per language and version
	private JsonObject threeDays(Map<String, String> p) {
		String movid = get(p, "movid");
		if (find("movies", "movid", movid) == null) {
			return reply(false, "0001", "没有找到该影片");
		}
		JsonObject cinema = find("cinemas", "cinid", get(p, "cinid"));
		if (cinema == null) {
			return reply(false, "0001", "没有找到该影院");
		}
		List<JsonObject> shows = shows(null, str(cinema, "cinid"), movid);
		Collections.sort(shows, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return str(a, "time").compareTo(str(b, "time"));
			}
		});
		String[] keys = {"one", "two", "three"};
		JsonArray days = new JsonArray();
		for (int d = 0; d < 3; d++) {
			Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
			for (JsonObject s : shows) {
				if (s.get("day").getAsInt() != d) {
					continue;
				}
				String key = str(s, "language") + "/" + str(s, "version");
				JsonObject group = groups.get(key);
				if (group == null) {
					JsonObject version = new JsonObject();
					version.addProperty("elanguage", str(s, "language"));
					version.addProperty("vip_flage", str(s, "version"));
					version.addProperty("useprice", str(s, "price"));
					group = new JsonObject();
					group.add("movie", version);
					group.add("even", new JsonArray());
					groups.put(key, group);
				}
				group.getAsJsonArray("even").add(copy(s, new JsonObject(), "time", "eid", "price"));
			}
			JsonArray list = new JsonArray();
			for (JsonObject group : groups.values()) {
				list.add(group);
			}
			JsonObject day = new JsonObject();
			day.addProperty("day", day(d));
			day.add(keys[d], list);
			days.add(day);
		}
		JsonObject name = new JsonObject();
		name.addProperty("name", str(cinema, "name"));
		JsonArray cinemas = new JsonArray();
		cinemas.add(name);
		JsonObject out = reply(false, "0000", "");
		out.add("cinema", cinemas);
		out.add("movies", days);
		return out;
	}

	private JsonObject cinemaDetail(Map<String, String> p) {
		JsonObject c = find("cinemas", "cinid", get(p, "cinid"));
		if (c == null) {
			return reply(true, "0001", "没有找到该影院");
		}
		JsonArray rows = new JsonArray();
		rows.add(copy(c, new JsonObject(), "name", "address", "score", "sound", "service", "phone", "line", "periphery", "lon", "lat"));
		JsonObject out = reply(true, "0000", "");
		out.add("cinema", rows);
		return out;
	}

	// the seats of the show: seats[0] the hall's screen caption, then one string a row
	private JsonObject seatMap(Map<String, String> p) {
		JsonObject show = find("shows", "eid", get(p, "eid"));
		if (show == null) {
			return reply(true, "0001", "没有找到该场次");
		}
		List<String> rows = hall(show);
		int free = 0;
		for (String row : rows.subList(1, rows.size())) {
			free += row.replaceAll("[^0]", "").length();
		}
		JsonObject out = reply(true, "0000", str(find("cinemas", "cinid", str(show, "cinid")), "name") + " "
				+ str(find("movies", "movid", str(show, "movid")), "name") + " " + day(show.get("day").getAsInt()) + " " + str(show, "time"));
		out.addProperty("fprice", "票价" + str(show, "price") + "元  可选座位" + free + "个");
		JsonArray seats = new JsonArray();
		for (String row : rows) {
			seats.add(row);
		}
		out.add("seats", seats);
		return out;
	}

	// the hall of the show's cinema, one char a place: '0' free, '1' sold, '_' the aisle
	private List<String> hall(JsonObject show) {
		JsonObject hall = find("halls", "cinid", str(show, "cinid"));
		Set<String> sold = new HashSet<String>();
		for (JsonElement e : list("sold")) {
			if (str(e.getAsJsonObject(), "eid").equals(str(show, "eid"))) {
				sold.add(str(e.getAsJsonObject(), "seat"));
			}
		}
		List<String> rows = new ArrayList<String>();
		rows.add(str(hall, "screen"));
		for (int r = 1; r <= hall.get("rows").getAsInt(); r++) {
			StringBuilder row = new StringBuilder();
			for (int c = 1; c <= hall.get("columns").getAsInt(); c++) {
				row.append(c == hall.get("aisle").getAsInt() ? '_' : sold.contains(r + "_" + c) ? '1' : '0');
			}
			rows.add(row.toString());
		}
		return rows;
	}

	// the pay page of an order (seat keys "row_place"): the seats become sold; its title tells the result
	private String order(Map<String, String> p) {
		JsonObject show = find("shows", "eid", get(p, "eid"));
		JsonObject user = find("users", "uid", get(p, "uid"));
		String[] seats = get(p, "seat").split(",");
		String title = "订单提交成功";
		if (show == null || user == null) {
			title = "订单提交失败";
		} else {
			List<String> rows = hall(show);
			for (String seat : seats) {
				String[] at = seat.split("_");
				int r = at.length == 2 ? num(at[0], 0) : 0;
				int c = at.length == 2 ? num(at[1], 0) : 0;
				if (r < 1 || r >= rows.size() || c < 1 || c > rows.get(r).length() || rows.get(r).charAt(c - 1) != '0') {
					title = "座位已售出,请重新选座";
				}
			}
		}
		if (title.equals("订单提交成功")) {
			for (String seat : seats) {
				JsonObject s = new JsonObject();
				s.addProperty("eid", str(show, "eid"));
				s.addProperty("seat", seat);
				list("sold").add(s);
			}
			JsonObject t = new JsonObject();
			t.addProperty("tid", "T" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
			t.addProperty("uid", str(user, "uid"));
			t.addProperty("movid", str(show, "movid"));
			t.addProperty("cinid", str(show, "cinid"));
			t.addProperty("time", day(show.get("day").getAsInt()) + " " + str(show, "time") + ":00");
			t.addProperty("amount", String.valueOf(seats.length));
			t.addProperty("unitp", str(show, "price"));
			list("transactions").add(t);
		}
		return "<html><head><title>" + title + "</title></head><body><p>" + title + "</p></body></html>";
	}

	private JsonObject purchases(Map<String, String> p) {
		JsonObject user = find("users", "uid", get(p, "uid"));
		if (user == null) {
			return reply(false, "0003", "请先登录");
		}
		JsonArray rows = new JsonArray();
		for (JsonElement e : list("transactions")) {
			JsonObject t = e.getAsJsonObject();
			if (str(t, "uid").equals(str(user, "uid"))) {
				JsonObject row = copy(t, new JsonObject(), "tid", "time", "amount", "unitp");
				row.addProperty("cname", str(find("cinemas", "cinid", str(t, "cinid")), "name"));
				row.addProperty("fname", str(find("movies", "movid", str(t, "movid")), "name"));
				rows.add(row);
			}
		}
		JsonObject out = reply(false, "0000", "");
		out.add("transaction", rows);
		return out;
	}

	private JsonObject coupons(Map<String, String> p) {
		String mobile = get(p, "mobile");
		if (mobile.length() == 0) {
			return reply(false, "0003", "请先登录");
		}
		JsonArray rows = new JsonArray();
		for (JsonElement e : list("coupons")) {
			JsonObject c = e.getAsJsonObject();
			if (str(c, "mobile").equals(mobile)) {
				rows.add(copy(c, new JsonObject(), "name", "endtime", "type"));
			}
		}
		JsonObject out = reply(false, "0000", "");
		out.add("campaign", rows);
		return out;
	}

	private JsonObject login(Map<String, String> p) {
		JsonObject user = find("users", "mid", get(p, "mid"));
		if (user == null || !str(user, "pwd").equalsIgnoreCase(get(p, "pwd"))) {
			return reply(false, "0002", "用户名或密码错误");
		}
		String ut = UUID.randomUUID().toString().replace("-", "");
		tokens.put(ut, str(user, "mid"));
		JsonObject out = reply(false, "0000", "登录成功");
		out.addProperty("uid", str(user, "uid"));
		out.addProperty("ut", ut);
		return out;
	}

	private JsonObject register(Map<String, String> p) {
		String mid = get(p, "mid");
		if (mid.length() == 0 || get(p, "pwd").length() == 0) {
			return reply(false, "0006", "手机号和密码不能为空");
		}
		if (find("users", "mid", mid) != null) {
			return reply(false, "0004", "该手机号已注册");
		}
		int uid = 1000;
		for (JsonElement e : list("users")) {
			uid = Math.max(uid, num(str(e.getAsJsonObject(), "uid"), 0));
		}
		JsonObject user = new JsonObject();
		user.addProperty("uid", String.valueOf(uid + 1));
		user.addProperty("mid", mid);
		user.addProperty("pwd", get(p, "pwd").toLowerCase(Locale.US));
		user.addProperty("email", get(p, "email"));
		user.addProperty("point", "0");
		user.add("wantsee", new JsonArray());
		user.add("cinemas", new JsonArray());
		list("users").add(user);
		JsonObject out = reply(false, "0000", "注册成功");
		out.addProperty("uid", str(user, "uid"));
		return out;
	}

	private JsonObject findPassword(Map<String, String> p) {
		JsonObject user = find("users", "mid", get(p, "mid"));
		if (user == null) {
			return reply(false, "4002", "该手机号尚未注册");
		}
		if (str(user, "email").length() == 0) {
			return reply(false, "4003", "该账户没有登记邮箱");
		}
		return reply(false, "0000", "新密码已发送到您的手机,请注意查收");
	}

	private JsonObject changePassword(Map<String, String> p) {
		JsonObject user = find("users", "mid", get(p, "mid"));
		if (user == null || !str(user, "mid").equals(tokens.get(get(p, "ut")))) {
			return reply(false, "0003", "登录已失效,请重新登录");
		}
		if (!str(user, "pwd").equalsIgnoreCase(get(p, "pwd"))) {
			return reply(false, "0002", "原密码错误");
		}
		if (get(p, "newpwd").length() == 0) {
			return reply(false, "0006", "新密码不能为空");
		}
		user.addProperty("pwd", get(p, "newpwd").toLowerCase(Locale.US));
		return reply(false, "0000", "密码修改成功");
	}

	private JsonObject quit(Map<String, String> p) {
		tokens.values().removeAll(Collections.singleton(get(p, "mid")));
		return reply(false, "0000", "已退出登录");
	}

	private JsonObject myInfo(Map<String, String> p) {
		JsonObject user = find("users", "mid", get(p, "mid"));
		if (user == null || !str(user, "mid").equals(tokens.get(get(p, "ut")))) {
			return reply(false, "0003", "登录已失效,请重新登录");
		}
		JsonObject info = new JsonObject();
		info.addProperty("mid", str(user, "mid"));
		info.addProperty("balance", balance(user));
		info.addProperty("point", str(user, "point"));
		JsonObject out = reply(false, "0000", "");
		out.add("user", info);
		return out;
	}

	private JsonObject wantSee(Map<String, String> p) {
		JsonObject user = find("users", "mid", get(p, "mid"));
		if (user == null) {
			return reply(false, "0003", "请先登录");
		}
		JsonObject m = find("movies", "movid", get(p, "movid"));
		if (m == null) {
			return reply(false, "0001", "没有找到该影片");
		}
		JsonPrimitive movid = new JsonPrimitive(str(m, "movid"));
		if (user.getAsJsonArray("wantsee").contains(movid)) {
			return reply(false, "0007", "该影片已在您的想看列表中");
		}
		user.getAsJsonArray("wantsee").add(movid);
		m.addProperty("wantsee", m.get("wantsee").getAsInt() + 1);
		return reply(false, "0000", "添加成功");
	}

	private JsonObject myWantSee(Map<String, String> p) {
		JsonObject user = find("users", "mid", get(p, "mid"));
		if (user == null) {
			return reply(false, "0003", "请先登录");
		}
		JsonArray rows = new JsonArray();
		for (JsonElement e : user.getAsJsonArray("wantsee")) {
			JsonObject m = find("movies", "movid", e.getAsString());
			if (m != null) {
				JsonObject row = movieInfo(m);
				row.addProperty("isHot", m.get("on_day").getAsInt() <= 0 ? "1" : "0");
				rows.add(row);
			}
		}
		JsonObject out = reply(false, "0000", "");
		out.add("movie", rows);
		return out;
	}

	private JsonObject feedback(Map<String, String> p) {
		if (get(p, "content").trim().length() == 0) {
			return reply(false, "0005", "反馈内容不能为空");
		}
		JsonObject f = new JsonObject();
		f.addProperty("mid", get(p, "mid"));
		f.addProperty("content", get(p, "content"));
		f.addProperty("contact", get(p, "contact"));
		f.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		list("feedback").add(f);
		return reply(false, "0000", "感谢您的反馈,我们会尽快处理!");
	}

	private JsonObject activity(Map<String, String> p) {
		if ("news".equals(get(p, "method"))) {
			JsonObject notice = data.getAsJsonObject("notice");
			if (notice != null && notice.get("active").getAsBoolean()) {
				return reply(false, "0000", str(notice, "text"));
			}
			return reply(false, "0001", "暂无活动");
		}
		if ("getActivityByPla".equals(get(p, "method"))) {
			JsonObject out = reply(false, "0000", "");
			out.addProperty("active_url", base + str(data, "activity_page"));
			return out;
		}
		return null;
	}

	// the user's account records between startDate and endDate, newest first, page `page` of `limit`
	private JsonObject deposits(Map<String, String> p) {
		String mid = tokens.get(get(p, "userToken"));
		JsonObject user = mid == null ? null : find("users", "mid", mid);
		JsonObject result = new JsonObject();
		if (user == null) {
			result.addProperty("respCode", "401");
			result.addProperty("remark", "登录已失效,请重新登录");
		} else {
			List<JsonObject> all = new ArrayList<JsonObject>();
			for (JsonElement e : list("deposits")) {
				JsonObject d = e.getAsJsonObject();
				String date = day(-d.get("days_ago").getAsInt());
				if (str(d, "uid").equals(str(user, "uid")) && (get(p, "startDate").length() == 0 || date.compareTo(get(p, "startDate")) >= 0)
						&& (get(p, "endDate").length() == 0 || date.compareTo(get(p, "endDate")) <= 0)) {
					JsonObject row = copy(d, new JsonObject(), "remark", "amount", "donated_amount", "act", "pay_amount");
					row.addProperty("createdAt", date + " " + str(d, "clock"));
					all.add(row);
				}
			}
			Collections.sort(all, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return str(b, "createdAt").compareTo(str(a, "createdAt"));
				}
			});
			int limit = Math.max(1, num(get(p, "limit"), 10));
			int page = num(get(p, "page"), 1);
			JsonArray rows = new JsonArray();
			for (int i = (page - 1) * limit; i >= 0 && i < all.size() && i < page * limit; i++) {
				rows.add(all.get(i));
			}
			JsonObject pageinfo = new JsonObject();
			pageinfo.addProperty("total_page", String.valueOf((all.size() + limit - 1) / limit));
			JsonObject deposits = new JsonObject();
			if (all.size() == 1) {	// a single record comes as an object, none as no "deposit"
				deposits.add("deposit", all.get(0));
			} else if (all.size() > 1) {
				deposits.add("deposit", rows);
			}
			result.addProperty("respCode", "200");
			result.add("pageinfo", pageinfo);
			result.add("deposits", deposits);
		}
		JsonObject out = new JsonObject();
		out.add("result", result);
		return out;
	}

	// the gift page: a registered mobile gets the gift coupon once
	private String present(Map<String, String> p) {
		String mobile = get(p, "mobile");
		JsonObject gift = data.getAsJsonObject("present");
		boolean had = false;
		for (JsonElement e : list("coupons")) {
			had |= str(e.getAsJsonObject(), "mobile").equals(mobile) && str(e.getAsJsonObject(), "name").equals(str(gift, "name"));
		}
		String title = "领取成功";
		String text = str(gift, "name") + "已放入您的账户";
		if (find("users", "mid", mobile) == null) {
			title = "领取失败";
			text = "该手机号尚未注册";
		} else if (had) {
			title = "提示";
			text = "您已领取过" + str(gift, "name");
		} else {
			JsonObject coupon = copy(gift, new JsonObject(), "name", "endtime", "type");
			coupon.addProperty("mobile", mobile);
			list("coupons").add(coupon);
		}
		return html(title, text);
	}

	private JsonObject creditCards(Map<String, String> p) {
		String mobile = get(p, "mobile");
		JsonObject result = new JsonObject();
		if (find("users", "mid", mobile) == null) {
			result.addProperty("respCode", "1002");
			result.addProperty("remark", "该手机号尚未注册");
		} else {
			JsonArray cards = new JsonArray();
			for (JsonElement e : list("cards")) {
				JsonObject c = e.getAsJsonObject();
				if (str(c, "mobile").equals(mobile)) {
					cards.add(copy(c, new JsonObject(), "type", "state"));
				}
			}
			result.addProperty("respCode", "1000");
			result.addProperty("remark", "查询成功");
			result.add("creditcard", cards);
		}
		JsonObject out = new JsonObject();
		out.add("result", result);
		return out;
	}

	private JsonObject completeProfile(Map<String, String> p) {
		JsonObject user = find("users", "mid", get(p, "mid"));
		if (user == null) {
			return reply(false, "0003", "该手机号尚未注册");
		}
		for (String key : new String[] {"nickName", "sex", "introduction", "image"}) {
			user.addProperty(key, get(p, key));
		}
		return reply(false, "0000", "保存成功");
	}

	// the pay types; isTag marks the user's default (the first type until one is set)
	private JsonObject payTypes(Map<String, String> p) {
		JsonObject user = find("users", "mid", get(p, "mid"));
		if (user == null) {
			return reply(false, "0003", "该手机号尚未注册");
		}
		String payment = str(user, "payment").length() > 0 ? str(user, "payment") : str(list("pay_types").get(0).getAsJsonObject(), "pay_id");
		JsonArray types = new JsonArray();
		for (JsonElement e : list("pay_types")) {
			JsonObject type = copy(e.getAsJsonObject(), new JsonObject(), "pay_id", "pay_type");
			type.addProperty("isTag", str(type, "pay_id").equals(payment) ? "1" : "0");
			types.add(type);
		}
		JsonObject out = reply(false, "0000", "");
		out.add("types", types);
		return out;
	}

	private JsonObject setDefaultPayment(Map<String, String> p) {
		JsonObject user = find("users", "mid", get(p, "mid"));
		if (user == null) {
			return reply(false, "0003", "该手机号尚未注册");
		}
		if (find("pay_types", "pay_id", get(p, "payment")) == null) {
			return reply(false, "0008", "支付方式无效");
		}
		user.addProperty("payment", get(p, "payment"));
		return reply(false, "0000", "设置成功");
	}

	// the pay pages (WebView HTML): the recharge page, its recharge action and a purchase's record
	// HTML pages the app loads in its web views or posts for; the <title> tells the app the result
	private String page(String path, Map<String, String> p, HttpExchange ex) throws IOException {
		if (path.equals(str(data, "activity_page"))) {
			JsonObject notice = data.getAsJsonObject("notice");
			String more = notice.get("active").getAsBoolean() ? "<a href=\"fgml://showAlert?msg=" + encode(str(notice, "text")) + "\">活动详情</a>" : "";
			return html("精彩活动", more + "<a href=\"fgml://tel?mobile=400-123-4567\">活动咨询</a>");
		}
		String pay = base + "/webview/pay/";
		switch (path.substring(path.lastIndexOf('/') + 1)) {
		case "sysOrder.p":
			return order(p);
		case "rechargePage.p": {
			JsonObject user = find("users", "mid", get(p, "mobile"));
			if (user == null || !str(user, "uid").equals(get(p, "uid"))) {
				return html("用户信息有误", "");
			}
			if (!sessions.containsKey(get(p, "jsessionid"))) {
				String id = UUID.randomUUID().toString().replace("-", "");
				sessions.put(id, str(user, "mid"));
				ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
			}
			StringBuilder body = new StringBuilder("<p>账户余额：" + balance(user) + "元</p>");
			for (String yuan : new String[] {"50", "100"}) {
				body.append(link("fgml://open?url=" + URLEncoder.encode(pay + "recharge.p?amount=" + yuan + "00", "UTF-8") + "&userToken=1", "充值" + yuan + "元"));
			}
			body.append(link("fgml://showAlert?x=" + URLEncoder.encode("充值金额即时计入账户余额", "UTF-8"), "充值说明"));
			body.append(link("fgml://tel?x=4000000000", "客服电话"));
			return html("充值", body.toString());
		}
		case "recharge.p": {
			String mid = tokens.get(get(p, "userToken"));
			if (mid == null || !mid.equals(sessions.get(get(p, "jsessionid")))) {
				return html("登录已失效,请重新登录", "");
			}
			JsonObject user = find("users", "mid", mid);
			int cents = num(get(p, "amount"), 0);
			if (cents <= 0) {
				return html("充值金额无效", "");
			}
			JsonObject d = new JsonObject();
			d.addProperty("uid", str(user, "uid"));
			d.addProperty("days_ago", 0);
			d.addProperty("clock", new SimpleDateFormat("HH:mm:ss").format(new Date()));
			d.addProperty("act", "1");
			d.addProperty("remark", "账户充值");
			d.addProperty("amount", String.valueOf(cents));
			d.addProperty("donated_amount", "0");
			d.addProperty("pay_amount", String.valueOf(cents));
			list("deposits").add(d);
			return html("充值成功", "<p>账户余额：" + balance(user) + "元</p>"
					+ link(pay + "rechargePage.p?uid=" + str(user, "uid") + "&mobile=" + mid, "继续充值"));
		}
		case "buyRecord.p": {
			JsonObject t = find("transactions", "tid", get(p, "tranid"));
			if (t == null || !str(t, "uid").equals(get(p, "uid"))) {
				return html("没有找到该订单", "");
			}
			return html("购票记录", "<p>" + str(find("movies", "movid", str(t, "movid")), "name") + "</p><p>"
					+ str(find("cinemas", "cinid", str(t, "cinid")), "name") + "</p><p>" + str(t, "time") + "</p><p>"
					+ str(t, "amount") + "张 × " + str(t, "unitp") + "元</p>");
		}
		case "buyHelpPage.p": return html("购买帮助", "<p>选择影片、影院和场次，选好座位后提交订单并付款。</p>");
		case "bindOrConn.p": return bindPage(p);
		case "couponList.p": return couponPage(p);
		case "feed": return feed(p);
		case "present.p": return present(p);
		default: return null;
		}
	}

	private static String html(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
	}

	private static String link(String href, String text) {
		return "<p><a href=\"" + href + "\">" + text + "</a></p>";
	}

	// yuan with 2 decimals: the sum of the user's deposit amounts (cents)
	private String balance(JsonObject user) {
		long cents = 0;
		for (JsonElement e : list("deposits")) {
			if (str(e.getAsJsonObject(), "uid").equals(str(user, "uid"))) {
				cents += Long.parseLong(str(e.getAsJsonObject(), "amount"));
			}
		}
		return String.format(Locale.US, "%.2f", cents / 100.0);
	}

	// the card bind page: already bound, or the form to bind the user's card
	private String bindPage(Map<String, String> p) {
		JsonObject user = find("users", "mid", get(p, "mobile"));
		if (user == null || !str(user, "uid").equals(get(p, "uid"))) {
			return html("提示", "<p>用户信息有误</p>");
		}
		for (JsonElement e : list("cards")) {
			JsonObject c = e.getAsJsonObject();
			if (str(c, "mobile").equals(get(p, "mobile")) && str(c, "type").equals("cmb") && str(c, "state").equals("1")) {
				return html("已关联招行信用卡", "<p>您的账户已关联招行信用卡</p>");
			}
		}
		return html("关联招行信用卡", "<form action=\"bindOrConn.p\"><input name=\"cardNo\"/></form>");
	}

	private String couponPage(Map<String, String> p) {
		String mid = tokens.get(get(p, "userToken"));
		if (mid == null) {
			return html("提示", "<p>请先登录</p>");
		}
		StringBuilder rows = new StringBuilder();
		for (JsonElement e : list("coupons")) {
			JsonObject c = e.getAsJsonObject();
			if (str(c, "mobile").equals(mid)) {
				rows.append("<li>").append(str(c, "name")).append(" ").append(str(c, "endtime")).append("</li>");
			}
		}
		return html("您的优惠券", "<ul>" + rows + "</ul>");
	}

	// the share feed: a message is posted to the user's feed
	private String feed(Map<String, String> p) {
		if (get(p, "message").trim().length() == 0) {
			return html("分享失败", "<p>分享内容不能为空</p>");
		}
		JsonObject s = new JsonObject();
		s.addProperty("message", get(p, "message"));
		s.addProperty("target_url", get(p, "target_url"));
		list("shares").add(s);
		return html("分享成功", "<p>" + get(p, "message") + "</p>");
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private JsonObject movieInfo(JsonObject m) {
		String movid = str(m, "movid");
		JsonObject row = copy(m, new JsonObject(), "movid", "name", "director", "type", "wantsee");
		row.addProperty("url", poster(m));
		row.addProperty("average", average(movid));
		row.addProperty("count", String.valueOf(count("ratings", "movid", movid)));
		return row;
	}

	// sales figures of the movie in the city
	private JsonObject stats(JsonObject m, String city) {
		String movid = str(m, "movid");
		Set<String> cinemas = new HashSet<String>();
		String minPrice = null;
		for (JsonObject s : shows(city, null, movid)) {
			cinemas.add(str(s, "cinid"));
			if (minPrice == null || Double.parseDouble(str(s, "price")) < Double.parseDouble(minPrice)) {
				minPrice = str(s, "price");
			}
		}
		JsonObject row = new JsonObject();
		row.addProperty("movid", movid);
		if (minPrice != null) {
			row.addProperty("minPrice", minPrice);
		}
		row.addProperty("average", average(movid));
		row.addProperty("count", String.valueOf(count("ratings", "movid", movid)));
		row.addProperty("recordCount", String.valueOf(count("transactions", "movid", movid)));
		row.addProperty("wantsee", str(m, "wantsee"));
		row.addProperty("cinemaCount", String.valueOf(cinemas.size()));
		return row;
	}

	private String poster(JsonObject m) {
		return base + "/img/poster/" + str(m, "movid") + "/210";
	}

	// show times in the city, at the cinema, of the movie; null matches any
	private List<JsonObject> shows(String city, String cinid, String movid) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : list("shows")) {
			JsonObject s = e.getAsJsonObject();
			if ((city == null || str(find("cinemas", "cinid", str(s, "cinid")), "city").equals(city))
					&& (cinid == null || str(s, "cinid").equals(cinid)) && (movid == null || str(s, "movid").equals(movid))) {
				found.add(s);
			}
		}
		return found;
	}

	private String average(String movid) {
		double sum = 0;
		int n = 0;
		for (JsonElement e : list("ratings")) {
			if (str(e.getAsJsonObject(), "movid").equals(movid)) {
				sum += Double.parseDouble(str(e.getAsJsonObject(), "mark"));
				n++;
			}
		}
		return String.format(Locale.US, "%.1f", n == 0 ? 0 : sum / n);
	}

	private JsonObject rating(String movid, String uid) {
		for (JsonElement e : list("ratings")) {
			JsonObject r = e.getAsJsonObject();
			if (str(r, "movid").equals(movid) && str(r, "uid").equals(uid)) {
				return r;
			}
		}
		return null;
	}

	private int count(String key, String field, String value) {
		int n = 0;
		for (JsonElement e : list(key)) {
			n += str(e.getAsJsonObject(), field).equals(value) ? 1 : 0;
		}
		return n;
	}

	private boolean hasPurchase(String uid, String cinid) {
		for (JsonElement e : list("transactions")) {
			if (str(e.getAsJsonObject(), "uid").equals(uid) && str(e.getAsJsonObject(), "cinid").equals(cinid)) {
				return true;
			}
		}
		return false;
	}

	private static String areaName(JsonObject city, String area) {
		for (JsonElement e : city.getAsJsonArray("areas")) {
			if (str(e.getAsJsonObject(), "area").equals(area)) {
				return str(e.getAsJsonObject(), "name");
			}
		}
		return "";
	}

	private JsonArray list(String key) {
		return data.getAsJsonArray(key);
	}

	private JsonObject find(String key, String field, String value) {
		for (JsonElement e : list(key)) {
			if (str(e.getAsJsonObject(), field).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject copy(JsonObject from, JsonObject to, String... keys) {
		for (String key : keys) {
			to.addProperty(key, str(from, key));
		}
		return to;
	}

	private static JsonObject reply(boolean array, String code, String msg) {
		JsonObject state = new JsonObject();
		state.addProperty("respCode", code);
		state.addProperty("respMsg", msg);
		JsonObject out = new JsonObject();
		if (array) {
			JsonArray states = new JsonArray();
			states.add(state);
			out.add("state", states);
		} else {
			out.add("state", state);
		}
		return out;
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static String get(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v;
	}

	private static int num(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	// yyyy-MM-dd of today plus offset days
	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = num(i < x.length ? x[i] : "0", 0) - num(i < y.length ? y[i] : "0", 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static void addParams(String query, Map<String, String> p) throws IOException {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			if (key.length() > 0) {
				p.put(decode(key), decode(value));
			}
		}
	}

	private static String decode(String s) throws IOException {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
