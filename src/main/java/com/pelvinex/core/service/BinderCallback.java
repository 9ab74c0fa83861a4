/*
 * Passes BinderHolder's connect and disconnect events on to CoverIpcBinderCacher.
 */
package com.pelvinex.core.service;

import com.pelvinex.core.sync.binder.BinderHolder;

/** Once the service's binders are reachable, the cacher takes its binder from them. */
class BinderCallback implements BinderHolder.Callback {

    final CoverIpcBinderCacher cacher;

    BinderCallback(CoverIpcBinderCacher cacher) {
        this.cacher = cacher;
    }

    @Override
    public void onConnected() {
        // The flag is cleared before bindIpcBinder runs, so that call already sees connecting as
        // false.
        cacher.connecting = false;
        cacher.bindIpcBinder();
    }

    @Override
    public void onDisconnected() {
        cacher.releaseBinder();
    }
}
