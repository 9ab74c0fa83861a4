/*
 * A static helper that moves an absolute URL onto the override server when the property is set,
 * and otherwise returns the URL unchanged.
 */
package com.telbenex.launcher.util;

/**
 * Where the servers are. The code names each server by its own host; the system property
 * "launcher.server" (such as http://127.0.0.1:8090) points every one at a single server, which
 * finds the host as the first part of the path: https://host/path becomes
 * http://127.0.0.1:8090/host/path. Without the property the code's own hosts stay.
 */
public final class ServerUrls {

    private ServerUrls() {
    }

    public static String of(String url) {
        String server = System.getProperty("launcher.server");
        int scheme = url.indexOf("://");
        // Nothing is rewritten when the property is missing or empty, or when url has no "://".
        if (server == null || server.isEmpty() || scheme < 0) {
            return url;
        }
        return server + "/" + url.substring(scheme + 3);
    }
}
