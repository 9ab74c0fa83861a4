package server;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the wallpaper service (wallpaper.example). GET /api/wallpapers?page=P&size=N
 * answers page P (from 1) of the wallpapers listed in data/wallpaper.example/wallpapers.txt,
 * newest first, N a page (6 unless asked): {"page":P,"next_page":P+1,"last_page":..,
 * "wallpapers":[{"id","title","time" (ms),"thumb","image"}]}; GET /images/NAME answers that image
 * file, 404 when there is none.
 */
final class WallpaperService {
    static final String HOST = "wallpaper.example";

    private WallpaperService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/api/wallpapers", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            int page = StubServer.number(query.get("page"), 1);
            int size = StubServer.number(query.get("size"), 6);
            byte[] list = StubServer.data(HOST, "wallpapers.txt");
            if (list == null || page < 1 || size < 1) {
                StubServer.send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            List<String[]> wallpapers = new ArrayList<String[]>();
            for (String line : new String(list, StandardCharsets.UTF_8).split("\n")) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    wallpapers.add(line.trim().split("\\|"));
                }
            }
            wallpapers.sort((a, b) -> b[2].compareTo(a[2]));
            int from = Math.min(wallpapers.size(), (page - 1) * size);
            int to = Math.min(wallpapers.size(), from + size);
            StringBuilder json = new StringBuilder("{\"page\":").append(page).append(",\"next_page\":")
                    .append(page + 1).append(",\"last_page\":").append(to >= wallpapers.size())
                    .append(",\"wallpapers\":[");
            for (int i = from; i < to; i++) {
                String[] w = wallpapers.get(i);
                long time = LocalDate.parse(w[2]).atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli();
                json.append(i > from ? "," : "").append("{\"id\":\"").append(w[0]).append("\",\"title\":\"")
                        .append(w[1]).append("\",\"time\":").append(time).append(",\"thumb\":\"").append(w[3])
                        .append("\",\"image\":\"").append(w[3]).append("\"}");
            }
            StubServer.sendJson(exchange, json.append("]}").toString());
        });
        StubServer.images(server, HOST);
    }
}
