package com.telbenex.launcher.safe.scan.task;

/**
 * One risk the security dialog shows, handed to ApkScanTask.
 */
public class ApkScanItem {
    public String value;
    /** The package file's MD5, the extra the security reports carry. */
    public String extraInfo;
}
