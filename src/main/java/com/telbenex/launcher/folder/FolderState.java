/*
 * Plain holder of folder lists and a count, with no logic.
 */
package com.telbenex.launcher.folder;

import java.util.List;

public class FolderState {
    public List items;
    public List selected;
    public int count;
    public List extras;
}
