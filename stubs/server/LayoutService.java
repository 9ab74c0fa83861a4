package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telbenex.launcher.util.DataCodec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for layout-api.example, the first-run layout service. POST /s/?act=layout takes the
 * launcher's request (JSON, coded by DataCodec, then gzipped), keeps it under "requests", and
 * answers the home screen for the apps it names, from data/layout-api.example/layout.json: the
 * stage (hotseat, screen 0) takes the first app of each role in "stage" (an app's role is its
 * "action"), the home page starts with the apps of the packages in "top" in that order, and the
 * other apps follow by name, then the built-in shortcuts of "shortcuts" (their intents, as the
 * launcher stores them), row by row on a grid of "columns" by "rows", page by page. The answer
 * echoes the number of apps asked about ("ct") and gives the number of pages ("rp"); it is coded
 * the same way and sent gzipped. Without the data file the service has no layout (404).
 */
final class LayoutService {
    static final String HOST = "layout-api.example";

    private LayoutService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/s/", LayoutService::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod()) || !"layout".equals(StubServer.query(exchange).get("act"))) {
            StubServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] request = DataCodec.decode(gunzip(StubServer.body(exchange)), null, null);
        byte[] data = StubServer.data(HOST, "layout.json");
        if (request == null) {
            StubServer.send(exchange, 400, "text/plain", new byte[0]);
            return;
        }
        StubServer.store(HOST, "requests", request);
        if (data == null) {
            StubServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String answer;
        try {
            answer = layout(new JSONObject(new String(request, StandardCharsets.UTF_8)),
                    new JSONObject(new String(data, StandardCharsets.UTF_8))).toString();
        } catch (JSONException e) {
            StubServer.send(exchange, 400, "text/plain", new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        StubServer.send(exchange, 200, "application/json", gzip(DataCodec.encode(answer.getBytes(StandardCharsets.UTF_8), null, null)));
    }

    /** The layout for the request's apps, by the rules of the data file. */
    static JSONObject layout(JSONObject request, JSONObject data) throws JSONException {
        JSONArray apps = request.optJSONArray("apps");
        List<JSONObject> rest = new ArrayList<JSONObject>();
        for (int i = 0; apps != null && i < apps.length(); i++) {
            rest.add(apps.getJSONObject(i));
        }

        JSONArray stageApps = new JSONArray();
        JSONArray roles = data.optJSONArray("stage");
        for (int i = 0; roles != null && i < roles.length(); i++) {
            for (JSONObject app : rest) {
                if (roles.getString(i).equals(app.optString("action"))) {
                    stageApps.put(item(app, stageApps.length(), 0));
                    rest.remove(app);
                    break;
                }
            }
        }

        List<JSONObject> ordered = new ArrayList<JSONObject>();
        JSONArray top = data.optJSONArray("top");
        for (int i = 0; top != null && i < top.length(); i++) {
            for (JSONObject app : rest) {
                if (app.getString("name").startsWith(top.getString(i) + "/") && !ordered.contains(app)) {
                    ordered.add(app);
                }
            }
        }
        rest.removeAll(ordered);
        Collections.sort(rest, (a, b) -> a.optString("name").compareTo(b.optString("name")));
        ordered.addAll(rest);
        JSONArray shortcuts = data.optJSONArray("shortcuts");
        for (int i = 0; shortcuts != null && i < shortcuts.length(); i++) {
            ordered.add(new JSONObject().put("intent", shortcuts.getString(i)));
        }

        JSONArray screens = new JSONArray();
        screens.put(screen(0, false, stageApps));
        int columns = data.getInt("columns");
        int cells = columns * data.getInt("rows");
        for (int page = 0; page * cells < ordered.size(); page++) {
            JSONArray pageApps = new JSONArray();
            JSONArray pageShortcuts = new JSONArray();
            for (int cell = 0; cell < cells && page * cells + cell < ordered.size(); cell++) {
                JSONObject entry = ordered.get(page * cells + cell);
                if (entry.has("intent")) {
                    pageShortcuts.put(new JSONObject().put("intent", entry.getString("intent"))
                            .put("x", cell % columns).put("y", cell / columns));
                } else {
                    pageApps.put(item(entry, cell % columns, cell / columns));
                }
            }
            screens.put(screen(page + 1, page == 0, pageApps).put("cml_shortcuts", pageShortcuts));
        }

        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("ct", apps == null ? 0 : apps.length());
        answer.put("rp", screens.length() - 1);
        answer.put("screens", screens);
        return answer;
    }

    private static JSONObject item(JSONObject app, int x, int y) throws JSONException {
        return new JSONObject().put("name", app.getString("name")).put("x", x).put("y", y).put("cid", "");
    }

    private static JSONObject screen(int id, boolean home, JSONArray apps) throws JSONException {
        return new JSONObject().put("id", id).put("is_home", home).put("apps", apps);
    }

    private static byte[] gunzip(byte[] body) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
            return in.readAllBytes();
        }
    }

    private static byte[] gzip(byte[] body) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(body);
        }
        return out.toByteArray();
    }
}
