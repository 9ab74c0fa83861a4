/*
 * Base for adapters whose rows show theme cards; itemViews keeps the views of each row made, so
 * that an image arriving later can be handed to them.
 */
package com.telbenex.launcher.theme;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter whose rows show theme cards: it keeps the views of each row it made (itemViews), so
 * that an image loaded later reaches the cards that show its theme (ThemeImageCallback).
 */
public abstract class ThemeCardHost extends BaseAdapter {

    final List<ItemViews> itemViews = new ArrayList<ItemViews>();
}
