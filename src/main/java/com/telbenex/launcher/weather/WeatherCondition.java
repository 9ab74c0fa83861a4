/*
 * Maps the service's integer weather codes to constants by ordinal, so fromCode(0) is DDYBB and
 * fromCode(6) is TDLY.
 */
package com.telbenex.launcher.weather;

/**
 * The weather conditions that the weather service reports, by their short codes (rain, snow, fog,
 * hail, sand and storm groups with their intensities and transitions). The service's weather code
 * ("wc") of a condition is its place in this list, from 0.
 */
public enum WeatherCondition {
    /**
     * The declaration order is the code table: inserting, removing or reordering a constant shifts
     * every later code.
     */
    DDYBB, DBB, ZBB, XBB, DLYBB, ZLYBB,
    TDLY, DLY, ZLY, XLY, XXLY, DLZY, ZLZY, XLZY,
    WLWY, YYDDY, SY, YXY, ZY, DY, HDY, YT, TBYA,
    DW, ZW, XW, YM,
    QSCB, SCB, ZDSC, SLSC, LJF, RDFB, JF,
    TDBX, TDBXTODBX, DBX, DBXTOBX, BX, BXTODX, DX, DXTOZX, ZX, XXTOZX, XX, LXXX, DZX, ZZX, XZX, XXZX,
    DYJX, ZYJX, XYJX,
    TORRENTIAL_RAIN, TORRENTIAL_RAIN_TO_DOWNPOUR, DOWNPOUR, DOWNPOUR_TO_RAINSTORM, RAINSTORM,
    RAINSTORM_TO_HEAVY_RAIN, HEAVY_RAIN, MODERATE_RAIN_TO_HEAVY_RAIN, MODERATE_RAIN, XY_TO_ZY, XY,
    MMY, DZY, ZZY, XZY, DMMY, ZDY, DDY, DYX;

    /** The condition of a weather code; null for a code the list doesn't hold. */
    public static WeatherCondition fromCode(int code) {
        WeatherCondition[] all = values();
        // The range check means out-of-range codes such as -1 or values().length give null instead
        // of an ArrayIndexOutOfBoundsException.
        return code >= 0 && code < all.length ? all[code] : null;
    }
}
