/*
 * A single public string: the value each report carries.
 */
package com.telbenex.launcher.safe.scan.task;

/**
 * One risk the security dialog shows, handed to ApkScanTask.
 */
public class ApkScanItem {
    public String value;
}
