/*
 * Extracts sender, text and avatar for notifications whose title contains ": ", through two entry
 * points, setMessageLines and refineByMode, which share the same avatar step. Titles without ": "
 * are cancelled. After a match, the sender is taken from the app name with any leading "+..."
 * segment dropped by stripPlus. AvatarLoader then supplies a bitmap and fills a builder with
 * avatar text. That text is kept in avatarText, which dispatchContent later passes to AvatarLoader
 * to decide whether to skip the default dispatch.
 */
package com.cmcm.notificationlib.filter;

import android.graphics.Bitmap;

import com.cmcm.notificationlib.parser.NotificationParsers;
import com.cmcm.notificationlib.util.StringUtils;

import java.util.List;

public final class ColonNameParser extends StatefulParser {

  /**
   * Starts null and is only ever assigned, never cleared, by the parse methods; while it is null,
   * dispatchContent always takes the default path.
   */
  private String avatarText = null;

  public ColonNameParser() { // 参入的参数是2
    super(2);
  }

  @Override
  protected final void setMessageLines(final List auxText) {

    if (getTitle().contains(": ")) {

      List lines = getMessageLines();
      List auxLines = getSecondaryLines();

      boolean found = false;
      // There is no match with fewer secondary lines than message lines, or with fewer than two
      // message lines.
      if (auxLines.size() < lines.size() || lines.size() < 2) {
        found = false;
      } else if (lines.size() == auxLines.size()) {
        int i = getAppName().indexOf("   ");

        if (i != -1) {
          String secondLastText = (String) auxLines.get(auxLines.size() - 1);//获取最后一行
          String[] secondBigTexts = secondLastText.trim().split("\n");//先截去前后空格，再拆行
          if (secondBigTexts.length > 2) {
            setSender(getAppName().substring(0, i)); 
            setText(secondBigTexts[secondBigTexts.length - 1].trim());//最后一行作为text
            found = true;
          } else {
            found = false;
          }
        } else {
          found = true;
        }
      } else {
        // Here there are more secondary lines than message lines, so there are at least three and
        // index 1 exists. The text is read as a comma-separated name list, and the second
        // secondary line is tested against each name as a prefix: text "Ann, Bob" with line "Bob
        // hi" gives sender Bob and text hi. The loop does not break, so a later matching name
        // overwrites an earlier one.
        String[] names = getText().split(", ");//获取多个人的名称
        if (names.length >= 2) {
          String s = (String) auxLines.get(1);
          
          for (String name : names) {
            if (s.startsWith(name)) {
              setSender(name);
              setText(s.substring(name.length()).trim());
              found = true;
            }
          }
        } else {
          found = false;
        }
      }
      setEnabled(found);

      // Any sender set above is overwritten here by the app name, so only the text from those
      // branches survives.
      if (found) {
        String name = getAppName();
        String sender = stripPlus(name);
        setSender(sender);
        StringBuilder builder = new StringBuilder();
        // The same builder is reused for the second lookup, unlike refineByMode. Comparing by
        // reference works because stripPlus returns the very same String when it changes nothing.
        Bitmap bmp = AvatarLoader.loadAvatar(name, builder);
        if (bmp == null && name != sender) {
          bmp = AvatarLoader.loadAvatar(sender, builder);
        }
        String avatarText = builder.toString();
        if (!StringUtils.isEmpty(avatarText)) {
          this.avatarText = avatarText;
        } else {
          // Fallback avatar text: if the app name is all digits after dropping a leading plus and
          // all whitespace ("+12 345" becomes "12345"), the original app name is kept as
          // avatarText.
          name = getAppName();
          if (name.startsWith("+")) {
            name = name.substring(1);//去掉加号
          }
          name = name.replaceAll("\\s", "");//去掉空白字符串
          if (name.matches("\\d+")) {
            this.avatarText = getAppName();
          }
        }
        if (bmp != null) {
          setAvatar(bmp);
        }
      }

    } else {
      cancel();
      setEnabled(true);
    }
  }

  @Override
  protected final void refineByMode(final List auxText) {

    boolean found;

    String orig = getTitle();
    // An empty title clears sender and text but leaves the parser enabled.
    if (StringUtils.isEmpty(orig)) {
      setSender(null);
      setText(null);
      setEnabled(true);
    } else if (orig.contains(": ")) {

      // Looks for " : " with spaces on both sides, which is narrower than the ": " test above. So
      // "Ann: hi" reaches this point yet does not match, while "Ann : hi" gives sender Ann and
      // text hi; that sender is replaced below.
      int pos = orig.indexOf(" : ");
      if (pos == -1 || pos == 0) {
        found = false;
      } else {
        setSender(orig.substring(0, pos));
        setText(orig.substring(pos + " : ".length()));
        found = true;
      }

      setEnabled(found);

      if (found) {
        String name = getAppName();
        String sender = stripPlus(name);
        setSender(sender);
        StringBuilder builder = new StringBuilder();
        Bitmap bmp = AvatarLoader.loadAvatar(name, builder);
        if (bmp == null && name != sender) {
          // A fresh builder discards whatever text the first lookup wrote.
          builder = new StringBuilder();
          bmp = AvatarLoader.loadAvatar(sender, builder);
        }
        String avatarText = builder.toString();
        if (!StringUtils.isEmpty(avatarText)) {
          this.avatarText = avatarText;
        } else {
          name = getAppName();
          if (name.startsWith("+")) {
            name = name.substring(1);
          }
          name = name.replaceAll("\\s", "");
          if (name.matches("\\d+")) {
            this.avatarText = getAppName();
          }
        }
        if (bmp != null) {
          setAvatar(bmp);
        }
      }
    } else {
      cancel();
      setEnabled(true);
    }
  }

  /**
   * Drops a leading "+" segment up to and including the first space, so "+7 Ann" becomes "Ann". A
   * name with no space, or whose first space is its last character, is returned unchanged as the
   * same object; null is returned as null.
   */
  private String stripPlus(String name) {
    if (name != null && name.startsWith("+")) {
      int spacePos = name.indexOf(" ");//去掉加号开头到第一个空格（含）的部分
      if (spacePos != -1 && spacePos != name.length() - 1) {
        name = name.substring(spacePos + 1);
      }
    }
    return name;
  }

  @Override
  protected final boolean sameAs(NotificationParser parser) {
    return super.matchesFully(parser, LOLLIPOP_OR_LATER, false, false);
  }

  @Override
  protected final void dispatchContent() {
    boolean has = false;
    // Default dispatch is skipped when AvatarLoader opens the conversation with the avatar text
    // (the sender's number) in this package.
    if (this.avatarText != null && NotificationParsers.getContext() != null) {
        has = AvatarLoader.shouldSkipDispatch(
                NotificationParsers.getContext(), getPackageName(), this.avatarText);
    }
    if (!has) {
      super.dispatchContent();
    }

  }
}
