/*
 * Stand-in for the app's server (ContextData.BaseUrl, <host>/Service), on loopback:
 * - Update.xml and the apk it names, served from the data files in stubs/server/data, by GET only
 *   (other methods get 405, as from a static file server);
 * - Activate.ashx, a licence server that always refuses: it answers "0|" (激活码不存在) to every code.
 * Run: AppServer [port]; without a port (or with 0) it picks a free one. It prints where it listens.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppServer {
	public static final File DATA_FOLDER = new File("stubs/server/data");
	private final HttpServer _server;

	public AppServer(int iPort) throws IOException {
		_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), iPort), 0);
		_server.createContext("/Service/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String strName = exchange.getRequestURI().getPath().substring("/Service/".length());
				File file = new File(DATA_FOLDER, strName);
				byte[] bs;
				int iCode = 200;
				if (strName.equalsIgnoreCase("Activate.ashx")) {
					bs = "0|".getBytes(StandardCharsets.UTF_8);
				} else if (!strName.contains("/") && file.isFile() && exchange.getRequestMethod().equals("GET")) {
					bs = Files.readAllBytes(file.toPath());
				} else if (!strName.contains("/") && file.isFile()) {
					iCode = 405;
					bs = ("GET only: " + strName).getBytes(StandardCharsets.UTF_8);
				} else {
					iCode = 404;
					bs = ("not found: " + strName).getBytes(StandardCharsets.UTF_8);
				}
				exchange.sendResponseHeaders(iCode, bs.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bs);
				out.close();
			}
		});
		_server.start();
	}

	/** The value for ContextData.BaseUrl. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + _server.getAddress().getPort() + "/Service";
	}

	public void stop() {
		_server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("AppServer listens at " + server.getBaseUrl());
	}
}
