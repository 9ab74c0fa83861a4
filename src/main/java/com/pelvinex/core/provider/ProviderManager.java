package com.pelvinex.core.provider;

/**
 * The cover's card providers. No provider is registered in this program, so a load finds nothing
 * and answers at once.
 */
public class ProviderManager {

    private static final ProviderManager instance = new ProviderManager();

    private Object observer;

    public static ProviderManager getInstance() {
        return instance;
    }

    public void clearCache() {
    }

    public void reload() {
    }

    public void load(android.content.Context context, LoadCallback callback) {
        callback.onLoaded();
    }

    public void register(Object observer) {
        this.observer = observer;
    }

    public void unregister() {
        observer = null;
    }

    public boolean hasObserver() {
        return observer != null;
    }

    /** Told when a load has finished. */
    public interface LoadCallback {
        void onLoaded();
    }
}
