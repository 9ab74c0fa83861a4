/*
 * Splits the third secondary line at its first double space into sender and text, in a list-based
 * parser: setMessageLines runs through ListParser.refine, and refineByMode handles the other mode.
 * A sender truncated with "..." is completed from the comma-separated names in the current text.
 */
package com.cmcm.notificationlib.filter;

import java.util.List;

public final class DoubleSpaceParser extends ListParser {

  public DoubleSpaceParser() {
    super(1016);
  }

  @Override
  protected final void setMessageLines(List auxText) {
    List lines = getSecondaryLines();
    // With no secondary lines, content is left untouched and enabled; one or two lines disable the
    // parser with everything cleared.
    if (lines.size() == 0) {
      setEnabled(true);
    } else if (lines.size() < 3) {
      setText(null);
      setSender(null);
      setEnabled(false);
    } else {
      String content = (String) lines.get(2);
      int idx = content.indexOf("  ");
      if (idx == -1) {
        setText(null);
        setSender(null);
        setEnabled(false);
      } else {
        String sender = content.substring(0, idx).trim();
        // Skips both spaces, so "Ann  hello" gives sender Ann and text hello.
        String text = content.substring(idx + 2).trim();

        if (sender.length() == 0) {
          setText(null);
          setSender(null);
          setEnabled(false);
        } else {
          // A truncated sender "Jo..." is matched by the prefix "Jo" against names such as "Ann,
          // John", and the first hit, John, is taken.
          if (sender.endsWith("...")) {
            String[] names = getText().split(", ");
            if (names.length > 0) {
              for (String name : names) {
                if (name.startsWith(sender.substring(0, sender.length() - 3))) {
                  sender = name;
                  break;
                }
              }
            }

          }
          setSender(sender);
          setText(text);
          setEnabled(true);
        }
      }
    }

  }

  @Override
  protected void refineByMode(List auxText) {
    List lines = getSecondaryLines();
    // Type 0 clears sender and text. Any other type with secondary lines is disabled, and without
    // them stays enabled.
    if (getType() == 0) {
      setSender(null);
      setText(null);
      setEnabled(true);
    } else if (lines.size() != 0) {
      setSender(null);
      setText(null);
      setEnabled(false);
    } else {
      setEnabled(true);
    }
  }

  @Override
  protected final boolean sameAs(NotificationParser parser) {
    return super.matchesFully(parser, LOLLIPOP_OR_LATER, true, true);
  }
}
