/*
 * Callback that receives memory usage percentages and is identified by a string key.
 */
package com.telbenex.launcher.memory;

public interface MemoryObserver {

    void onPercentChanged(int percent);

    String getKey();

}
