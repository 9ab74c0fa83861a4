/*
 * Lazy holder: the cacher is created when this class is first used, which the JVM does once and
 * thread-safely.
 */
package com.pelvinex.core.service;

final class CacherHolder {

    static final CoverIpcBinderCacher INSTANCE = new CoverIpcBinderCacher();
}
