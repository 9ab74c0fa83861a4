/*
 * Resolves internal framework view ids by name through reflection, once, in the static
 * initialiser, and uses them as integer keys into an extras map. lookupId returns -1 for any name
 * it cannot resolve, so unresolved ids all share the key -1. The getters cast the stored value to
 * String. getInboxLines collects inbox lines in id order up to the first absent one.
 */
package com.cmcm.notificationlib.notification;

import android.util.SparseArray;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ExtraKeys {
  private static final int titleKey;
  private static final int textKey;
  private static final int text2Key;
  private static final int infoKey;
  private static final int bigTextKey;
  /**
   * These names enter keyNames only when they resolve, unlike the fixed keys above, which are put
   * even when they are -1.
   */
  private static final String[] lineKeyNames =
      {
        "line1", "line3", "inbox_end_pad", "inbox_more", "content", "text1"
      };

  /**
   * Seven slots, filled with the ids inbox_text0 to inbox_text6.
   */
  private static final int[] inboxTextKeys = new int[7];
  /**
   * Maps ids back to names; unresolved ids all share -1, so the last name put under -1 wins.
   */
  private static final SparseArray keyNames;
  
  /**
   * Reads a static int field of the internal R.id class by name; any failure is printed and -1 is
   * returned.
   */
  private static int lookupId(String name) {
    int id = -1;
    
    try {
      Field field = Class.forName("com.android.internal.R$id").getDeclaredField(name);
      id = (Integer) field.get(null);
    } catch (Exception e) {
    	e.printStackTrace();
    }

    return id;
  }

  static {
    titleKey = lookupId("title");
    textKey = lookupId("text");
    text2Key = lookupId("text2");
    infoKey = lookupId("info");
    bigTextKey = lookupId("big_text");
    for (int i = 0; i < inboxTextKeys.length; i++) {
      inboxTextKeys[i] = lookupId("inbox_text" + i);
    }

    keyNames = new SparseArray();

    keyNames.put(titleKey, "title");
    keyNames.put(textKey, "text");
    keyNames.put(text2Key, "text2");
    keyNames.put(infoKey, "info");
    keyNames.put(bigTextKey, "big_text");

    for (int i = 0; i < inboxTextKeys.length; i++) {
      keyNames.put(inboxTextKeys[i], "inbox_text"+i);
    }

    for (String name : lineKeyNames) {
      int key = lookupId(name);
      if (key >= 0) {
        keyNames.put(key, name);
      }
    }
  }

  public static String getTitle(Map extras) {
    // The int key is boxed to Integer, so the map must be keyed by Integer. A stored value that is
    // not a String throws ClassCastException.
    return (String) extras.get(titleKey);
  }

  public static String getText(Map extras) {
    return (String) extras.get(textKey);
  }

  public static String getText2(Map extras) {
    return (String) extras.get(text2Key);
  }

  public static String getBigText(Map extras) {
    return (String) extras.get(bigTextKey);
  }

  /**
   * Stops at the first missing id, so with entries for inbox_text0 and inbox_text1 but not
   * inbox_text2, two lines come back even if later ones exist. Values are added without a cast.
   */
  public static List getInboxLines(Map extras) {
    List lines = new ArrayList();
    for (int id : inboxTextKeys) {
      if (extras.containsKey(id)) {
        lines.add(extras.get(id));
      } else {
        break;
      }
    }
    return lines;
  }

}
