// Part of the stub server that stands in for the app's backend: one request, its parameters and its reply.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;

public class Request {

	public final String path;
	public final String method;
	/** A POST request's body (a form, or a picture), or empty. */
	public final byte[] body;
	private final Map<String, String> params = new HashMap<String, String>();
	private final HttpExchange exchange;

	Request(HttpExchange exchange) throws IOException {
		this.exchange = exchange;
		path = exchange.getRequestURI().getRawPath();
		method = exchange.getRequestMethod();
		// the apps put most values unencoded into the query: keep '+' as it is there
		parse(exchange.getRequestURI().getRawQuery(), false);
		InputStream in = exchange.getRequestBody();
		body = method.equals("POST") ? in.readAllBytes() : new byte[0];
		if (method.equals("POST") && !header("Content-Type").startsWith("image/"))
			parse(new String(body, StandardCharsets.UTF_8), true);
	}

	/** The value of a query or form parameter, or "" if absent. */
	public String param(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	/** A query parameter that the app encodes with URLEncoder ('+' stands for a space). */
	public String text(String name) {
		return param(name).replace('+', ' ');
	}

	public int intParam(String name, int fallback) {
		try {
			return Integer.parseInt(param(name).trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** A request header, or "" if absent. */
	public String header(String name) {
		String value = exchange.getRequestHeaders().getFirst(name);
		return value == null ? "" : value;
	}

	/** Sends the status and headers (type, length and name/value pairs) and returns the body's stream. */
	public OutputStream stream(int status, String type, long length, String... headers) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		for (int i = 0; i + 1 < headers.length; i += 2)
			exchange.getResponseHeaders().set(headers[i], headers[i + 1]);
		exchange.sendResponseHeaders(status, length == 0 ? -1 : length);
		return exchange.getResponseBody();
	}

	/**
	 * Sends a JSON reply whole, or, for the Flow API when a test asks (Store.streamReplies, Store.cutNextReply),
	 * as a streaming server does: in two chunks without a length, the first ending inside the first character
	 * of several bytes; or with its length, dropping the connection after that first chunk.
	 */
	public void json(JSONObject reply) throws IOException {
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		boolean flow = path.startsWith(FlowServer.FLOW);
		boolean cut = flow && Store.cut(path.substring(FlowServer.FLOW.length()), param("type"));
		if (!cut && !(flow && Store.streamed())) {
			send(200, "application/json; charset=utf-8", body);
			return;
		}
		int split = body.length / 2;
		for (int i = 0; i < body.length; i++) {
			if (body[i] < 0) {
				split = i + 1;
				break;
			}
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, cut ? body.length : 0);
		OutputStream out = exchange.getResponseBody();
		out.write(body, 0, split);
		out.flush();
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		if (cut)
			return; // the stream stays short of its length: closing the exchange drops the connection
		out.write(body, split, body.length - split);
		out.close();
	}

	public void html(String page) throws IOException {
		send(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	public void send(int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private void parse(String text, boolean form) {
		if (text == null)
			return;
		for (String pair : text.split("&")) {
			if (pair.length() == 0)
				continue;
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			if (form) {
				name = name.replace('+', ' ');
				value = value.replace('+', ' ');
			}
			params.put(decode(name), decode(value));
		}
	}

	/** Decodes %XX escapes as UTF-8; a '%' not followed by two hex digits stays as it is. */
	static String decode(String text) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int i = 0;
		while (i < text.length()) {
			if (text.charAt(i) == '%' && i + 2 < text.length()
					&& Character.digit(text.charAt(i + 1), 16) >= 0 && Character.digit(text.charAt(i + 2), 16) >= 0) {
				bytes.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
				i += 3;
			} else {
				int end = text.offsetByCodePoints(i, 1);
				bytes.writeBytes(text.substring(i, end).getBytes(StandardCharsets.UTF_8));
				i = end;
			}
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}
}
