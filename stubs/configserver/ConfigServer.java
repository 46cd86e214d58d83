// Stand-in for the SDK's remote config server: serves config.json (beside this file) on 127.0.0.1.
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class ConfigServer {

    private static String url;

    public static synchronized String start() {
        if (url == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", exchange -> {
                    byte[] body;
                    try (InputStream in = ConfigServer.class.getResourceAsStream("config.json")) {
                        body = in.readAllBytes();
                    }
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                });
                // Started from a daemon thread so that the server's thread does not keep the JVM alive.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return url;
    }
}
