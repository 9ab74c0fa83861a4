/*
 * Builds this theme element via create: a fresh instance is handed, with the parser and parent, to
 * the inherited parse, then returned.
 */
package theme_engine.model.themebasic;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.ThemeElement;

public class IconText extends ThemeElement {

    private IconText() {
    }

    public static IconText create(XmlPullParser parser, ThemeElement parent) {
        IconText element = new IconText();
        element.parse(parser, element,parent);
        return element;
    }

}
