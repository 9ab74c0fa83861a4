package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The web search engines (search.example, find.example), searching the words of search.example's
 * data (words.txt, one a line): GET /search?q= answers a results page of the words that hold q,
 * GET /suggest?q= the words that start with q ({"suggestions":[..]}, at most 8).
 */
final class SearchService {
    static final String[] HOSTS = {"search.example", "find.example"};

    private SearchService() {
    }

    static void register(HttpServer server) {
        for (String host : HOSTS) {
            server.createContext("/" + host + "/search", exchange -> results(exchange, host));
            server.createContext("/" + host + "/suggest", SearchService::suggest);
        }
    }

    private static List<String> words() throws IOException {
        byte[] data = StubServer.data("search.example", "words.txt");
        List<String> words = new ArrayList<String>();
        if (data != null) {
            for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
                if (!line.trim().isEmpty()) {
                    words.add(line.trim());
                }
            }
        }
        return words;
    }

    private static void suggest(HttpExchange exchange) throws IOException {
        String q = StubServer.query(exchange).getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        StringBuilder json = new StringBuilder("{\"suggestions\":[");
        int n = 0;
        for (String word : words()) {
            if (!q.isEmpty() && n < 8 && word.toLowerCase(Locale.ROOT).startsWith(q)) {
                json.append(n++ > 0 ? "," : "").append('"').append(word.replace("\"", "")).append('"');
            }
        }
        StubServer.sendJson(exchange, json.append("]}").toString());
    }

    private static void results(HttpExchange exchange, String host) throws IOException {
        String q = StubServer.query(exchange).getOrDefault("q", "").trim();
        StringBuilder html = new StringBuilder("<html><body><h1>").append(escape(host)).append(": ")
                .append(escape(q)).append("</h1><ul>");
        for (String word : words()) {
            if (!q.isEmpty() && word.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) {
                html.append("<li>").append(escape(word)).append("</li>");
            }
        }
        StubServer.send(exchange, 200, "text/html; charset=utf-8",
                html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
