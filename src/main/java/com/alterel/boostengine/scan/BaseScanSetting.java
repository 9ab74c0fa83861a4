package com.alterel.boostengine.scan;

/**
 * The settings of one scan task; each task type has its own kind.
 */
public abstract class BaseScanSetting {
}
