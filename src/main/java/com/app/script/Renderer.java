/*
 * The host of a scripted widget: the ScriptEngine its scripts are defined in and the HookManager
 * that delivers home-screen events.
 */
package com.app.script;

import theme_engine.script.ScriptEngine;

/**
 * What a scripted widget runs in: the script engine its script is defined in, and the hooks that
 * bring it the home screen's events.
 */
public interface Renderer {
    ScriptEngine getScriptEngine();

    HookManager getHookManager();
}
