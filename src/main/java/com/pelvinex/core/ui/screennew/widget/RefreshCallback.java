/*
 * A request callback that links FuncManager to ProviderManager: each finished request triggers one
 * provider reload.
 */
package com.pelvinex.core.ui.screennew.widget;

import com.pelvinex.core.func.request.FuncManager;
import com.pelvinex.core.provider.ProviderManager;

/** After a refresh request, the providers load again. */
class RefreshCallback implements FuncManager.RequestCallback {

    final ScreenCenterWidget owner;

    RefreshCallback(ScreenCenterWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestDone() {
        ProviderManager.getInstance().reload();
    }
}
