package com.telbenex.launcher.ad2;

/**
 * Stand-in for a loaded AdMob native ad (ads are not rebuilt): the ad a slot caches, of which
 * there never is one here.
 */
public class AdMobAdData {
}
