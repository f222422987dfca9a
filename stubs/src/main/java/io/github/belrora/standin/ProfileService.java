// Stand-in for a Minecraft server (not Bukkit's or Mojang's code), so that Function_One can be run and tested.
package io.github.belrora.standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for Mojang's name-to-UUID profile service, which can't be reached here: on a loopback
 * port, it answers each valid Minecraft name with the offline-mode UUID the host gives that name at
 * join, and leaves other names out. The host points f1.profiles-url at it unless that is set.
 */
final class ProfileService {

	private static final String URL_PROPERTY = "f1.profiles-url";

	private ProfileService() {
	}

	static synchronized void startUnlessSet() throws IOException {
		if (System.getProperty(URL_PROPERTY) != null) {
			return;
		}
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/profiles/minecraft", ProfileService::answer);
		http.start();
		System.setProperty(URL_PROPERTY, "http://localhost:" + http.getAddress().getPort() + "/profiles/minecraft");
	}

	/** The request is a JSON array of names; the answer, an array of {"id", "name"}. */
	private static void answer(HttpExchange exchange) throws IOException {
		Gson gson = new Gson();
		String[] names = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), String[].class);
		List<Map<String, String>> profiles = new ArrayList<Map<String, String>>();
		for (String name : names) {
			if (name != null && name.matches("\\w{3,16}")) {
				Map<String, String> profile = new LinkedHashMap<String, String>();
				profile.put("id", StandInServer.offlineId(name).toString().replace("-", ""));
				profile.put("name", name);
				profiles.add(profile);
			}
		}
		byte[] body = gson.toJson(profiles).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
