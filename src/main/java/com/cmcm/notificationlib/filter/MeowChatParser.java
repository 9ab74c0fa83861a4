/*
 * Extracts sender and text from chat notifications by comparing secondary lines with message
 * lines, on top of StatefulParser's cancel and suppression handling. With no secondary lines, a
 * text containing "@" cancels the result. Before cancelling, it moves the title into the text
 * under a fixed sender when title and text differ. Otherwise, the secondary line right after the
 * message lines is split at its first double space.
 */
package com.cmcm.notificationlib.filter;

import com.cmcm.notificationlib.util.StringUtils;

import java.util.List;

public final class MeowChatParser extends StatefulParser {

  public MeowChatParser() {
    super(1051);
  }

  @Override
  protected final void setMessageLines(List auxText) {

    if (StringUtils.isEmpty(getTitle())) {
      setSender(null);
      setText(null);
      setEnabled(true);
      return;
    }
    List auxLines = getSecondaryLines();
    if (auxLines.size() == 0) {
      if (getText().contains("@")) {
        if (getTitle().equals(getText())) {
          cancel();
          setEnabled(true);
        } else {
          setSender("MeowChat");
          setText(getTitle());
          cancel();
          setEnabled(true);
        }
      } else {
        setEnabled(true);
      }
    } else {
      List text = getMessageLines();
      // Too few secondary lines cancels and disables the parser; exactly one extra line leaves the
      // content as it is.
      if (auxLines.size() <= text.size()) {
        cancel();
        setEnabled(false);
      } else if (auxLines.size() - text.size() == 1) {
        setEnabled(true);
      } else {
        // With two or more extra lines: for 2 message lines, secondary entry 2 "Ann  hi" gives
        // sender Ann and text hi. No double space, or one at the start, cancels and disables the
        // parser.
        String target = (String) auxLines.get(text.size());
        int pos = target.indexOf("  ");
        if (pos == -1 || pos == 0) {
          cancel();
          setEnabled(false);
        } else {
          String sender = target.substring(0, pos);
          String textMsg = target.substring(pos + 2);
          setSender(sender);
          setText(textMsg);
          setEnabled(true);
        }
      }
    }

  }

  @Override
  protected final boolean sameAs(NotificationParser parser) {
    return super.matchesFully(parser, true, true, true);
  }
}
