/*
 * A row of recommended items: items holds up to four of them.
 */
package com.telbenex.launcher.customitem.view;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of up to four recommended items (ListUtils), with its flags (1 on the first row).
 */
public class CustomItemRow {
    /**
     * Marks the row; 1 on the first row.
     */
    public int flags;
    public final List items = new ArrayList();
}
