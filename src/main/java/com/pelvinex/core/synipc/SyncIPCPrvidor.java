/*
 * Holds one process-wide authority string in a static field; a overwrites it on each call, so the
 * last name given wins.
 */
package com.pelvinex.core.synipc;

/**
 * The authority under which the host declares the provider of the locker's state shared between processes. The host names
 * it before the locker starts (a).
 */
public class SyncIPCPrvidor {

    private static String authority;

    public static void a(String name) {
        authority = name;
    }
}
