/*
 * Keeps the database provider's authority in a static field set through a.
 */
package com.pelvinex.core.provider;

/**
 * The authority under which the host declares the provider of the locker's database. The host names
 * it before the locker starts (a).
 */
public class DatebaseProvider {

    private static String authority;

    public static void a(String name) {
        // A later call replaces the earlier name.
        authority = name;
    }
}
