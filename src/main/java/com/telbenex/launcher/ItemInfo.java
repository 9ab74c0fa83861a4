/*
 * Holds one home-screen item's place (container, screen, cell, span), type, title and intent, and
 * writes them into a favorites row through writeValues. getIntent refuses the widget picker's own
 * row types, and writeValues reads the intent through it. Launcher decides which view an item gets
 * from its subclass and its container.
 */
package com.telbenex.launcher;

import android.content.ContentValues;
import android.content.Intent;

/**
 * One item on the home screen: where it sits (container, screen, cell and span) and what it is.
 * container -100 is the workspace, -101 the hotseat, a folder's id otherwise.
 */
public class ItemInfo implements ItemTag {
    public static final long NO_ID = -1;
    public static final long CONTAINER_DESKTOP = -100L;
    public static final long CONTAINER_HOTSEAT = -101L;

    /**
     * NO_ID (-1) marks an item not yet stored. container also starts at NO_ID, which is neither
     * the workspace nor the hotseat, so Launcher.addItemToWorkspace places no view for an item
     * whose container was never set.
     */
    public long id = NO_ID;
    public int itemType;
    public long container = NO_ID;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public CharSequence title;
    /** A second id the ranking keeps with the item's clicks. */
    public long extraId;
    public Intent intent;
    /** The folder category id the layout service gives the item, or null. */
    public String cid;

    /**
     * The widget picker's own rows (search bar, balloon, "more") have no intent to read: asking
     * throws, as the picker's filter expects of them, and the picker keeps them.
     */
    public Intent getIntent() {
        if (this instanceof SearchBarWidgetItem || this instanceof BalloonWidgetItem || this instanceof MoreWidgetItem) {
            throw new UnsupportedOperationException("no intent");
        }
        return intent;
    }

    /**
     * Fills a favorites row with this item's place and type; the caller puts "_id".
     */
    public void writeValues(ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        if (title != null) {
            values.put("title", title.toString());
        }
        // This goes through getIntent, so for the picker's own rows it throws after the place and
        // title columns are already put. A null intent leaves the column out. toUri(0) stores the
        // intent as a URI string.
        if (getIntent() != null) {
            values.put("intent", getIntent().toUri(0));
        }
    }

    @Override
    public String toString() {
        return "Item(id=" + id + " type=" + itemType + " container=" + container + " screen=" + screenId
                + " cell=" + cellX + "," + cellY + " title=" + title + ")";
    }
}
