/*
 * Reports progress to the handler's callback: when run, it passes the stored index to onProgress,
 * on whichever thread runs it.
 */
package com.telbenex.launcher.theme.json.callback;

/**
 * Tells the handler's callback how far a load got (the index the request layer reported).
 */
class IndexedResultRunnable implements Runnable {

    final JsonResultHandler handler;
    private final int index;

    IndexedResultRunnable(JsonResultHandler handler, int index) {
        this.handler = handler;
        this.index = index;
    }

    @Override
    public void run() {
        handler.callback.onProgress(index);
    }
}
