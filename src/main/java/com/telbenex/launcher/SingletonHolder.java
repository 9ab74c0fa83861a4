/*
 * Holds one SharedState, created when this class is first initialized.
 */
package com.telbenex.launcher;

class SingletonHolder {
    static final SharedState instance = new SharedState();
}
