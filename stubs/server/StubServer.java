// Stand-in for the app's backend and the game SDK's backend (neither can be had here): a plain JDK
// HTTP server on this machine that answers every request for /a/b with the file data/a/b.json,
// whatever its method, 404 when there is none, and logs each request.
// Run: java stubs/server/StubServer.java PORT [DATA_DIR]

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StubServer {
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Path root = Paths.get(args.length > 1 ? args[1] : "stubs/server/data").toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1) + ".json").normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file)
                    : "{\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            System.out.println("backend: " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " -> " + (found ? 200 : 404));
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("backend stand-in on http://127.0.0.1:" + port + " serving " + root);
    }
}
