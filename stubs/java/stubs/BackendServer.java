/*
 * Stand-in for the app's own backend server (companies, company info, departments, members, sign
 * records, reminders, rules, locations, place suggestions, photo storage), which can't be had here.
 * A JDK-only HTTP server that keeps its state in memory. DataController POSTs form fields to
 * <base>/<route> and gets {"code":"200","data":...} back ("400" on refusal); photos are POSTed
 * as JPEG to <base>/upload and served by GET <base>/photo/<fileName>.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer implements HttpHandler {

	private static HttpServer server;

	private final Map<String, Map<String, String>> companies = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, Map<String, String>> departments = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, Map<String, String>> members = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, Map<String, String>> infos = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, Map<String, String>> rules = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, Map<String, String>> reminds = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, Map<String, String>> locations = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, Map<String, String>> records = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, byte[]> photos = new LinkedHashMap<String, byte[]>();
	private int nextID = 10;

	/** Starts the server on 127.0.0.1 (port 0 = a free one) once per JVM; returns the bound port. */
	public static synchronized int start(int port) throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", new BackendServer());
			server.start();
		}
		return server.getAddress().getPort();
	}

	BackendServer() {
		// the test company of the login screen's test button
		put(companies, "5", "companyID", "5", "companyName", "体验群组", "contactName", "", "phoneNumber", "");
		put(departments, "2", "departmentID", "2", "companyID", "5", "departmentName", "体验部门");
		rule("5");
	}

	private static Map<String, String> put(Map<String, Map<String, String>> table, String id, String... kv) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			row.put(kv[i], kv[i + 1]);
		}
		table.put(id, row);
		return row;
	}

	private String id() {
		return String.valueOf(nextID++);
	}

	private static List<Map<String, String>> where(Map<String, Map<String, String>> table, String key, String value) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : table.values()) {
			if (row.get(key).equals(value)) {
				list.add(row);
			}
		}
		return list;
	}

	private static String phone(String phone) {
		return phone.replaceAll("[\\s-]", "").replaceFirst("^\\+86", "");
	}

	private static long number(String s, long fallback) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	private Map<String, String> rule(String companyID) {
		Map<String, String> rule = rules.get(companyID);
		return rule != null ? rule : put(rules, companyID, "ruleID", id(), "companyID", companyID,
				"goToWork", "32400", "goOffWork", "64800", "minimumHours", "0");
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/photo/";
		byte[] reply;
		String type = "application/json; charset=UTF-8";
		int status = 200;
		synchronized (this) {
			if (path.startsWith("photo/")) {
				reply = photos.get(path.substring(6));
				type = "image/jpeg";
				if (reply == null) {
					reply = new byte[0];
					status = 404;
				}
			} else {
				byte[] body = read(ex.getRequestBody());
				Object data;
				if (path.equals("upload")) {
					String name = "photo" + id() + ".jpg";
					photos.put(name, body);
					data = row("url", base + name, "fileName", name);
				} else {
					List<String[]> form = new ArrayList<String[]>();
					for (String pair : new String(body, "UTF-8").split("&")) {
						String[] kv = pair.split("=", 2);
						if (kv.length == 2) {
							form.add(new String[] { kv[0], URLDecoder.decode(kv[1], "UTF-8") });
						}
					}
					data = answer(path, form, base);
				}
				reply = ("{\"code\":\"" + (data == null ? "400" : "200") + "\",\"data\":" + json(data) + "}").getBytes("UTF-8");
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
		OutputStream os = ex.getResponseBody();
		os.write(reply);
		os.close();
	}

	static byte[] read(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int len; (len = is.read(buffer)) > 0;) {
			bos.write(buffer, 0, len);
		}
		return bos.toByteArray();
	}

	private static Map<String, String> row(String... kv) {
		return put(new LinkedHashMap<String, Map<String, String>>(), "", kv);
	}

	/** The reply's data for a route, or null to refuse it. */
	private Object answer(String path, List<String[]> form, String base) {
		// a missing field reads as ""
		Map<String, String> p = new LinkedHashMap<String, String>() {
			@Override
			public String get(Object key) {
				return containsKey(key) ? super.get(key) : "";
			}
		};
		for (String[] kv : form) {
			p.put(kv[0], kv[1]);
		}
		String userID = p.get("userID");
		String companyID = p.get("companyID");
		Map<String, String> member = members.get(userID);
		if (path.equals("login")) {
			for (Map<String, String> c : where(companies, "companyName", p.get("companyName").trim())) {
				for (Map<String, String> m : where(members, "companyID", c.get("companyID"))) {
					if (m.get("phoneNumber").equals(phone(p.get("phoneNumber")))) {
						Map<String, String> data = new LinkedHashMap<String, String>(m);
						data.put("companyName", c.get("companyName"));
						return data;
					}
				}
			}
			return null;
		} else if (path.equals("registCompany")) {
			String name = p.get("companyName").trim();
			if (name.length() == 0 || !where(companies, "companyName", name).isEmpty()) {
				return null;
			}
			String id = id();
			String departmentID = id();
			put(companies, id, "companyID", id, "companyName", name, "contactName", p.get("contactName"),
					"phoneNumber", phone(p.get("phoneNumber")));
			put(departments, departmentID, "departmentID", departmentID, "companyID", id, "departmentName", "默认部门");
			rule(id);
			return row("companyID", id, "departmentID", departmentID);
		} else if (path.equals("addMember")) {
			if (!companies.containsKey(companyID)) {
				return null;
			}
			String phone = phone(p.get("phoneNumber"));
			for (Map<String, String> m : where(members, "companyID", companyID)) {
				if (m.get("phoneNumber").equals(phone)) {
					return row("userID", m.get("userID"));
				}
			}
			// a department of another company (or none) puts the member in the company's first one
			Map<String, String> department = departments.get(p.get("departmentID"));
			List<Map<String, String>> own = where(departments, "companyID", companyID);
			String departmentID = department != null && department.get("companyID").equals(companyID) ? department.get("departmentID")
					: own.isEmpty() ? "" : own.get(0).get("departmentID");
			String id = id();
			put(members, id, "userID", id, "name", p.get("name"), "phoneNumber", phone, "companyID", companyID,
					"departmentID", departmentID, "admin", "1".equals(p.get("admin")) ? "1" : "0",
					"faceID", "", "imageID", "", "fileName", "");
			String[][] defaults = { { "32400", "上班打卡" }, { "43200", "午休打卡" }, { "50400", "下午上班打卡" }, { "64800", "下班打卡" } };
			for (String[] d : defaults) {
				String remindID = id();
				put(reminds, remindID, "remindID", remindID, "userID", id, "remindTime", d[0], "remindTitle", d[1],
						"remindMessage", "该打卡了", "remindAvailable", "1", "weekendRemind", "0");
			}
			return row("userID", id);
		} else if (path.equals("fileURL")) {
			return row("imageUrl", base);
		} else if (path.equals("searchRecord")) {
			long begin = number(p.get("beginDate"), 0);
			long end = number(p.get("endDate"), Long.MAX_VALUE);
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (Map<String, String> r : where(records, "userID", userID)) {
				long date = number(r.get("dateSign"), 0);
				if (date >= begin && date <= end) {
					int i = list.size();
					while (i > 0 && number(list.get(i - 1).get("dateSign"), 0) > date) {
						i--;
					}
					list.add(i, new LinkedHashMap<String, String>(r));
				}
			}
			SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
			for (int i = 0; i < list.size(); i++) {
				Map<String, String> r = list.get(i);
				Map<String, String> previous = i == 0 ? null : list.get(i - 1);
				r.put("sameDay", previous != null && day.format(new Date(number(r.get("dateSign"), 0) * 1000))
						.equals(day.format(new Date(number(previous.get("dateSign"), 0) * 1000))) ? "1" : "0");
				r.put("samePlace", previous != null && r.get("locationName").equals(previous.get("locationName")) ? "1" : "0");
			}
			return list;
		} else if (path.equals("addSign")) {
			if (member == null) {
				return null;
			}
			String place = "未知地点";
			double best = Double.MAX_VALUE;
			double lat = coordinate(p.get("latitude")), lng = coordinate(p.get("longitude"));
			for (Map<String, String> l : where(locations, "companyID", member.get("companyID"))) {
				double dLat = coordinate(l.get("latitude")) - lat, dLng = coordinate(l.get("longitude")) - lng;
				if (dLat * dLat + dLng * dLng < best) {
					best = dLat * dLat + dLng * dLng;
					place = l.get("locationName");
				}
			}
			String id = id();
			put(records, id, "userID", userID, "fileName", p.get("fileName"), "dateSign", p.get("dateSign"),
					"distance", p.get("distance"), "latitude", p.get("latitude"), "longitude", p.get("longitude"),
					"additional", p.get("additional"), "locationName", place);
			return row();
		} else if (path.equals("listMember")) {
			Calendar today = Calendar.getInstance();
			today.set(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);
			long begin = today.getTimeInMillis() / 1000;
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (Map<String, String> m : where(members, "companyID", companyID)) {
				Map<String, String> copy = new LinkedHashMap<String, String>(m);
				copy.put("status", "0");
				for (Map<String, String> r : where(records, "userID", m.get("userID"))) {
					long date = number(r.get("dateSign"), 0);
					if (date >= begin && date < begin + 86400) {
						copy.put("status", "1");
					}
				}
				list.add(copy);
			}
			return list;
		} else if (path.equals("updatePhoto") || path.equals("resetMember")) {
			if (member == null) {
				return null;
			}
			boolean reset = path.equals("resetMember");
			member.put("imageID", reset ? "" : p.get("imageID"));
			member.put("faceID", reset ? "" : p.get("faceID"));
			member.put("fileName", reset ? "" : p.get("fileName"));
			return row();
		} else if (path.equals("updateMember")) {
			String phone = phone(p.get("phoneNumber"));
			if (member == null || !companies.containsKey(companyID)) {
				return null;
			}
			for (Map<String, String> m : where(members, "companyID", companyID)) {
				if (m != member && m.get("phoneNumber").equals(phone)) {
					return null;
				}
			}
			member.putAll(row("name", p.get("name"), "phoneNumber", phone, "companyID", companyID,
					"admin", "1".equals(p.get("admin")) ? "1" : "0"));
			return row();
		} else if (path.equals("updateMembers")) {
			for (int i = 0; i + 1 < form.size(); i += 2) {
				if (!members.containsKey(form.get(i)[1]) || !departments.containsKey(form.get(i + 1)[1])) {
					return null;
				}
			}
			for (int i = 0; i + 1 < form.size(); i += 2) {
				members.get(form.get(i)[1]).put("departmentID", form.get(i + 1)[1]);
			}
			return row();
		} else if (path.equals("deleteMember")) {
			return members.remove(userID) == null ? null : row();
		} else if (path.equals("listDepartment")) {
			return where(departments, "companyID", companyID);
		} else if (path.equals("addDepartment") || path.equals("updateDepartment")) {
			String name = p.get("departmentName").trim();
			Map<String, String> department = departments.get(p.get("departmentID"));
			String owner = department != null ? department.get("companyID") : companyID;
			if (name.length() == 0 || !companies.containsKey(owner)
					|| (path.equals("updateDepartment") && department == null)) {
				return null;
			}
			for (Map<String, String> d : where(departments, "companyID", owner)) {
				if (d != department && d.get("departmentName").equals(name)) {
					return null;
				}
			}
			if (department == null) {
				String id = id();
				department = put(departments, id, "departmentID", id, "companyID", owner, "departmentName", name);
			}
			department.put("departmentName", name);
			return row("departmentID", department.get("departmentID"));
		} else if (path.equals("deleteDepartment")) {
			String id = p.get("departmentID");
			if (!departments.containsKey(id) || !where(members, "departmentID", id).isEmpty()) {
				return null;
			}
			departments.remove(id);
			return row();
		} else if (path.equals("addInfo")) {
			if (!companies.containsKey(companyID)) {
				return null;
			}
			String id = id();
			put(infos, id, "infoID", id, "companyID", companyID, "infoKey", p.get("infoKey"), "infoValue", p.get("infoValue"));
			return row("infoID", id);
		} else if (path.equals("updateInfo")) {
			Map<String, String> info = infos.get(p.get("infoID"));
			if (info == null) {
				return null;
			}
			info.putAll(row("infoKey", p.get("infoKey"), "infoValue", p.get("infoValue")));
			return row();
		} else if (path.equals("listInfo")) {
			return where(infos, "companyID", companyID);
		} else if (path.equals("selectRule") || path.equals("updateRule")) {
			if (!companies.containsKey(companyID)) {
				return null;
			}
			Map<String, String> rule = rule(companyID);
			if (path.equals("updateRule")) {
				if (number(p.get("minimumHours"), -1) < 0) {
					return null;
				}
				rule.put("goToWork", String.valueOf(number(p.get("goToWork"), 0)));
				rule.put("goOffWork", String.valueOf(number(p.get("goOffWork"), 0)));
				rule.put("minimumHours", String.valueOf(number(p.get("minimumHours"), 0)));
			}
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			list.add(rule);
			return list;
		} else if (path.equals("selectRemind")) {
			return where(reminds, "userID", userID);
		} else if (path.equals("updateRemind")) {
			Map<String, String> remind = reminds.get(p.get("remindID"));
			if (remind == null) {
				return null;
			}
			remind.putAll(row("remindTime", p.get("remindTime"), "remindTitle", p.get("remindTitle"), "remindMessage",
					p.get("remindMessage"), "remindAvailable", p.get("remindAvailable"), "weekendRemind", p.get("weekendRemind")));
			return row();
		} else if (path.equals("listLocation")) {
			return where(locations, "companyID", companyID);
		} else if (path.equals("addLocation") || path.equals("updateLocation")) {
			Map<String, String> location = locations.get(p.get("locationID"));
			if (p.get("latitude").length() == 0 || p.get("longitude").length() == 0
					|| (path.equals("addLocation") ? !companies.containsKey(companyID) : location == null)) {
				return null;
			}
			String id = location != null ? location.get("locationID") : id();
			put(locations, id, "locationID", id, "companyID", location != null ? location.get("companyID") : companyID,
					"city", p.get("city"), "district", p.get("district"), "locationName", p.get("locationName"),
					"latitude", p.get("latitude"), "longitude", p.get("longitude"));
			return row("locationID", id);
		} else if (path.equals("deleteLocation")) {
			return locations.remove(p.get("locationID")) == null ? null : row();
		} else if (path.equals("suggestPlaces")) {
			// places named after the word, spread around a point derived from it
			String word = p.get("keyword").trim();
			String[] districts = { "黄浦区", "徐汇区", "静安区", "浦东新区" };
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (String suffix : word.length() == 0 ? new String[0]
					: new String[] { "", "大厦", "广场", "路", "地铁站" }) {
				int hash = (word + suffix).hashCode() & 0x7fffffff;
				list.add(row("name", word + suffix, "city", "上海市", "district", districts[hash % districts.length],
						"latitude", String.valueOf((311000 + hash % 2000) / 10000.0),
						"longitude", String.valueOf((1213000 + hash / 2000 % 3000) / 10000.0)));
			}
			return list;
		}
		return null;
	}

	private static double coordinate(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}

	@SuppressWarnings("unchecked")
	private static String json(Object o) {
		StringBuilder sb = new StringBuilder();
		if (o instanceof Map) {
			for (Map.Entry<String, String> e : ((Map<String, String>) o).entrySet()) {
				sb.append(sb.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
			}
			return sb.length() == 0 ? "{}" : sb.append('}').toString();
		} else if (o instanceof Collection) {
			for (Object item : (Collection<Object>) o) {
				sb.append(sb.length() == 0 ? "[" : ",").append(json(item));
			}
			return sb.length() == 0 ? "[]" : sb.append(']').toString();
		} else if (o == null) {
			return "null";
		}
		sb.append('"');
		for (char c : o.toString().toCharArray()) {
			sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return sb.append('"').toString();
	}
}
