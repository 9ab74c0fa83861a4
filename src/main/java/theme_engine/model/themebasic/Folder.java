/*
 * Builds this theme element via create: a fresh instance is given, along with the parser and
 * parent, to the inherited parse and returned.
 */
package theme_engine.model.themebasic;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.ThemeElement;

public class Folder extends ThemeElement {

    private Folder() {
    }

    public static Folder create(XmlPullParser parser, ThemeElement parent) {
        Folder element = new Folder();
        element.parse(parser, element,parent);
        return element;
    }

}
