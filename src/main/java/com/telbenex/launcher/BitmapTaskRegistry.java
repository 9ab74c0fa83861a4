/*
 * Keeps one process-wide map from ShortcutItem to IconLoadTask, so the texture task for an item
 * can be looked up and flagged for redrawing. Every access locks on the map itself. refresh and
 * refreshAll mark only tasks that already hold a texture, so that their next load() renders again;
 * tasks not yet loaded are left alone.
 */
package com.telbenex.launcher;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class BitmapTaskRegistry {

    /**
     * Keyed by ShortcutItem equality, so items with the same type, highlight flag and component or
     * folder id share one entry. A later register replaces the earlier task.
     */
    private static Map tasks = new HashMap();

    public static void register(ShortcutItem paramShortcutItem, IconLoadTask paramIconLoadTask) {
        synchronized (tasks) {
            tasks.put(paramShortcutItem, paramIconLoadTask);
        }
    }

    public static IconLoadTask get(ShortcutItem paramShortcutItem) {
        synchronized (tasks) {
            return (IconLoadTask) tasks.get(paramShortcutItem);
        }
    }

    public static void refreshAll() {
        synchronized (tasks) {
            for (IconLoadTask localIconLoadTask : (Collection<IconLoadTask>) tasks.values()) {
                if ((localIconLoadTask != null) && (localIconLoadTask.isLoaded())) {
                    localIconLoadTask.markDirty();
                }
            }
        }
    }

    public static void refresh(ShortcutItem paramShortcutItem) {
        synchronized (tasks) {
            IconLoadTask localIconLoadTask = (IconLoadTask) tasks.get(paramShortcutItem);
            if ((localIconLoadTask != null) && (localIconLoadTask.isLoaded())) {
                localIconLoadTask.markDirty();
            }
        }
    }

    public static void clear() {
        synchronized (tasks) {
            tasks.clear();
            return;
        }
    }
}
