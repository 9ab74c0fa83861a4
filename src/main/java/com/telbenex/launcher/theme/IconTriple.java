/*
 * Holds three ThemeItem references in a fixed order. The first is set only by the constructor,
 * while the second and third can be replaced later through setters; none of them is checked for
 * null.
 */
package com.telbenex.launcher.theme;

import java.util.ArrayList;
import java.util.List;

public class IconTriple {
    List items = new ArrayList();
    ThemeItem first;
    ThemeItem second;
    ThemeItem third;

    public IconTriple(ThemeItem first, ThemeItem second, ThemeItem third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public ThemeItem getFirst() {
        return first;
    }

    public ThemeItem getSecond() {
        return second;
    }

    public void setSecond(ThemeItem second) {
        this.second = second;
    }

    public ThemeItem getThird() {
        return third;
    }

    public void setThird(ThemeItem third) {
        this.third = third;
    }
}
