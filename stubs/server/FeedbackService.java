package server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the feedback service (feedback.example). POST /report takes a multipart form: its
 * text fields are stored together under "reports" (one "name: value" line each) and each file
 * under the name of its field (such as "log", the zipped device info and launcher database);
 * the answer is {"code":0,"report":N} with the report's number, or {"code":1} for a report with
 * no content.
 */
final class FeedbackService {
    static final String HOST = "feedback.example";

    private FeedbackService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/report", exchange -> {
            List<StubServer.Part> parts = StubServer.multipart(exchange);
            if (parts == null) {
                StubServer.send(exchange, 400, "text/plain", "multipart form expected".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> fields = new LinkedHashMap<String, String>();
            Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
            for (StubServer.Part part : parts) {
                if (part.fileName != null) {
                    files.put(part.name, part.content);
                } else {
                    fields.put(part.name, new String(part.content, StandardCharsets.UTF_8));
                }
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
}
