package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the theme store's service (launcher-api.example), from data/launcher-api.example/
 * themes.tsv (id, package, name, section, tags) and its images:
 * GET /ThemeApi/list?type=new|hot&offset=O&count=N answers the section's themes from O on, the
 * first page of "new" closed by a group of the store's tags; GET /ThemeApi/search?k=W&offset=O&count=N
 * the themes whose name or tags hold W (any case); GET /ThemeApi/search_tags?count=N the tags, most
 * used first. A theme: {"id","pkg","name","cover","previews":[..],"gp_url","tags":[..]}; a list:
 * {"offset":next,"hasmore":..,"data":[..]}. POST /ThemeApi/report stores the report (form text)
 * under "report". GET /ThemeApi/diy/id issues a DIY id and its token; POST
 * /ThemeApi/diy/upload?id=I&token=T&name=N stores the packed DIY theme (a zip) under "diy" when
 * the token is I's and the zip holds files ({"ret":0,"id":I}), else {"ret":1}. GET /diy/page the
 * DIY page, GET /images/NAME an image.
 */
final class ThemeApiService {
    static final String HOST = "launcher-api.example";

    private static final String IMAGES = "https://" + HOST + "/images/";

    private static final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

    private ThemeApiService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/ThemeApi/list", exchange -> {
            Map<String, String> q = StubServer.query(exchange);
            String type = q.getOrDefault("type", "new");
            List<String[]> picked = new ArrayList<String[]>();
            for (String[] theme : themes()) {
                if (theme[3].equals(type)) {
                    picked.add(theme);
                }
            }
            int offset = StubServer.number(q.get("offset"), 0);
            String group = offset == 0 && "new".equals(type) ? tagGroup() : null;
            answer(exchange, picked, offset, StubServer.number(q.get("count"), 21), group);
        });
        server.createContext("/" + HOST + "/ThemeApi/search", exchange -> {
            Map<String, String> q = StubServer.query(exchange);
            String word = q.getOrDefault("k", "").toLowerCase(Locale.ROOT).trim();
            List<String[]> picked = new ArrayList<String[]>();
            for (String[] theme : themes()) {
                if (!word.isEmpty() && (theme[2].toLowerCase(Locale.ROOT).contains(word)
                        || ("," + theme[4] + ",").contains("," + word + ","))) {
                    picked.add(theme);
                }
            }
            answer(exchange, picked, StubServer.number(q.get("offset"), 0), StubServer.number(q.get("count"), 21), null);
        });
        server.createContext("/" + HOST + "/ThemeApi/search_tags", exchange -> {
            int count = StubServer.number(StubServer.query(exchange).get("count"), 60);
            StringBuilder json = new StringBuilder("{\"data\":[");
            int i = 0;
            for (Map.Entry<String, Integer> tag : tags().entrySet()) {
                if (i == count) {
                    break;
                }
                json.append(i++ == 0 ? "" : ",").append("{\"key\":").append(StubServer.quote(tag.getKey()))
                        .append(",\"title\":").append(StubServer.quote(tag.getKey())).append(",\"url\":")
                        .append(StubServer.quote(IMAGES + "tag.png")).append(",\"count\":").append(tag.getValue()).append('}');
            }
            StubServer.sendJson(exchange, json.append("]}").toString());
        });
        server.createContext("/" + HOST + "/ThemeApi/report", exchange -> {
            byte[] body = StubServer.body(exchange);
            if (!"POST".equals(exchange.getRequestMethod()) || body.length == 0) {
                StubServer.sendJson(exchange, "{\"ret\":1}");
                return;
            }
            StubServer.store(HOST, "report", body);
            StubServer.sendJson(exchange, "{\"ret\":0}");
        });
        server.createContext("/" + HOST + "/ThemeApi/diy/id", exchange -> {
            String id = String.valueOf(tokens.size() + 1);
            String token = UUID.randomUUID().toString();
            tokens.put(id, token);
            StubServer.sendJson(exchange, "{\"id\":" + StubServer.quote(id) + ",\"token\":" + StubServer.quote(token) + "}");
        });
        server.createContext("/" + HOST + "/ThemeApi/diy/upload", exchange -> {
            Map<String, String> q = StubServer.query(exchange);
            byte[] body = StubServer.body(exchange);
            String id = q.get("id");
            if (!"POST".equals(exchange.getRequestMethod()) || id == null || !q.getOrDefault("token", "").equals(tokens.get(id))
                    || files(body) == 0) {
                StubServer.sendJson(exchange, "{\"ret\":1}");
                return;
            }
            StubServer.store(HOST, "diy", body);
            StubServer.sendJson(exchange, "{\"ret\":0,\"id\":" + StubServer.quote(id) + "}");
        });
        server.createContext("/" + HOST + "/diy/page", exchange -> file(exchange, "diy.html", "text/html; charset=utf-8"));
        StubServer.images(server, HOST);
    }

    private static void file(HttpExchange exchange, String name, String type) throws IOException {
        byte[] data = StubServer.data(HOST, name);
        if (data == null) {
            StubServer.send(exchange, 404, "text/plain", new byte[0]);
        } else {
            StubServer.send(exchange, 200, type, data);
        }
    }

    private static List<String[]> themes() throws IOException {
        byte[] data = StubServer.data(HOST, "themes.tsv");
        List<String[]> list = new ArrayList<String[]>();
        for (String line : new String(data == null ? new byte[0] : data, StandardCharsets.UTF_8).split("\n")) {
            String[] f = line.split("\t");
            if (f.length == 5 && !line.startsWith("#")) {
                list.add(f);
            }
        }
        return list;
    }

    /** Each tag with the number of themes that carry it, most used first. */
    private static Map<String, Integer> tags() throws IOException {
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (String[] theme : themes()) {
            for (String tag : theme[4].split(",")) {
                counts.merge(tag, 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<Map.Entry<String, Integer>>(counts.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        Map<String, Integer> result = new LinkedHashMap<String, Integer>();
        for (Map.Entry<String, Integer> entry : sorted) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    private static String tagGroup() throws IOException {
        StringBuilder json = new StringBuilder("{\"group\":\"Tags\",\"items\":[");
        int i = 0;
        for (String tag : tags().keySet()) {
            json.append(i++ == 0 ? "" : ",").append("{\"key\":").append(StubServer.quote(tag)).append(",\"title\":")
                    .append(StubServer.quote(tag)).append(",\"url\":").append(StubServer.quote(IMAGES + "tag.png")).append('}');
        }
        return json.append("]}").toString();
    }

    private static void answer(HttpExchange exchange, List<String[]> themes, int offset, int count, String group)
            throws IOException {
        int from = Math.max(0, Math.min(offset, themes.size()));
        int to = Math.min(themes.size(), from + Math.max(count, 0));
        StringBuilder json = new StringBuilder("{\"offset\":").append(to).append(",\"hasmore\":")
                .append(to < themes.size()).append(",\"data\":[");
        for (int i = from; i < to; i++) {
            String[] t = themes.get(i);
            json.append(i == from ? "" : ",").append("{\"id\":").append(StubServer.quote(t[0])).append(",\"pkg\":").append(StubServer.quote(t[1]))
                    .append(",\"name\":").append(StubServer.quote(t[2])).append(",\"cover\":").append(StubServer.quote(IMAGES + t[0] + ".png"))
                    .append(",\"previews\":[").append(StubServer.quote(IMAGES + t[0] + "_1.png")).append(',')
                    .append(StubServer.quote(IMAGES + t[0] + "_2.png")).append("],\"gp_url\":")
                    .append(StubServer.quote("https://play.example/store/apps/details?id=" + t[1])).append(",\"tags\":[");
            String[] tags = t[4].split(",");
            for (int j = 0; j < tags.length; j++) {
                json.append(j == 0 ? "" : ",").append(StubServer.quote(tags[j]));
            }
            json.append("]}");
        }
        if (group != null) {
            json.append(to > from ? "," : "").append(group);
        }
        StubServer.sendJson(exchange, json.append("]}").toString());
    }

    /** The number of files in a zip; 0 for what is no zip. */
    private static int files(byte[] zip) {
        int files = 0;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                files += entry.isDirectory() ? 0 : 1;
            }
        } catch (IOException e) {
            return 0;
        }
        return files;
    }
}
