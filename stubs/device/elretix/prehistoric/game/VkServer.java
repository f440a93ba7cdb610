/*
 * VK stand-in for runs and tests: a small HTTP server on this machine's loopback. Its /authorize
 * (the login page) redirects to the blank page with a new token, and its /method/wall.post keeps
 * each post with its token, prints its message and answers with a new post id. VkApp's address
 * settings point here.
 */
package elretix.prehistoric.game;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VkServer {
	public static final List<Map<String, String>> posts = new ArrayList<Map<String, String>>();
	private static HttpServer server;
	private static int tokens;

	public static synchronized void start() {
		if (server != null)
			return;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		String address = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/authorize", exchange -> {
			exchange.getResponseHeaders().add("Location", System.getProperty("vk.redirect_url", "https://oauth.vk.com/blank.html")
					+ "#access_token=token" + (++tokens) + "&expires_in=86400&user_id=1");
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});
		server.createContext("/method/wall.post", exchange -> {
			Map<String, String> form = new HashMap<String, String>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
			}
			byte[] answer;
			synchronized (posts) {
				posts.add(form);
				System.out.println("  vk: wall post \"" + form.get("message") + "\"");
				answer = ("{\"response\":{\"post_id\":" + posts.size() + "}}").getBytes(StandardCharsets.UTF_8);
			}
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		System.setProperty("vk.oauth_url", address + "/authorize");
		System.setProperty("vk.api_url", address + "/method/");
	}
}
