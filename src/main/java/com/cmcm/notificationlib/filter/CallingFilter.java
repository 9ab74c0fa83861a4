/*
 * Post-processes a parsed notification: most branches clear its sender and text, and the others
 * keep or rewrite them. At the end, any text that matches one of a fixed set of call-progress
 * phrases is blanked. refine picks its first branch by platform level. On API 18 and above it
 * looks at the type, the title, the secondary lines and the raw text extra; below that it counts
 * time-like patterns in the text. Every path ends with setEnabled(true).
 */
package com.cmcm.notificationlib.filter;

import android.os.Build;

import com.cmcm.notificationlib.notification.ExtraKeys;
import com.cmcm.notificationlib.util.StringUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CallingFilter extends NotificationParser {

  public CallingFilter() {
    super(1018);
  }

  /**
   * Phrases are compared against the lower-cased text at the end of refine as exact strings, so a
   * text with any extra words does not match.
   */
  private static final Set CALLING_TEXTS;
  static {
    Set texts = new HashSet();//声明一个HashSet 对象
	    // 添加要过虑的关键字
    texts.add("calling...");
    texts.add("video calling...");
    texts.add("呼叫中...");
    texts.add("正在发起视频通话…");
    texts.add("보이스톡 해요.");
    texts.add("페이스톡 해요.");

    CALLING_TEXTS = Collections.unmodifiableSet(texts);//CALLING_TEXTS禁止修改。只能读
  }

  @Override
  protected final void refine(List auxText) {
	 // API 18（Android 4.3）及以上
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      if (getType() == 3 ||
          getType() == 5) {
        setSender(null);
        setText(null);
        setEnabled(true);
      } else { 
    	 
    	  // 标题为空且没有次要行时走这个分支
        if (StringUtils.isEmpty(getTitle()) && getSecondaryLines().size() == 0) {
          setSender(null);
          setText(null);
          setEnabled(true);
        } else {
          // Reads the text extra from the parsed notification's extras. A non-empty value becomes
          // the sender, and the text is rebuilt as the app name, a colon and the current text.
          String v = ExtraKeys.getText(getParsedNotification().getExtras());//得到text
          if (StringUtils.isEmpty(v)) {
            setEnabled(true);
          } else {
            setText(getAppName() + ": " + getText());
            setSender(v);
            setEnabled(true);
          }
        }
      }
    } else {
      if (!StringUtils.isEmpty(getTitle())) {
        // 匹配时间格式，例如 12:30
        Matcher matcher = Pattern.compile("([0-2])?[0-9]:[0-6][0-9]").matcher(getText());
        int n = 0;
        while (matcher.find()) {
          n++;
          if (n >= 2) {
            break;
          }
        }
        if (n >= 2) {
          setSender(null);
          setText(null);
          setEnabled(true);
        } else {
          setEnabled(true);
        }
      } else {
        setSender(null);
        setText(null);
        setEnabled(true);
      }
    }
    // Runs after either branch, so a text equal to a call phrase is blanked even when an earlier
    // branch kept it. The null check covers branches that already cleared the text.
    if (getText() != null && CALLING_TEXTS.contains(getText().toLowerCase())) {
      setSender(null);
      setText(null);
      setEnabled(true);
    }

  }

  @Override
  protected final boolean sameAs(NotificationParser parser) {
    return super.matchesFully(parser, true, false, false);
  }


}
