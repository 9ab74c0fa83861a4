/*
 * Applies styled attributes from an XML resource through a subclass. parseStyles finds the
 * resource with XmlUtils and checks its first tag with isTagSupported and a style name. It then
 * walks the elements and hands each start tag's TypedArray to applyAttributes. It returns the
 * public result field, which subclasses can fill during applyAttributes.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

public abstract class XmlStyleParser {
  public Object result;

  public abstract boolean isTagSupported(String tag);
  public abstract void applyAttributes(TypedArray styledAttributes, String tag);

  public Object parseStyles(Context context, String metaKey, String tag, HashMap styleIdMap) {
    try {
      Resources resources = context.getResources();
      XmlResourceParser xmlParser = resources.getXml(XmlUtils.getXmlResId(resources, metaKey, tag));
      AttributeSet attributes = Xml.asAttributeSet(xmlParser);

      String tagName = XmlUtils.readTagName(xmlParser);
      int startDeep = xmlParser.getDepth();

      String style = XmlUtils.styleNameFor(tagName);

      // test if this tagName could be applied to us.
      if (!isTagSupported(tagName) || style == null) {
        // Returns null when the subclass rejects the tag or no style name exists for it.
        return null;
      }

      int[] styledAttrs = XmlUtils.styleIdsFor(styleIdMap, style);
      // If the style has no attribute ids, no tags are read and result is returned as it stands.
      if (styledAttrs != null) {
        while (true) {
          int eventType = xmlParser.next();
          // Stops at the first end tag no deeper than the starting depth, so end tags of nested
          // elements are passed over.
          if (eventType == XmlPullParser.END_TAG && xmlParser.getDepth() <= startDeep) {
            break;
          }
          if (eventType == XmlPullParser.END_DOCUMENT) {
            break;
          }

          if (eventType == XmlPullParser.START_TAG) {
            // attributes follows the parser, so this reads the current tag's attributes; the array
            // is recycled right after use.
            TypedArray array = context.obtainStyledAttributes(attributes, styledAttrs);
            applyAttributes(array, xmlParser.getName());
            array.recycle();
          }
        }
      }
    } catch (Exception e) {
        // skip
    }

    // After a caught failure or an early stop, this is whatever result holds at that point.
    return result;
  }
}
