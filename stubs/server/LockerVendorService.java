package server;

import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the locker vendor's style list (locker.vendor.example), from data/
 * locker.vendor.example/styles.tsv (id, tag, type, package, thumbnail): GET /cgi/style/list/LANG
 * ?page=P&pagenum=N answers page P (from 1) of N styles: {"result":{"code":0},"version":"1",
 * "counts":all,"picture_list":[{"id","tag","type","packname","thumb_url"}]}; a page below 1 gets
 * {"result":{"code":1}}. GET /images/NAME an image.
 */
final class LockerVendorService {
    static final String HOST = "locker.vendor.example";

    private LockerVendorService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/cgi/style/list/", exchange -> {
            Map<String, String> q = StubServer.query(exchange);
            int page = StubServer.number(q.get("page"), 1);
            if (page < 1) {
                StubServer.sendJson(exchange, "{\"result\":{\"code\":1}}");
                return;
            }
            List<String[]> styles = LockerStoreService.rows(HOST, "styles.tsv", 5);
            int size = Math.max(1, StubServer.number(q.get("pagenum"), 20));
            int from = Math.min(styles.size(), (page - 1) * size);
            int to = Math.min(styles.size(), from + size);
            StringBuilder json = new StringBuilder("{\"result\":{\"code\":0},\"version\":\"1\",\"counts\":")
                    .append(styles.size()).append(",\"picture_list\":[");
            for (int i = from; i < to; i++) {
                String[] s = styles.get(i);
                json.append(i == from ? "" : ",").append("{\"id\":").append(s[0]).append(",\"tag\":").append(s[1])
                        .append(",\"type\":").append(s[2]).append(",\"packname\":").append(StubServer.quote(s[3]))
                        .append(",\"thumb_url\":").append(StubServer.quote("https://" + HOST + "/images/" + s[4]))
                        .append('}');
            }
            StubServer.sendJson(exchange, json.append("]}").toString());
        });
        StubServer.images(server, HOST);
    }
}
