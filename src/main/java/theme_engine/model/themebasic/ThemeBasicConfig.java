/*
 * Creates this config element only through the private constructor and create, which passes the
 * parser, the new instance and the parent to the inherited parse.
 */
package theme_engine.model.themebasic;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.ThemeElement;

public class ThemeBasicConfig extends ThemeElement {

    private ThemeBasicConfig() {
    }

    public static ThemeBasicConfig create(XmlPullParser parser, ThemeElement parent) {
        ThemeBasicConfig element = new ThemeBasicConfig();
        element.parse(parser, element,parent);
        return element;
    }

}
