package server;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the promotion server (promotion.api.example). POST /api/push?type=NAME&version=V
 * with the source's data ({"id": the last id it got, ...}) answers the source's promotions after
 * that id, from data/promotion.api.example: NAME.items (one JSON item a line) as
 * {"resources":[...]}, NAME.item (the same) as the one next item. Nothing new (no file, nothing
 * after the id) is answered 204. The items' images are its own: GET /icons/NAME.png answers
 * data/promotion.api.example/icons/NAME.png, and "{self}" in an item is the server's own address.
 */
final class PromotionService {
    static final String HOST = "promotion.api.example";
    private static final Pattern ID = Pattern.compile("\"(?:id|resource_id)\"\\s*:\\s*\"?([^\",}]*)");

    private PromotionService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/api/push", exchange -> {
            String type = StubServer.query(exchange).get("type");
            String asked = id(new String(StubServer.body(exchange), StandardCharsets.UTF_8));
            boolean list = true;
            byte[] data = null;
            if (type != null && type.matches("[a-z_]+")) {
                data = StubServer.data(HOST, type + ".items");
                if (data == null) {
                    data = StubServer.data(HOST, type + ".item");
                    list = false;
                }
            }
            List<String> items = data == null ? new ArrayList<String>() : after(new String(data, StandardCharsets.UTF_8), asked);
            if (items.isEmpty()) {
                StubServer.send(exchange, 204, "application/json", new byte[0]);
            } else {
                String self = "http://" + exchange.getRequestHeaders().getFirst("Host");
                StubServer.sendJson(exchange, (list ? "{\"resources\":[" + String.join(",", items) + "]}" : items.get(0))
                        .replace("{self}", self));
            }
        });
        server.createContext("/" + HOST + "/icons/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(("/" + HOST + "/icons/").length());
            byte[] icon = name.matches("[a-z_]+\\.png") ? StubServer.data(HOST, "icons/" + name) : null;
            if (icon == null) {
                StubServer.send(exchange, 404, "text/plain", new byte[0]);
            } else {
                StubServer.send(exchange, 200, "image/png", icon);
            }
        });
    }

    /** The item lines after the one with the asked id (all of them when none has it). */
    static List<String> after(String data, String asked) {
        List<String> items = new ArrayList<String>();
        for (String line : data.split("\n")) {
            if (!line.trim().isEmpty()) {
                items.add(line.trim());
            }
        }
        for (int i = 0; i < items.size(); i++) {
            if (!asked.isEmpty() && asked.equals(id(items.get(i)))) {
                return items.subList(i + 1, items.size());
            }
        }
        return items;
    }

    private static String id(String json) {
        Matcher m = ID.matcher(json);
        return m.find() ? m.group(1).trim() : "";
    }
}
