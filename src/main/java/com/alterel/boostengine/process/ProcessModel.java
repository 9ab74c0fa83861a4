/*
 * A mutable record that the scan fills and the cleaner reads; only the package name is fixed at
 * creation.
 */
package com.alterel.boostengine.process;

/**
 * One app's process found by a scan: its package, the memory it holds in bytes, and whether it
 * is picked to be killed. Hidden ones are not shown.
 */
public class ProcessModel {
    public boolean mIsHide;
    private final String pkgName;
    /**
     * In bytes; it stays 0 when the scan doesn't ask for memory.
     */
    private long memory;
    /**
     * False until the scan sets it.
     */
    private boolean checked;

    public ProcessModel(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public long getMemory() {
        return memory;
    }

    public void setMemory(long memory) {
        this.memory = memory;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
