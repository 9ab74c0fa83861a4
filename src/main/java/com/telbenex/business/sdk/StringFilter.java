/*
 * Predicate on strings that SearchWidget accepts through setFilter and removeFilter.
 */
package com.telbenex.business.sdk;

public interface StringFilter {

    boolean matches(String str);

}
