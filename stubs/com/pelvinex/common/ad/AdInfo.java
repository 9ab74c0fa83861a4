package com.pelvinex.common.ad;

/** Stand-in for the ad SDK (not rebuilt): it has no ads. */
public class AdInfo {
}
