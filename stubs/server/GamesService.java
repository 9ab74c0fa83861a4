package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The games of the search's games card (games.api.example): GET /api/games answers the games of
 * its data (games.jsonl, one a line: name, icon, url, group); and the games' pages
 * (h5game.example): a game's page, /game/ID, and the list of all, /.
 */
final class GamesService {
    static final String HOST = "games.api.example";

    private GamesService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/api/games", exchange -> {
            StubServer.sendJson(exchange, "{\"games\":" + lines() + "}");
        });
        server.createContext("/h5game.example/", GamesService::page);
    }

    private static String lines() throws IOException {
        byte[] data = StubServer.data(HOST, "games.jsonl");
        StringBuilder array = new StringBuilder("[");
        int n = 0;
        if (data != null) {
            for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
                if (!line.trim().isEmpty()) {
                    array.append(n++ > 0 ? "," : "").append(line.trim());
                }
            }
        }
        return array.append(']').toString();
    }

    /** A game's page names the game whose address it is; the list names all. */
    private static void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/h5game.example".length());
        StringBuilder html = new StringBuilder("<html><body>");
        byte[] data = StubServer.data(HOST, "games.jsonl");
        int found = 0;
        for (String line : data == null ? new String[0] : new String(data, StandardCharsets.UTF_8).split("\n")) {
            String name = field(line, "name");
            String url = field(line, "url");
            if (name != null && (path.equals("/") || (url != null && url.endsWith(path)))) {
                html.append("<h2>").append(SearchService.escape(name)).append("</h2>");
                found++;
            }
        }
        StubServer.send(exchange, found > 0 ? 200 : 404, "text/html; charset=utf-8",
                html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A string field of a one-line JSON object. */
    static String field(String line, String name) {
        int at = line.indexOf("\"" + name + "\":\"");
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 4;
        return line.substring(start, line.indexOf('"', start));
    }
}
