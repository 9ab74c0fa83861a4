/*
 * An enum of load states, where FROM_UNKNOW is the value before any load.
 */
package com.telbenex.launcher.clock3d;

/**
 * Where a PooledTexture's image was last loaded from: not yet, the theme, or the app's resources.
 */
enum TextureSource {
    FROM_UNKNOW, FROM_THEME, FROM_RESOURCE
}
