package com.telbenex.business.sdk.utils;

/**
 * Who a hot search word comes from when it is bound to the search (a SearchFrom), or who is told
 * of the hot search data.
 */
public interface DataListener {
}
