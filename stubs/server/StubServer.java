package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the servers the launcher calls (layout-api.example, launcher-api.example,
 * weather.api.example, feeds.example, ...): one small HTTP server on 127.0.0.1. The app reaches it
 * when the system property "launcher.server" names it (ServerUrls puts each URL's host first in
 * the path: http://127.0.0.1:PORT/host/path). Each service registers its paths under its host,
 * answers from the data files in stubs/server/data/host/ (the system property "server.data") and
 * stores what is posted under target/server-store/host/ (the system property "server.store").
 *
 * Run: java -cp target/classes server.StubServer 8090
 */
public final class StubServer {

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        start(port);
        System.out.println("stub server on http://127.0.0.1:" + port);
    }

    /** Starts the server at port on 127.0.0.1 (0: a free one) with every service. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        LayoutService.register(server);
        server.setExecutor(Executors.newCachedThreadPool());
        ImageService.register(server);
        NewsService.register(server);
        PushReportService.register(server);
        CrashDumpService.register(server);
        InfocService.register(server);
        PromotionService.register(server);
        ConfigService.register(server);
        PasswordResetService.register(server);
        FeedbackService.register(server);
        ThemeApiService.register(server);
        LockerStoreService.register(server);
        LockerVendorService.register(server);
        FeedsService.register(server);
        WallpaperService.register(server);
        WeatherService.register(server);
        TrendingService.register(server);
        SearchService.register(server);
        GamesService.register(server);
        BalloonService.register(server);
        MarketService.register(server);
        server.start();
        return server;
    }

    /** The request's body as sent. */
    static byte[] body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The query's parameters, decoded; an absent query gives none. */
    static Map<String, String> query(HttpExchange exchange) {
        return form(exchange.getRequestURI().getRawQuery());
    }

    /** The parameters of a URL-encoded form ("a=1&b=2"), decoded, in order; null gives none. */
    static Map<String, String> form(String query) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** The text as a JSON string. */
    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    /** The query value as a number, fallback when it is missing or not one. */
    static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** GET /images/NAME of host answers data/host/images/NAME, 404 when there is none. */
    static void images(HttpServer server, String host) {
        server.createContext("/" + host + "/images/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(("/" + host + "/images/").length());
            byte[] image = name.contains("/") || name.contains("..") ? null : data(host, "images/" + name);
            if (image == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "image/png", image);
            }
        });
    }

    /** One part of a multipart form: its field's name, its file name (null for a text field), its content. */
    static final class Part {
        final String name;
        final String fileName;
        final byte[] content;

        Part(String name, String fileName, byte[] content) {
            this.name = name;
            this.fileName = fileName;
            this.content = content;
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=(\"?)([^\";]+)\\1");
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** The parts of the request's multipart form, in order; null when it is no multipart POST. */
    static List<Part> multipart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = BOUNDARY.matcher(type == null ? "" : type);
        if (!"POST".equals(exchange.getRequestMethod()) || !boundary.find()) {
            return null;
        }
        List<Part> parts = new ArrayList<Part>();
        byte[] body = body(exchange);
        byte[] delimiter = ("--" + boundary.group(2)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            if (name.find()) {
                parts.add(new Part(name.group(1), fileName.find() ? fileName.group(1) : null,
                        Arrays.copyOfRange(body, headerEnd + 4, next - 2)));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A data file of host's service, or null when there is none. */
    static byte[] data(String host, String name) throws IOException {
        File file = new File(System.getProperty("server.data", "stubs/server/data"), host + "/" + name);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }

    /** Keeps what was posted to host under kind, one file each; returns the file. */
    public static synchronized File store(String host, String kind, byte[] content) throws IOException {
        File dir = new File(System.getProperty("server.store", "target/server-store"), host + "/" + kind);
        dir.mkdirs();
        File file = new File(dir, String.format("%06d", stored(host, kind).size() + 1));
        // written beside the folder, then moved in whole, so that a reader never sees it half written
        File part = new File(dir.getPath() + ".part");
        Files.write(part.toPath(), content);
        Files.move(part.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE);
        return file;
    }

    /** What was stored for host under kind, oldest first. */
    public static List<File> stored(String host, String kind) {
        File[] files = new File(System.getProperty("server.store", "target/server-store"), host + "/" + kind).listFiles();
        List<File> list = new ArrayList<File>(files == null ? Arrays.<File>asList() : Arrays.asList(files));
        list.sort(null);
        return list;
    }
}
