/*
 * View tag holding a key, which is compared against loaded-image keys, and a mode; ImageCallback
 * acts on mode 1.
 */
package com.telbenex.launcher.theme;

class ImageTag {
    String key;
    int mode;
}
