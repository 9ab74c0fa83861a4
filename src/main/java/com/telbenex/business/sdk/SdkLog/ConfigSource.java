/*
 * Source of log settings: load fills the given LogConfig and reports success.
 */
package com.telbenex.business.sdk.SdkLog;

public interface ConfigSource {
	boolean load(LogConfig config);
}
