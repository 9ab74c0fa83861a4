/*
 * Caches one logger per name in a static map, so get returns the same instance for equal names;
 * log writes each line at debug level with the name as its tag.
 */
package com.telbenex.business.sdk.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * A named debug log; its lines go to the log under that name.
 */
public class FileLogger {
    private static final Map<String, FileLogger> loggers = new HashMap<String, FileLogger>();

    private final String name;

    private FileLogger(String name) {
        this.name = name;
    }

    public static synchronized FileLogger get(String name) {
        FileLogger logger = loggers.get(name);
        if (logger == null) {
            logger = new FileLogger(name);
            loggers.put(name, logger);
        }
        return logger;
    }

    public void log(String line) {
        Log.d(name, line);
    }
}
