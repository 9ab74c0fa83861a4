/*
 * Sets the sender to the installed label of a fixed package and, below Lollipop, sets the text to
 * the third message line when there are at least three. If the label lookup throws, sender and
 * text are cleared and the parser is disabled.
 */
package com.cmcm.notificationlib.filter;

import android.os.Build;

import com.cmcm.notificationlib.util.IntentFinder;

import java.util.List;

public final class DietCoacherParser extends NotificationParser {

  public DietCoacherParser() {
    super(3002);
  }

  @Override
  protected final void refine(List auxText) {
    String label = null;

    try {
      label = IntentFinder.getAppLabel("com.dietcoacher.sos");
    } catch (RuntimeException e) {
      e.printStackTrace();
      setSender(null);
      setText(null);
      setEnabled(false);
    }

    if (label != null) {
      setSender(label);

      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        if (getMessageLines().size() >= 3) {
          setText((String) getMessageLines().get(2));
        }
      }
      setEnabled(true);
    }
  }
}
