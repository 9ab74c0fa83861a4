/*
 * Static helpers for reading a style xml resource. They find its id from a key or a tag, move a
 * parser to the first start tag, and look up the attribute id array stored for a style.
 */
package com.telbenex.launcher.theme;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.telbenex.launcher.LauncherApplication;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

/**
 * What XmlStyleParser reads a style file with: the file (an xml resource named by the key, else
 * by the tag), its root tag, the style a tag takes (named as the tag) and that style's attributes.
 */
class XmlUtils {

    static int getXmlResId(Resources resources, String metaKey, String tag) {
        // A non-null metaKey wins over the tag. The lookup uses the application's package, and
        // getIdentifier returns 0 when no xml resource has that name.
        String name = metaKey != null ? metaKey : tag;
        return resources.getIdentifier(name, "xml", LauncherApplication.getAppContext().getPackageName());
    }

    /** Moves the parser to the root tag; its name, or null when there is none. */
    static String readTagName(XmlResourceParser parser) throws XmlPullParserException, IOException {
        int type;
        // Stops at the first START_TAG or at the end of the document, so a file that holds only a
        // prolog or comments yields null.
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            // skip to the root tag
        }
        return type == XmlPullParser.START_TAG ? parser.getName() : null;
    }

    static String styleNameFor(String tagName) {
        return tagName;
    }

    static int[] styleIdsFor(Map styleIdMap, String style) {
        // Both a null map and an unknown style give null.
        return styleIdMap == null ? null : (int[]) styleIdMap.get(style);
    }
}
