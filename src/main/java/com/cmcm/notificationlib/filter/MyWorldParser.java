/*
 * Splits the text at its first ": " into sender and text. Without a usable separator, the result
 * is cancelled and the app name is prefixed to the text. The sender then falls back to a package's
 * installed label, or to "My World" when that lookup throws or returns null.
 */
package com.cmcm.notificationlib.filter;

import com.cmcm.notificationlib.util.IntentFinder;

import java.util.List;

public final class MyWorldParser extends FlaggedParser {

  public MyWorldParser() {
    super(1056);
  }

  @Override
  protected final void refine(List auxText) {
    String orig = getText();
    int idx = orig.indexOf(": ");
    if (idx == -1 || idx == 0) {
    	cancel();
    	setText(getAppName() + " - " + orig);
    	String label = null;
        try {
            label = IntentFinder.getAppLabel("ru.mail.my");
        } catch (RuntimeException e) {
            e.printStackTrace();
            label = null;
        }

        if (label == null) {
            label = "My World";
        }

        setSender(label);

    setEnabled(true);
    } else {
      setSender(orig.substring(0, idx));
      setText(orig.substring(idx + ": ".length()));
      setEnabled(true);
    }

  }

}
