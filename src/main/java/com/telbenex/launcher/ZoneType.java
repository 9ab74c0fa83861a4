package com.telbenex.launcher;

/**
 * The zones a dragged item can be held over: home (back to its place) and delete.
 */
enum ZoneType {
    HomeZone,
    DeleteZone
}
