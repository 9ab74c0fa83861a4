/*
 * Defines string tag constants and a mutable holder that pairs a free-text description with an
 * integer status, which starts at 0.
 */
package com.alterel.boostengine.process;

public class ProcessAdvInfo {
    public static final String DEFAULT_NOT_CLEAN = "DefNotClean";
    public static final String LAST_APP = "LastApp";
    public static final String ACCOUT = "Accout";
    public static final String UNUESD_SERVICE = "UnuesdSvc";
    public static final String SOCIAL_PROCESS = "SocialProc";
    public static final String ADVICE_KEEP = "AdviceKeep";
    public static final String CLOUD_CONTROL = "CloudCtrl";
    public static final String ABNORMAL_MEMORY = "AbnormalMem";

    public String description;
    public int status = 0;
}
