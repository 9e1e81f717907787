// Stand-in for the web portal www.webportal.example (port 80, loopback via stubs/hosts): serves the
// version file (string app_update_url), the new version's package and the article list
// (words.MywordsListActivity). It answers only from what it is told; the pages are not rebuilt.
package cn.com.syvodor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class WebPortalServer {

	/** Newest version, its package and the counts of new recommendations/articles. */
	public static String version = "1.0";
	public static byte[] apk = new byte[0];
	public static int newRecommend, newArticle;
	/** Articles, each {title, time, url}. */
	public static final List<String[]> articles = new ArrayList<String[]>();

	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/update/version.txt", WebPortalServer::version);
		server.createContext("/update/app.apk", exchange -> send(exchange, apk));
		server.createContext("/sj/words.aspx", WebPortalServer::words);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	private static void version(HttpExchange exchange) throws IOException {
		String text = "version=" + version + "\nurl=http://www.webportal.example/update/app.apk\nrecommend="
				+ newRecommend + "\narticle=" + newArticle + "\n";
		send(exchange, text.getBytes(StandardCharsets.ISO_8859_1));
	}

	private static void words(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		int count = Integer.parseInt(query.substring(query.indexOf("count=") + 6).split("&")[0]);
		JSONArray list = new JSONArray();
		JSONObject answer = new JSONObject();
		synchronized (articles) {
			try {
				for (int i = 0; i < Math.min(count, articles.size()); i++) {
					String[] a = articles.get(i);
					list.put(new JSONObject().put("Title", a[0]).put("Time", a[1]).put("Url", a[2]));
				}
				answer.put("total", articles.size()).put("list", list);
			} catch (JSONException e) {
				throw new IOException(e);
			}
		}
		send(exchange, answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
