package com.pelvinex.common.ad.bigcard;

/** Stand-in for the ad SDK (not rebuilt). */
public class BigAdHolder {
}
