package com.telbenex.launcher;

public enum ZoneType {
    HomeZone,
    DeleteZone,
    DissolveZone,
    HideZone,
}
