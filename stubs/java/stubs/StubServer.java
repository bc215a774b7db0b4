/*
 * Starts one loopback HttpServer on a free port and routes /service/ to MenuService,
 * /MobileAdsWeb/ to AdService and /data/ to files under stubs/data, then points both server
 * properties at its base URL. Handlers share the down flag through isDown, text() fills {server}
 * with that base so it needs start() first, and send() closes each exchange.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Runs the stand-ins for the app's outside servers in this process, on 127.0.0.1: the menu server
 * (MenuService), the ad service (AdService) and the files in stubs/data. start() points the app's
 * two settings, the system properties horoworld.server and mdd.server, at it.
 */
public final class StubServer {

	public static final Path DATA = Paths.get("stubs", "data");

	private static HttpServer server;
	private static String base;
	private static volatile boolean down;
	private static AdService adService;

	private StubServer() {
	}

	/**
	 * Starts the server once a run and returns its base URL, which ends in "/".
	 */
	public static synchronized String start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			adService = new AdService();
			server.createContext("/service/", new MenuService());
			server.createContext("/MobileAdsWeb/", adService);
			server.createContext("/data/", exchange -> {
				if (isDown(exchange)) {
					return;
				}
				Path file = DATA.resolve(exchange.getRequestURI().getPath().substring("/data/".length())).normalize();
				if (file.startsWith(DATA) && Files.isRegularFile(file)) {
					send(exchange, 200, Files.readAllBytes(file));
				} else {
					send(exchange, 404, new byte[0]);
				}
			});
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
			System.setProperty("horoworld.server", base);
			System.setProperty("mdd.server", base);
		}
		return base;
	}

	public static AdService ads() {
		return adService;
	}

	public static int menuRequests() {
		return MenuService.requests.get();
	}

	/**
	 * While down, every request is answered 503 with no body, as by a server that is unavailable.
	 */
	public static void setDown(boolean isDown) {
		down = isDown;
	}

	static boolean isDown(HttpExchange exchange) throws IOException {
		if (down) {
			send(exchange, 503, new byte[0]);
		}
		return down;
	}

	static String text(String name) throws IOException {
		return new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8).replace("{server}", base);
	}

	/**
	 * The form fields of the request body and query, each name with its values in order.
	 */
	static Map<String, List<String>> form(HttpExchange exchange) throws IOException {
		Map<String, List<String>> fields = new LinkedHashMap<String, List<String>>();
		InputStream in = exchange.getRequestBody();
		String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : (body + "&" + (query == null ? "" : query)).split("&")) {
			if (!pair.isEmpty()) {
				String[] kv = pair.split("=", 2);
				fields.computeIfAbsent(URLDecoder.decode(kv[0], "UTF-8"), k -> new ArrayList<String>())
						.add(kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return fields;
	}

	static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
