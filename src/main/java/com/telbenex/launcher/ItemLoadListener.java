/*
 * A callback through which a load hands over the items it found.
 */
package com.telbenex.launcher;

import java.util.List;

/**
 * Gets the items a load found; null while their data is not loaded yet.
 */
public interface ItemLoadListener {
    void onLoaded(List items);
}
