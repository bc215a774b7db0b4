/*
 * Counts every request, even while down; when down it answers 503, otherwise menu.json for
 * /service/menu_app or an empty 404.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Replacement for the app's menu server: GET /service/menu_app answers the JSON array of menu
 * entries ("title", "icon") in stubs/data/menu.json; the icons are served from stubs/data.
 */
class MenuService implements HttpHandler {

	/** The menu requests received, for the tests. */
	static final AtomicInteger requests = new AtomicInteger();

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		requests.incrementAndGet();
		if (StubServer.isDown(exchange)) {
			return;
		}
		if ("/service/menu_app".equals(exchange.getRequestURI().getPath())) {
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			StubServer.send(exchange, 200, StubServer.text("menu.json").getBytes(StandardCharsets.UTF_8));
		} else {
			StubServer.send(exchange, 404, new byte[0]);
		}
	}
}
