/*
 * Always drops the avatar. For type 15880000, it either keeps the content when the app name is
 * LINE, or rewrites it with sender LINE and the app name prefixed to the text.
 */
package com.cmcm.notificationlib.filter;

import android.graphics.Bitmap;
import android.os.Build;

import java.util.List;

public final class LineParser extends NotificationParser {

  public LineParser() {
    super(1004);
  }

  @Override
  protected final void refine(List auxText) {
    setAvatar(null);
    if (getType() == 15880000) {
      if (getAppName().equalsIgnoreCase("line")) {
        setEnabled(true);
      } else {
        setText(getAppName() + ":" + getText());
        setSender("LINE");
        setEnabled(true);
      }
    }
  }

  @Override
  public final boolean sameSender(NotificationParser parser) {
    // Groups purely by type, so any two notifications of the same type count as one sender
    // regardless of content.
    return getType() == parser.getType();
  }

  @Override
  public final int getSortOrder() {
    // On API 18 and above, every type other than 15880000 sorts at 0.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && getType() != 15880000 ? 0 : super.getSortOrder();
  }

  @Override
  protected final boolean sameAs(NotificationParser parser) {
    return super.matchesFully(parser, true, true, true);
  }
}
