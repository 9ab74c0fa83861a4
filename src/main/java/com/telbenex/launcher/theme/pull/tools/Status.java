/*
 * A final ProcFile subclass whose protected constructor passes null to its parent.
 */
package com.telbenex.launcher.theme.pull.tools;

public final class Status extends ProcFile {
    protected Status() {
        super(null);
    }
}
