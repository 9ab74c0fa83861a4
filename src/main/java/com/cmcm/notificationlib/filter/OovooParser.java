/*
 * For types 0, 1001 and 1343 with the app name oovoo in any case, splits the text at its first ":
 * ", so "Ann: hi" gives sender Ann and text hi. Anything else is left unchanged.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public final class OovooParser extends NotificationParser {

  public OovooParser() {
    super(1014);
  }

  @Override
  protected final void refine(List auxText) {
    long type = getType();
    if ((type == 0 || type == 1001 || type == 1343) &&
        getAppName().equalsIgnoreCase("oovoo")) {
      String orig = getText();
      int idx = orig.indexOf(": ");
      if (idx != -1) {//需要先验证idx 不等于-1 然后进行sender和text截取
        String sender = orig.substring(0, idx);
        String text = orig.substring(idx + 2);
        setSender(sender);
        setText(text);
      }
    }
  }

}
