/*
 * Holds three ThemeItem slots for one row, tied to its owning ThemeListAdapter.
 */
package com.telbenex.launcher.theme;

public class ItemViewHolder {
  final ThemeListAdapter owner;
  ThemeItem iconFirst;
  ThemeItem iconSecond;
  ThemeItem iconThird;

  public ItemViewHolder(final ThemeListAdapter owner) {
    this.owner = owner;
  }
}
