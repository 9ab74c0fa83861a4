/*
 * Holds the single AdStrategy, built when this class first loads.
 */
package com.pelvinex.ad.config;

/**
 * 内置静态对象。
 *
 */
class AdStrategyHolder {
    static AdStrategy instance = new AdStrategy();
}
