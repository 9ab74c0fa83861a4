package server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the feedback service (feedback.example). POST /report takes a multipart form: its
 * text fields are stored together under "reports" (one "name: value" line each) and each file
 * under the name of its field (such as "log", the zipped device info and launcher database);
 * the answer is {"code":0,"report":N} with the report's number, or {"code":1} for a report with
 * no content.
 */
final class FeedbackService {
    static final String HOST = "feedback.example";

    private static final Pattern BOUNDARY = Pattern.compile("boundary=(\"?)([^\";]+)\\1");
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    private FeedbackService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/report", exchange -> {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Matcher boundary = BOUNDARY.matcher(type == null ? "" : type);
            if (!"POST".equals(exchange.getRequestMethod()) || !boundary.find()) {
                StubServer.send(exchange, 400, "text/plain", "multipart form expected".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> fields = new LinkedHashMap<String, String>();
            Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
            byte[] body = StubServer.body(exchange);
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
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                Matcher name = NAME.matcher(headers);
                if (name.find()) {
                    if (headers.contains("filename=")) {
                        files.put(name.group(1), content);
                    } else {
                        fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
                start = next;
            }
            String text = fields.get("content");
            if (text == null || text.trim().isEmpty()) {
                StubServer.sendJson(exchange, "{\"code\":1}");
                return;
            }
            ByteArrayOutputStream report = new ByteArrayOutputStream();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                report.write((field.getKey() + ": " + field.getValue().replace("\n", "\\n") + "\n")
                        .getBytes(StandardCharsets.UTF_8));
            }
            StubServer.store(HOST, "reports", report.toByteArray());
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                StubServer.store(HOST, file.getKey(), file.getValue());
            }
            StubServer.sendJson(exchange, "{\"code\":0,\"report\":" + StubServer.stored(HOST, "reports").size() + "}");
        });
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
}
