/*
 * Creates this theme element only through create, which passes the parser, a new instance and the
 * parent to the inherited parse.
 */
package theme_engine.model.themebasic;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.ThemeElement;

public class Icon extends ThemeElement {

    private Icon() {
    }

    public static Icon create(XmlPullParser parser, ThemeElement parent) {
        Icon element = new Icon();
        element.parse(parser, element,parent);
        return element;
    }

}
