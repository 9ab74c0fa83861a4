package server;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the push report server (push.report.example). POST /rpc/gcm/report (a push
 * registration: device, city, weather settings) and POST /rpc/taskback/gcm (what became of a
 * message: its push id and action) take a URL-encoded form with the install's "regid"; each report
 * is stored under "gcm" or "taskback" as "name=value" lines and answered {"ret":0}; one without a
 * regid is refused with {"ret":1}.
 */
final class PushReportService {
    static final String HOST = "push.report.example";

    private PushReportService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/rpc/gcm/report", exchange -> store(exchange, "gcm"));
        server.createContext("/" + HOST + "/rpc/taskback/gcm", exchange -> store(exchange, "taskback"));
    }

    private static void store(com.sun.net.httpserver.HttpExchange exchange, String kind) throws java.io.IOException {
        Map<String, String> form = StubServer.form(new String(StubServer.body(exchange), StandardCharsets.UTF_8));
        String regId = form.get("regid");
        if (!"POST".equals(exchange.getRequestMethod()) || regId == null || regId.isEmpty()) {
            StubServer.sendJson(exchange, "{\"ret\":1}");
            return;
        }
        StringBuilder lines = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            lines.append(field.getKey()).append('=').append(field.getValue()).append('\n');
        }
        StubServer.store(HOST, kind, lines.toString().getBytes(StandardCharsets.UTF_8));
        StubServer.sendJson(exchange, "{\"ret\":0}");
    }
}
