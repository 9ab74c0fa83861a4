package server;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * Stand-in for the remote config server (config.api.example). GET /launcher/config?ver=V&lang=L
 * answers the launcher's config for the language (data/config.api.example/config_L.json, else
 * config.json) Base64-encoded, as the launcher reads it; without a config, 204.
 */
final class ConfigService {
    static final String HOST = "config.api.example";

    private ConfigService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/launcher/config", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            String lang = query.getOrDefault("lang", "");
            byte[] config = lang.matches("[a-z]+") ? StubServer.data(HOST, "config_" + lang + ".json") : null;
            if (config == null) {
                config = StubServer.data(HOST, "config.json");
            }
            if (config == null) {
                StubServer.send(exchange, 204, "text/plain", new byte[0]);
                return;
            }
            StubServer.send(exchange, 200, "text/plain",
                    Base64.getEncoder().encodeToString(config).getBytes(StandardCharsets.US_ASCII));
        });
    }
}
