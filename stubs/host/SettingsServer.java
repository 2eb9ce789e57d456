/* Stand-in for the settings server behind R.string.urllink: serves a stored settings text on this machine. */
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class SettingsServer {
    /** The port that R.string.urllink names. */
    public static final int PORT = 8765;
    private final HttpServer server;

    /** Serves the text of the file at /settings; a file that cannot be read answers 500. */
    public SettingsServer(final Path settings) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/settings", exchange -> {
            byte[] body;
            int status = 200;
            try {
                body = Files.readAllBytes(settings);
            } catch (IOException e) {
                body = e.toString().getBytes();
                status = 500;
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
