/*
 * An entry that wraps the item it shows, returned by getItem.
 */
package com.telbenex.launcher.customitem.view;

/**
 * An entry of the recommended lists that ListUtils puts four to a row: the item it stands for.
 */
public interface CustomItem {

    Object getItem();
}
