package server;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the usage reporting server (infoc.example). POST /report?table=NAME takes one row of
 * the table ("key=value&..."), stores it under the table's name and answers {"ret":0}; a row
 * without a table is refused with {"ret":1}.
 */
final class InfocService {
    static final String HOST = "infoc.example";

    private InfocService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/report", exchange -> {
            String table = StubServer.query(exchange).get("table");
            byte[] row = StubServer.body(exchange);
            if (!"POST".equals(exchange.getRequestMethod()) || table == null || !table.matches("[A-Za-z0-9_]+")) {
                StubServer.sendJson(exchange, "{\"ret\":1}");
                return;
            }
            StubServer.store(HOST, table, row);
            StubServer.sendJson(exchange, "{\"ret\":0}");
        });
    }
}
