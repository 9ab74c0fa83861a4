package server;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the balloon's content service (balloon.api.example). GET
 * /api/recommend?count=N&offset=O answers N of the recommendations listed in
 * data/balloon.api.example/recommend.jsonl (one a line: type 1 a theme or app, type 3 a pair of
 * wallpapers under "data") from O on: {"ret":0,"more":1|0,"offset":"<next>","count":"<n>","msg",
 * "stime","upack","data":[..]}; an offset past the list answers {"ret":1}. GET /images/NAME
 * answers that image file, 404 when there is none.
 */
final class BalloonService {
    static final String HOST = "balloon.api.example";

    private BalloonService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/api/recommend", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            int count = StubServer.number(query.get("count"), 10);
            int offset = StubServer.number(query.get("offset"), 0);
            byte[] list = StubServer.data(HOST, "recommend.jsonl");
            List<String> items = new ArrayList<String>();
            if (list != null) {
                for (String line : new String(list, StandardCharsets.UTF_8).split("\n")) {
                    if (!line.trim().isEmpty()) {
                        items.add(line.trim());
                    }
                }
            }
            if (offset < 0 || offset > items.size() || count < 1) {
                StubServer.sendJson(exchange, "{\"ret\":1,\"msg\":\"bad offset or count\"}");
                return;
            }
            int to = Math.min(items.size(), offset + count);
            StringBuilder json = new StringBuilder("{\"ret\":0,\"more\":").append(to < items.size() ? 1 : 0)
                    .append(",\"offset\":\"").append(to).append("\",\"count\":\"").append(to - offset)
                    .append("\",\"msg\":\"ok\",\"stime\":\"").append(System.currentTimeMillis())
                    .append("\",\"upack\":\"\",\"data\":[");
            for (int i = offset; i < to; i++) {
                json.append(i > offset ? "," : "").append(items.get(i));
            }
            StubServer.sendJson(exchange, json.append("]}").toString());
        });
        StubServer.images(server, HOST);
    }
}
