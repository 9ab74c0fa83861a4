/*
 * Clears sender and text and enables the parser for every type other than 0 and 2. For types 0 and
 * 2, it does so only when the app name is "kate mobile" in any case; otherwise it changes nothing.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public final class KateMobileFilter extends NotificationParser {

  public KateMobileFilter() {
    super(1015);
  }

  @Override
  protected final void refine(List auxText) {

    if (getType() != 0 &&
        getType() != 2) {

      setSender(null);
      setText(null);
      setEnabled(true);
    } else {

      if (getAppName() == null || !getAppName().toLowerCase().equals("kate mobile")) {
        return;
      }

      setSender(null);
      setText(null);
      setEnabled(true);
    }
  }
}
