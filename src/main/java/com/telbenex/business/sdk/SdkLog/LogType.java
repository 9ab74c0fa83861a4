/*
 * Log categories that can each be switched on in the config by their exact constant name.
 */
package com.telbenex.business.sdk.SdkLog;

public enum LogType {
   LOG_TYPE_COMMON,
   LOG_TYPE_SEARCHCONTROLLER,
}
