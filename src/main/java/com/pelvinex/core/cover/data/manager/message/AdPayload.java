/*
 * A single-method interface, so an anonymous class can implement it.
 */
package com.pelvinex.core.cover.data.manager.message;

/** What an ad row shows in its own view; refresh shows it anew. */
public interface AdPayload {

    void refresh();
}
