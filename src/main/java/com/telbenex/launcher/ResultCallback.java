/*
 * Turns the list-based load callback into a single untyped result: onLoaded passes the list,
 * unchanged, to onResult.
 */
package com.telbenex.launcher;

import java.util.List;

/**
 * An item load listener that takes the loaded list as its result.
 */
public abstract class ResultCallback implements ItemLoadListener {

    public abstract void onResult(Object result);

    @Override
    public void onLoaded(List items) {
        onResult(items);
    }
}
