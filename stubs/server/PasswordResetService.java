package server;

import com.sun.net.httpserver.HttpServer;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the gesture password's reset service (password.example). GET /forgot?account=A
 * answers the forgot-password page, whose reset link carries a one-time token issued for that
 * account; POST /reset (token, account as a form) resets the account's password when the token was
 * issued for it and not used, stores the reset under "resets" and answers {"result":0}, else
 * {"result":1}.
 */
final class PasswordResetService {
    static final String HOST = "password.example";

    private static final Map<String, String> tokens = new HashMap<String, String>();
    private static final SecureRandom random = new SecureRandom();

    private PasswordResetService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/forgot", exchange -> {
            String account = StubServer.query(exchange).get("account");
            if (account == null || account.isEmpty()) {
                StubServer.send(exchange, 400, "text/plain", "no account".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String token = Long.toHexString(random.nextLong());
            synchronized (tokens) {
                tokens.put(token, account);
            }
            String page = "<html><body><p>Forgot your gesture password?</p>"
                    + "<a href=\"cmapplock://reset?token=" + token + "\">Reset password</a></body></html>";
            StubServer.send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/" + HOST + "/reset", exchange -> {
            Map<String, String> form = new HashMap<String, String>();
            for (String pair : new String(StubServer.body(exchange), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String token = form.get("token");
            String account = form.get("account");
            boolean reset;
            synchronized (tokens) {
                reset = token != null && account != null && account.equals(tokens.get(token));
                if (reset) {
                    tokens.remove(token);
                }
            }
            if (reset) {
                StubServer.store(HOST, "resets", account.getBytes(StandardCharsets.UTF_8));
            }
            StubServer.sendJson(exchange, "{\"result\":" + (reset ? 0 : 1) + "}");
        });
    }
}
