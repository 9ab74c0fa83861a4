package com.drarivik.scan;

/**
 * Stand-in for the scanning engine's result: a virus, with its name, or clean.
 */
public class VirusScanResult {

    /** What the engine tells of the virus found. */
    public static class Info {
        public String virusName;
    }

    public final Info info = new Info();

    VirusScanResult(String virusName) {
        info.virusName = virusName;
    }

    public boolean isVirus() {
        return info.virusName != null;
    }
}
