/*
 * ItemInfo subtype that adds the Android component the item refers to.
 */
package com.telbenex.launcher;

import android.content.ComponentName;

class ComponentItemInfo extends ItemInfo {
    ComponentName componentName;
}
