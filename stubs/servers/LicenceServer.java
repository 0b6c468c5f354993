/*
 * Stand-in for the licence server that checks unlock codes (awf_unlock.php). It cannot be had
 * here, and a stand-in gives no key: it refuses every code.
 * Start: java stubs/servers/LicenceServer.java [port, 8081 by default]
 */
package servers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenceServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/awf_unlock.php", exchange -> {
            System.out.println("refused: " + exchange.getRequestURI().getQuery());
            byte[] body = "refused".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("licence server stand-in on http://localhost:" + server.getAddress().getPort() + "/");
    }
}
