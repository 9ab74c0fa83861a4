package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the store's lock-screen themes (store.example), from data/store.example/
 * cml_store.tsv (name, package, image): GET /web/theme/cml_store?offset=O&limit=N answers the
 * themes from O on (from 0 when O is below 0): {"themes":[{"id" (its name),"pkg_name",
 * "lock_image","gp_url"}],"offset":next,"more_themes":..}; GET /images/NAME an image.
 */
final class LockerStoreService {
    static final String HOST = "store.example";

    private LockerStoreService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/web/theme/cml_store", exchange -> {
            Map<String, String> q = StubServer.query(exchange);
            List<String[]> themes = rows(HOST, "cml_store.tsv", 3);
            int from = Math.min(themes.size(), Math.max(0, StubServer.number(q.get("offset"), 0)));
            int to = Math.min(themes.size(), from + Math.max(0, StubServer.number(q.get("limit"), 20)));
            StringBuilder json = new StringBuilder("{\"themes\":[");
            for (int i = from; i < to; i++) {
                String[] t = themes.get(i);
                json.append(i == from ? "" : ",").append("{\"id\":").append(StubServer.quote(t[0]))
                        .append(",\"pkg_name\":").append(StubServer.quote(t[1]))
                        .append(",\"lock_image\":").append(StubServer.quote("https://" + HOST + "/images/" + t[2]))
                        .append(",\"gp_url\":")
                        .append(StubServer.quote("https://play.example/store/apps/details?id=" + t[1])).append('}');
            }
            json.append("],\"offset\":").append(to).append(",\"more_themes\":").append(to < themes.size()).append('}');
            StubServer.sendJson(exchange, json.toString());
        });
        StubServer.images(server, HOST);
    }

    /** The data file's lines of the given number of tab-separated fields, # lines left out. */
    static List<String[]> rows(String host, String name, int fields) throws IOException {
        byte[] data = StubServer.data(host, name);
        List<String[]> list = new ArrayList<String[]>();
        for (String line : new String(data == null ? new byte[0] : data, StandardCharsets.UTF_8).split("\n")) {
            String[] f = line.split("\t");
            if (f.length == fields && !line.startsWith("#")) {
                list.add(f);
            }
        }
        return list;
    }
}
