package com.telbenex.launcher.safe.cloud.query;

/**
 * Stand-in for one entry of the cloud's answer: status 1 when the cloud knows the virus, with its
 * description and the app name it goes by.
 */
public class ScanResultItem {
    public int status;
    public String description;
    public String appName;
}
