/*
 * Stand-in for the city-guide site, which can't be had here. It serves what the app's
 * RemoteObjectHelper asks for and keeps what the app posts:
 *   GET  /android/update                      the update link given at start, or "0"
 *   GET  /android/nodes?from=N                the places of the places file whose nid is above N
 *   GET  /android/comments?nid=N&page=P       ten comments a page, newest first
 *   POST /android/comment  (nid, name, body)  stored in <store>/comments.json
 *   POST /android/node     (name, tel, addr, info)  stored in <store>/suggestions.json
 *   GET  /sites/default/files/imagecache/<preset>/<file>  the file from the images folder
 * It listens on 127.0.0.1; the app reaches it through the JVM's proxy properties.
 */
package cityguide;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityGuideSite {

	static final int PAGE = 10;
	/** Every field of a place, so that the app finds none of them missing. */
	static final String[] PLACE_TEXT = { "_id", "title", "body", "term", "tel", "addr", "website",
			"img1", "img2", "img3", "img4", "img5", "img6", "img7", "img8", "img9", "img10", "type",
			"term_feature", "term_food", "term_price", "term_ftype" };

	private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
	private final HttpServer server;
	private final String update;
	private final File places, images, comments, suggestions;

	public CityGuideSite(int port, String update, File places, File images, File store) throws IOException {
		this.update = update;
		this.places = places;
		this.images = images;
		store.mkdirs();
		comments = new File(store, "comments.json");
		suggestions = new File(store, "suggestions.json");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		if ("POST".equals(exchange.getRequestMethod()))
			params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
		try {
			if (path.equals("/android/update"))
				send(exchange, 200, "text/plain", update);
			else if (path.equals("/android/nodes"))
				send(exchange, 200, "application/json", gson.toJson(placesAfter(Integer.parseInt(params.get("from")))));
			else if (path.equals("/android/comments"))
				send(exchange, 200, "application/json", gson.toJson(commentPage(
						Integer.parseInt(params.get("nid")), Integer.parseInt(params.get("page")))));
			else if (path.equals("/android/comment"))
				send(exchange, 200, "text/plain", "" + addComment(params));
			else if (path.equals("/android/node"))
				send(exchange, 200, "text/plain", "" + addSuggestion(params));
			else if (path.startsWith("/sites/default/files/imagecache/"))
				sendImage(exchange, path.substring(path.lastIndexOf('/') + 1));
			else
				send(exchange, 404, "text/plain", "not found");
		} catch (RuntimeException e) {
			send(exchange, 400, "text/plain", "bad request: " + e);
		}
	}

	/** The places whose nid is above from, in the file's order, every field filled. */
	JsonArray placesAfter(int from) throws IOException {
		JsonArray result = new JsonArray();
		for (JsonElement e : read(places)) {
			JsonObject place = e.getAsJsonObject();
			if (place.get("nid").getAsInt() <= from)
				continue;
			for (String field : PLACE_TEXT)
				if (!place.has(field) || place.get(field).isJsonNull())
					place.addProperty(field, field.equals("_id") ? place.get("nid").getAsString() : "");
			if (!place.has("fav"))
				place.addProperty("fav", 0);
			result.add(place);
		}
		return result;
	}

	synchronized JsonArray commentPage(int nid, int page) throws IOException {
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonElement e : read(comments))
			if (e.getAsJsonObject().get("nid").getAsInt() == nid)
				mine.add(e.getAsJsonObject());
		mine.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
		JsonArray result = new JsonArray();
		for (int i = (page - 1) * PAGE; i >= 0 && i < mine.size() && i < page * PAGE; i++)
			result.add(mine.get(i));
		return result;
	}

	synchronized int addComment(Map<String, String> params) throws IOException {
		JsonArray all = read(comments);
		int id = 0;
		for (JsonElement e : all)
			id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
		JsonObject comment = new JsonObject();
		comment.addProperty("id", id + 1);
		comment.addProperty("nid", Integer.parseInt(params.get("nid")));
		comment.addProperty("name", params.get("name"));
		comment.addProperty("body", params.get("body"));
		all.add(comment);
		Files.write(comments.toPath(), gson.toJson(all).getBytes(StandardCharsets.UTF_8));
		return id + 1;
	}

	synchronized int addSuggestion(Map<String, String> params) throws IOException {
		JsonArray all = read(suggestions);
		JsonObject place = new JsonObject();
		for (String field : new String[] { "name", "tel", "addr", "info" })
			place.addProperty(field, params.get(field));
		all.add(place);
		Files.write(suggestions.toPath(), gson.toJson(all).getBytes(StandardCharsets.UTF_8));
		return all.size();
	}

	private void sendImage(HttpExchange exchange, String name) throws IOException {
		File file = new File(images, name);
		if (name.isEmpty() || !file.isFile()) {
			send(exchange, 404, "text/plain", "no image " + name);
			return;
		}
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
		send(exchange, 200, type, Files.readAllBytes(file.toPath()));
	}

	private static JsonArray read(File file) throws IOException {
		if (!file.isFile())
			return new JsonArray();
		return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> params = new HashMap<String, String>();
		if (query == null || query.isEmpty())
			return params;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return params;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		send(exchange, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * --port N --update LINK|0 --places FILE --images DIR --store DIR
	 */
	public static void main(String[] args) throws IOException {
		Map<String, String> options = new HashMap<String, String>();
		for (int i = 0; i + 1 < args.length; i += 2)
			options.put(args[i], args[i + 1]);
		CityGuideSite site = new CityGuideSite(Integer.parseInt(options.getOrDefault("--port", "8089")),
				options.getOrDefault("--update", "0"), new File(options.getOrDefault("--places", "places.json")),
				new File(options.getOrDefault("--images", "images")), new File(options.getOrDefault("--store", "store")));
		System.out.println("city-guide site stand-in on 127.0.0.1:" + site.port());
	}
}
