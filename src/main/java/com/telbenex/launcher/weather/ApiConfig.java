/*
 * A static, unsynchronized flag shared across the process; it is false until set.
 */
package com.telbenex.launcher.weather;

/**
 * How the weather service is reached: useHttp asks the super api over plain http instead of https.
 */
class ApiConfig {
    static boolean useHttp;
}
