/*
 * A plain enum: only the value names and their declaration order are defined.
 */
package com.drarivik.screensavernew;

/** How the cover was left; LockerActivity reports it when it closes. */
public enum UnlockScene {
    Other, MessageScroll, RightScroll, Camera, PermissonScroll
}
