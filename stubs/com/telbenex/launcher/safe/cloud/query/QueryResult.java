package com.telbenex.launcher.safe.cloud.query;

/**
 * Stand-in for the cloud library's answer about a virus: its description and app name.
 */
public class QueryResult {
    public String description;
    public String appName;
}
