// Stand-in for the version server that EzLucky asks (outside code, not part of the plug-in):
// serves {"version":"<the version it is given>"} over HTTP on 127.0.0.1.
// Run: java stubs/VersionServer.java 1.0.1 8080
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class VersionServer {
	public static void main(String[] args) throws Exception {
		byte[] body = ("{\"version\":\"" + args[0] + "\"}").getBytes("UTF-8");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
		server.createContext("/", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("version server on http://127.0.0.1:" + args[1] + "/ answering " + args[0]);
	}
}
