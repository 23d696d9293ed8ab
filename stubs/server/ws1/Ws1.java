// Stand-in for the land office's web service ws1.asmx, which can't be had here: it answers the
// app's form-encoded POSTs with JSON computed from the data in stubs/server/ws1.json. The app
// reaches it through the JVM's proxy settings (http.proxyHost / http.proxyPort).
// Alone: java stubs/server/ws1/Ws1.java [port]
package ws1;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Ws1 implements HttpHandler {
	public static final String DATA = "stubs/server/ws1.json";
	private static final String[] KINDS = { "Hospital", "School", "Park", "Market", "BigMarket" };

	private final Map<String, Object> data;

	@SuppressWarnings("unchecked")
	public Ws1(String dataFile) throws IOException {
		data = (Map<String, Object>) new Json(new String(Files.readAllBytes(Paths.get(dataFile)),
				StandardCharsets.UTF_8)).value();
	}

	/** Serves on the loopback address; port 0 takes a free one. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/ttgis/webservice/ws1.asmx/", new Ws1(DATA));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("ws1 on 127.0.0.1:" + server.getAddress().getPort());
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(),
				StandardCharsets.UTF_8));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (method.equals("getNews"))
			answer.put("data", data.get("news"));
		else if (method.equals("GetData"))
			answer.put("HouseItem", near("HouseItem", form, Double.parseDouble(form.get("lowprice")),
					Double.parseDouble(form.get("upperPrice"))));
		for (String kind : KINDS)
			if (method.equals("Get" + kind + "Data"))
				answer.put("LifeItem", near(kind, form, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY));
		byte[] body = Json.write(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(answer.isEmpty() ? 404 : 200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The items of that list within "distance" metres of lat/lng whose TOTPRICE, if any, lies in [low, high]. */
	@SuppressWarnings("unchecked")
	private List<Object> near(String list, Map<String, String> form, double low, double high) {
		double lat = Double.parseDouble(form.get("lat")), lng = Double.parseDouble(form.get("lng"));
		double distance = Double.parseDouble(form.get("distance"));
		List<Object> found = new ArrayList<Object>();
		for (Object o : (List<Object>) data.get(list)) {
			Map<String, Object> item = (Map<String, Object>) o;
			double price = item.containsKey("TOTPRICE") ? Double.parseDouble((String) item.get("TOTPRICE")) : low;
			if (metres(lat, lng, Double.parseDouble((String) item.get("LAT")),
					Double.parseDouble((String) item.get("LNG"))) <= distance && price >= low && price <= high)
				found.add(item);
		}
		return found;
	}

	/** Great-circle distance (haversine). */
	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371008.8 * Math.asin(Math.sqrt(a));
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return form;
	}

	/** A small JSON reader and writer: objects, arrays and strings; other values stay as their text. */
	static class Json {
		private final String text;
		private int pos;

		Json(String text) {
			this.text = text;
		}

		Object value() {
			skip();
			char c = text.charAt(pos);
			if (c == '{') {
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				pos++;
				while (skip() != '}') {
					String key = (String) value();
					skip();
					pos++; // ':'
					map.put(key, value());
					if (skip() == ',')
						pos++;
				}
				pos++;
				return map;
			}
			if (c == '[') {
				List<Object> list = new ArrayList<Object>();
				pos++;
				while (skip() != ']') {
					list.add(value());
					if (skip() == ',')
						pos++;
				}
				pos++;
				return list;
			}
			if (c == '"') {
				StringBuilder sb = new StringBuilder();
				for (pos++; text.charAt(pos) != '"'; pos++) {
					char ch = text.charAt(pos);
					if (ch == '\\') {
						ch = text.charAt(++pos);
						if (ch == 'u') {
							ch = (char) Integer.parseInt(text.substring(pos + 1, pos + 5), 16);
							pos += 4;
						} else if (ch == 'n')
							ch = '\n';
					}
					sb.append(ch);
				}
				pos++;
				return sb.toString();
			}
			int start = pos;
			while (pos < text.length() && ",}] \n\r\t".indexOf(text.charAt(pos)) < 0)
				pos++;
			return new StringBuilder(text.substring(start, pos));
		}

		private char skip() {
			while (Character.isWhitespace(text.charAt(pos)))
				pos++;
			return text.charAt(pos);
		}

		@SuppressWarnings("unchecked")
		static String write(Object value) {
			StringBuilder sb = new StringBuilder();
			if (value instanceof Map) {
				for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet())
					sb.append(sb.length() == 0 ? "{" : ",").append(write(e.getKey())).append(':')
							.append(write(e.getValue()));
				return sb.length() == 0 ? "{}" : sb.append('}').toString();
			}
			if (value instanceof List) {
				for (Object o : (List<Object>) value)
					sb.append(sb.length() == 0 ? "[" : ",").append(write(o));
				return sb.length() == 0 ? "[]" : sb.append(']').toString();
			}
			if (value instanceof String) {
				sb.append('"');
				for (char ch : ((String) value).toCharArray())
					sb.append(ch == '"' || ch == '\\' ? "\\" + ch : ch == '\n' ? "\\n" : String.valueOf(ch));
				return sb.append('"').toString();
			}
			return String.valueOf(value);
		}
	}
}
