/*
 * A base class that only stores a path for subclasses to read from.
 */
package com.telbenex.launcher.theme.pull.tools;

/**
 * A file under /proc, named by its path, that a subclass reads.
 */
public class ProcFile {

    protected final String path;

    protected ProcFile(String path) {
        this.path = path;
    }
}
