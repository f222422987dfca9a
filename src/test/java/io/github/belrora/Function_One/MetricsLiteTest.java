/*
 * Checks the report MetricsLite posts at enable, against a local HTTP receiver that f1.metrics-url
 * points it to in place of BASE_URL. The receiver binds loopback port 0, so the system picks a
 * free port. The request path and JSON body of each request go into reports as one string.
 */
package io.github.belrora.Function_One;

import static org.junit.Assert.assertNull;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class MetricsLiteTest extends ServerTest {

	private static final BlockingQueue<String> reports = new LinkedBlockingQueue<String>();
	private static HttpServer receiver;

	@BeforeClass
	public static void startReceiver() throws Exception {
		receiver = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		receiver.createContext("/plugin/Function_One", exchange -> {
			// With the \A delimiter, next() returns the whole body as one token.
			reports.add(exchange.getRequestURI() + " " + new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		receiver.start();
		System.setProperty("f1.metrics-url", "http://localhost:" + receiver.getAddress().getPort());
	}

	@AfterClass
	public static void stopReceiver() {
		System.clearProperty("f1.metrics-url");
		receiver.stop(0);
	}

	@Test
	public void enablingReportsWithTheNewGuidUnlessOptedOut() throws Exception {
		// The server started for this test is opted out.
		assertNull(reports.poll(500, TimeUnit.MILLISECONDS));

		// A new enable with the PluginMetrics folder gone makes MetricsLite write a config with
		// opt-out false and a random guid; start() then posts at once, since the timer's first
		// delay is 0.
		server.shutdown();
		delete(new File("plugins/PluginMetrics"));
		enable();
		String report = reports.poll(10, TimeUnit.SECONDS);
		String guid = read(new File("plugins/PluginMetrics/config.yml")).getString("guid");
		// If no report comes within 10 seconds, poll returns null and String.valueOf turns it into
		// "null", so the assertion fails with a message instead of a NullPointerException.
		assertPrinted(String.valueOf(report), "/plugin/Function_One ", "\"guid\":\"" + guid + "\"", "\"plugin_version\":\"1.0\"");
	}
}
