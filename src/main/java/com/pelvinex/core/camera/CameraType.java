/*
 * Declaration order makes SINGLE ordinal 0 and STILL 1.
 */
package com.pelvinex.core.camera;

/** Which intent found a camera: image capture (SINGLE) or the still-image camera (STILL). */
public enum CameraType {
    SINGLE, STILL
}
