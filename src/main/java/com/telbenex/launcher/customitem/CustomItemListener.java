package com.telbenex.launcher.customitem;

public  interface CustomItemListener {
    /**
     * Called on the handler thread that CustomItemLooper.init sets up.
     */
    void onTick();
}
