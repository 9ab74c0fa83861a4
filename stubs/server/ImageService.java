package server;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the image host img.example: GET /img.example/path answers the image file at that
 * path under data/img.example (404 when there is none). The placeholder images are PNGs under the
 * names the app asks for.
 */
final class ImageService {
    static final String HOST = "img.example";

    private ImageService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(HOST.length() + 2);
            byte[] image = path.contains("..") ? null : StubServer.data(HOST, path);
            if (image == null) {
                StubServer.send(exchange, 404, "text/plain", new byte[0]);
            } else {
                StubServer.send(exchange, 200, "image/png", image);
            }
        });
    }
}
