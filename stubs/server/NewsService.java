package server;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The search's news feed (news.api.example): GET /api/news?offset=N&count=M answers the news of
 * its data (news.jsonl, one a line) from the Nth, at most M, and whether more follow;
 * GET /article/ID is the page of the news whose id it is.
 */
final class NewsService {
    static final String HOST = "news.api.example";

    private NewsService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/api/news", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            int offset = Math.max(0, number(query.get("offset"), 0));
            int count = Math.max(0, number(query.get("count"), 10));
            List<String> news = news();
            List<String> page = news.subList(Math.min(offset, news.size()), Math.min(offset + count, news.size()));
            StubServer.sendJson(exchange, "{\"news\":[" + String.join(",", page) + "],\"more\":"
                    + (offset + count < news.size()) + "}");
        });
        server.createContext("/" + HOST + "/article/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring(("/" + HOST + "/article/").length());
            for (String line : news()) {
                if (id.equals(GamesService.field(line, "id"))) {
                    StubServer.send(exchange, 200, "text/html; charset=utf-8", ("<html><body><h1>"
                            + SearchService.escape(GamesService.field(line, "title")) + "</h1><p>"
                            + SearchService.escape(GamesService.field(line, "content")) + "</p></body></html>")
                            .getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            StubServer.send(exchange, 404, "text/plain", new byte[0]);
        });
    }

    private static List<String> news() throws java.io.IOException {
        byte[] data = StubServer.data(HOST, "news.jsonl");
        List<String> news = new ArrayList<String>();
        for (String line : data == null ? new String[0] : new String(data, StandardCharsets.UTF_8).split("\n")) {
            if (!line.trim().isEmpty()) {
                news.add(line.trim());
            }
        }
        return news;
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
