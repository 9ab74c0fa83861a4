package server;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the hot words of the theme search (feeds.example), from data/feeds.example/
 * words.tsv (keyword, word): GET /KEYWORD?count=N answers up to N of the keyword's words:
 * {"data":[{"word":..}]}.
 */
final class FeedsService {
    static final String HOST = "feeds.example";

    private FeedsService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/", exchange -> {
            String keyword = exchange.getRequestURI().getPath().substring(("/" + HOST + "/").length());
            int count = StubServer.number(StubServer.query(exchange).get("count"), 10);
            StringBuilder json = new StringBuilder("{\"data\":[");
            int n = 0;
            for (String[] row : LockerStoreService.rows(HOST, "words.tsv", 2)) {
                if (row[0].equals(keyword) && n < count) {
                    json.append(n++ == 0 ? "" : ",").append("{\"word\":").append(StubServer.quote(row[1])).append('}');
                }
            }
            StubServer.sendJson(exchange, json.append("]}").toString());
        });
    }
}
