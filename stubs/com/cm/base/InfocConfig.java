package com.cm.base;

/**
 * Stand-in for the reporting SDK's configuration (not served): the defaults, which the reporter
 * stand-in does not read.
 */
public class InfocConfig {
}
