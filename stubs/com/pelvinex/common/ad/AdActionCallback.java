package com.pelvinex.common.ad;

/** Stand-in for the ad SDK (not rebuilt): told of an ad action. */
public interface AdActionCallback {
}
