/*
 * Holds the times and list counts PresetAndHotRequest.parse sets; each expiry is derived on read,
 * and validity compares it with TimeUtil.now().
 */
package com.telbenex.business.trendingwords.model;

import com.telbenex.business.trendingwords.util.TimeUtil;

/**
 * The preset and hot lists' times: the service's time (stime, ms) and each list's time to live
 * (ttl, s). A list expires at stime + ttl, unless an expiry was set on it; it is valid while it has
 * words and has not expired.
 */
public class TrendingHeader {
    private long hotTtl;
    private long presetTtl;
    private long stime;
    /**
     * The service's user pack, kept as sent; TrendingStats reads it from the stored snapshot for
     * DefaultReportParams.
     */
    private String upack;
    /**
     * Set by the parser after its lists are filled; at 0 the list is never valid, whatever its
     * time.
     */
    private int hotCount;
    private int presetCount;
    /**
     * 0 means no expiry was set, so the getters derive one.
     */
    private long hotExpiry;
    private long presetExpiry;

    public long getHotTtl() {
        return hotTtl;
    }

    public void setHotTtl(long hotTtl) {
        this.hotTtl = hotTtl;
    }

    public long getPresetTtl() {
        return presetTtl;
    }

    public void setPresetTtl(long presetTtl) {
        this.presetTtl = presetTtl;
    }

    public long getStime() {
        return stime;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }

    public String getUpack() {
        return upack;
    }

    public void setUpack(String upack) {
        this.upack = upack;
    }

    public void setHotCount(int hotCount) {
        this.hotCount = hotCount;
    }

    public void setPresetCount(int presetCount) {
        this.presetCount = presetCount;
    }

    /**
     * ttl is in seconds, hence × 1000: stime 1,000,000 ms with hotTtl 600 gives 1,600,000; a
     * nonzero set expiry wins.
     */
    public long getHotExpiry() {
        return hotExpiry != 0 ? hotExpiry : stime + hotTtl * 1000L;
    }

    public void setHotExpiry(long hotExpiry) {
        this.hotExpiry = hotExpiry;
    }

    public long getPresetExpiry() {
        return presetExpiry != 0 ? presetExpiry : stime + presetTtl * 1000L;
    }

    public void setPresetExpiry(long presetExpiry) {
        this.presetExpiry = presetExpiry;
    }

    /**
     * Both must hold, words and a time before the expiry; a ttl of 0 makes the list expire at
     * stime.
     */
    public boolean isPresetValid() {
        return presetCount > 0 && TimeUtil.now() < getPresetExpiry();
    }

    public boolean isHotValid() {
        return hotCount > 0 && TimeUtil.now() < getHotExpiry();
    }
}
