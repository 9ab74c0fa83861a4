package com.telbenex.launcher;

import java.util.List;

/**
 * Receives the items a load found; null while nothing is loaded yet.
 */
public interface ItemLoadListener {
    void onLoaded(List items);
}
