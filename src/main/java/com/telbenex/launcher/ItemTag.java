package com.telbenex.launcher;

/**
 * What an item's view carries as its tag: the item it shows.
 */
public interface ItemTag {
}
