package io.github.belrora.Function_One.Utils;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import com.google.gson.Gson;

/**
 * Resolves player names to UUIDs through Mojang's profile service, or the URL in the system
 * property f1.profiles-url when that is set.
 */
public class UUIDFetcher implements Callable<Map<String, UUID>> {

	private static final String PROFILE_URL = "https://api.mojang.com/profiles/minecraft";

	private final List<String> names;

	public UUIDFetcher(List<String> names)
	{
		this.names = names;
	}

	/**
	 * Maps each name as given to its UUID. An error status, or a name the service does not know,
	 * throws.
	 */
	@Override
	public Map<String, UUID> call() throws Exception
	{
		Gson gson = new Gson();
		HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("f1.profiles-url", PROFILE_URL)).openConnection();
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(gson.toJson(names).getBytes("UTF-8"));
		out.close();

		InputStreamReader in = new InputStreamReader(connection.getInputStream(), "UTF-8");
		Profile[] profiles = gson.fromJson(in, Profile[].class);
		in.close();

		Map<String, UUID> uuids = new HashMap<String, UUID>();
		for (String name : names) {
			for (Profile profile : profiles) {
				if (profile.name.equalsIgnoreCase(name)) {
					// The service gives the id as 32 hex digits without dashes.
					uuids.put(name, UUID.fromString(profile.id.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5")));
				}
			}
			if (!uuids.containsKey(name)) {
				throw new Exception("No player found by the name " + name);
			}
		}
		return uuids;
	}

	private static class Profile {
		String id;
		String name;
	}

}
