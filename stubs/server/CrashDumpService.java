package server;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Stand-in for the crash dump server (crash-dump.example). POST /dump_launcher.php takes a
 * multipart form with one file (the zipped crash logs; "?type=anr" ANR traces, "?type=native"
 * native dumps): the file is stored under its type ("java" without one) and its file name under
 * "names"; the answer is "ok", or 400 without a file.
 */
final class CrashDumpService {
    static final String HOST = "crash-dump.example";

    private CrashDumpService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/dump_launcher.php", exchange -> {
            List<StubServer.Part> parts = StubServer.multipart(exchange);
            String type = StubServer.query(exchange).getOrDefault("type", "java");
            StubServer.Part file = null;
            for (StubServer.Part part : parts == null ? List.<StubServer.Part>of() : parts) {
                if (part.fileName != null) {
                    file = part;
                }
            }
            if (file == null) {
                StubServer.send(exchange, 400, "text/plain", "no file".getBytes(StandardCharsets.UTF_8));
                return;
            }
            StubServer.store(HOST, type, file.content);
            StubServer.store(HOST, "names", (type + " " + file.name + " " + file.fileName).getBytes(StandardCharsets.UTF_8));
            StubServer.send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        });
    }
}
