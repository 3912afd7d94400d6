/*
 * Wraps the site's HTTP interface in static calls that never throw. update, getNodes and
 * getComments GET a path under SITE, and the last two parse the answer with one shared Gson into
 * model arrays. sendNode and postComment POST a URL-encoded form built by form. All of them go
 * through request, which opens a fresh connection per call with 15-second timeouts and always
 * disconnects. Every exception, including a non-200 status or unparsable JSON, becomes "0", an
 * empty list or a printed stack trace. Each call blocks until the answer arrives or a timeout
 * passes.
 */
package com.torrolin.doremond.service;

import com.google.gson.Gson;
import com.torrolin.model.Comment;
import com.torrolin.model.Node;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Talks to the city-guide site. Any failure gives "0" or an empty list, which the callers handle.
 */
public class RemoteObjectHelper {

	static final String SITE = "http://www.cityguide.example/android/";
	private static final Gson gson = new Gson();

	/**
	 * The link of an update to announce, or "0" for none.
	 */
	public static String update() {
		try {
			// trim drops surrounding whitespace, so an answer body of "0" followed by a newline
			// still equals "0".
			return request("update", null).trim();
		} catch (Exception e) {
			return "0";
		}
	}

	/**
	 * The places whose nid is above latestnode, each with its _id, so that it can be stored.
	 */
	public static List<Node> getNodes(int latestnode) {
		try {
			// The array is wrapped in a new ArrayList so callers may add to or remove from it. An
			// empty body makes fromJson return null, and the resulting NullPointerException from
			// Arrays.asList lands in the catch.
			return new ArrayList<Node>(Arrays.asList(gson.fromJson(
					request("nodes?from=" + latestnode, null), Node[].class)));
		} catch (Exception e) {
			return new ArrayList<Node>();
		}
	}

	/**
	 * Suggests a new place to the site.
	 */
	public static void sendNode(String name, String tel, String addr, String info) {
		try {
			// Pairs go as name then value; form encodes only the values.
			request("node", form("name", name, "tel", tel, "addr", addr, "info", info));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One page of a place's comments; pages count from 1.
	 */
	public static List<Comment> getComments(int nid, int page) {
		try {
			return new ArrayList<Comment>(Arrays.asList(gson.fromJson(
					request("comments?nid=" + nid + "&page=" + page, null), Comment[].class)));
		} catch (Exception e) {
			return new ArrayList<Comment>();
		}
	}

	public static void postComment(int nid, String name, String body) {
		try {
			// nid is turned into text because form takes only strings.
			request("comment", form("nid", "" + nid, "name", name, "body", body));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String form(String... pairs) throws Exception {
		StringBuilder form = new StringBuilder();
		// Walks the pairs two at a time, so an odd count reads past the end and throws, as does a
		// null value in URLEncoder; the callers then print the stack trace. Example: ("nid", "7",
		// "name", "a b") gives nid=7&name=a+b.
		for (int i = 0; i < pairs.length; i += 2)
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
					.append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		return form.toString();
	}

	/**
	 * GETs the path, or POSTs the form to it when one is given, and returns the answer's text.
	 */
	private static String request(String path, String form) throws Exception {
		// When the http.proxyHost and http.proxyPort system properties are set, as the tests set
		// them, HttpURLConnection sends this request to that proxy.
		HttpURLConnection connection = (HttpURLConnection) new URL(SITE + path).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		try {
			if (form != null) {
				// doOutput makes the connection send a POST; without a form the request stays a
				// GET.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(form.getBytes("UTF-8"));
				}
			}
			// getResponseCode sends the request, with any body already written, and waits for the
			// status.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new Exception("HTTP " + connection.getResponseCode());
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream text = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				// read blocks until at least one byte arrives or returns -1 at the end, so the
				// loop stops only at the end of the stream.
				for (int n; (n = in.read(buffer)) > 0;)
					text.write(buffer, 0, n);
				// Decoding once at the end keeps multi-byte UTF-8 characters whole even when one
				// straddles two buffer reads.
				return text.toString("UTF-8");
			}
		} finally {
			// Runs on every path, including the thrown status and read failures.
			connection.disconnect();
		}
	}
}
