package com.telbenex.launcher.safe.cloud.query;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cloud scanning service's answer: code 0 found (with its items), else not.
 */
public class ScanResult {
    public int code;
    public List<ScanResultItem> items = new ArrayList<ScanResultItem>();
}
