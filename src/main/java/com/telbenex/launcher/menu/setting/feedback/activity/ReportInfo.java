/*
 * Plain data holder with public fields and no logic. The strings start null, versionCode at 0 and
 * rooted false until they are set.
 */
package com.telbenex.launcher.menu.setting.feedback.activity;

/**
 * The app and device facts that a feedback report carries.
 */
public class ReportInfo {
    public String appName;
    public String uuid;
    public int versionCode;
    public String osVersion;
    public String latestFlag;
    public String language;
    public String deviceInfo;
    public String channel;
    public String extra;
    public String remark;
    public String version;
    public String mcc;
    public String androidId;
    public String productId;
    public String deviceId;
    public boolean rooted;
}
