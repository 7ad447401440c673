// Part of the stub server that stands in for the app's backend: binds the ports and routes requests by path.
package stubserver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

public class FlowServer implements HttpHandler {

	/** Path prefix of the flowcloud app's calls (GET, query string). */
	public static final String FLOWCLOUD = "/flow-api-safe/api/";
	/** Path prefix of the Flow app's calls (POST, form body). */
	public static final String FLOW = "/flow-api/api/";

	static final String KEY_STORE = "stubs/server.p12";
	static final char[] KEY_PASSWORD = "changeit".toCharArray();

	private static final List<Entry> routes = new ArrayList<Entry>();
	private static final List<HttpServer> servers = new ArrayList<HttpServer>();
	private static final Set<String> plainPaths = ConcurrentHashMap.newKeySet();
	private static boolean started;

	/** Starts the server unless it runs, on 127.0.0.1 ports 80 (http), 443 and 8080 (https; 8080 is the SMS gateway's). */
	public static synchronized void start() {
		if (started)
			return;
		if (routes.isEmpty()) {
			// one line per area
			ObnevanAccountApi.register();
			ObnevanSetupApi.register();
			ObnevanModulesApi.register();
			ObnevanFlowApi.register();
			SmsGateway.register();
			FlowAccountApi.register();
			ObnevanRegisterApi.register();
			FlowExchangeApi.register();
			FlowMallApi.register();
			CardGame.register();
		}
		try {
			ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
				Thread thread = new Thread(runnable, "stub-server");
				thread.setDaemon(true);
				return thread;
			});
			FlowServer handler = new FlowServer();
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
			http.createContext("/", handler);
			http.setExecutor(executor);
			http.start();
			servers.add(http);
			HttpsConfigurator tls = new HttpsConfigurator(sslContext());
			for (int port : new int[] { 443, 8080 }) {
				HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
				https.setHttpsConfigurator(tls);
				https.createContext("/", handler);
				https.setExecutor(executor);
				https.start();
				servers.add(https);
			}
		} catch (Exception e) {
			throw new IllegalStateException("stub server did not start", e);
		}
		started = true;
	}

	/** Stops listening, as a backend that is down; start() brings it back with its state. */
	public static synchronized void stop() {
		for (HttpServer server : servers)
			server.stop(0);
		servers.clear();
		started = false;
	}

	/**
	 * Registers a route. {@code path} is a regular expression matched against the whole path;
	 * {@code type} (or null for any) must equal the request's "type" parameter.
	 * A path that matches a route but none of its types answers {"result":"-1","msg":"不支持"}.
	 */
	public static synchronized void route(String path, String type, Route route) {
		routes.add(new Entry(Pattern.compile(path), type, route));
	}

	/** Whether a request for this path has come over plain http (only a test's own call reads it). */
	public static boolean cameInPlain(String path) {
		return plainPaths.contains(path);
	}

	private static synchronized Route find(Request request, boolean[] pathKnown) {
		for (Entry entry : routes) {
			if (entry.path.matcher(request.path).matches()) {
				pathKnown[0] = true;
				if (entry.type == null || entry.type.equals(request.param("type")))
					return entry.route;
			}
		}
		return null;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			Request request = new Request(exchange);
			if (!(exchange instanceof HttpsExchange))
				plainPaths.add(request.path);
			boolean[] pathKnown = new boolean[1];
			Route route = find(request, pathKnown);
			if (route != null) {
				route.handle(request);
			} else if (pathKnown[0]) {
				request.json(new JSONObject().put("result", "-1").put("msg", "不支持"));
			} else {
				request.send(404, "text/plain; charset=utf-8", ("no route: " + request.path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (exchange.getResponseCode() == -1)
				exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private static SSLContext sslContext() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(KEY_STORE);
		try {
			keyStore.load(in, KEY_PASSWORD);
		} finally {
			in.close();
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, KEY_PASSWORD);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	private static class Entry {
		final Pattern path;
		final String type;
		final Route route;

		Entry(Pattern path, String type, Route route) {
			this.path = path;
			this.type = type;
			this.route = route;
		}
	}
}
