/*
 * Creates this theme element only through create, which builds an instance and passes the parser,
 * the new instance and the parent to the inherited parse.
 */
package theme_engine.model.themebasic;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.ThemeElement;

public class Effect extends ThemeElement {

    private Effect() {
    }

    public static Effect create(XmlPullParser parser, ThemeElement parent) {
        Effect element = new Effect();
        element.parse(parser, element,parent);
        return element;
    }

}
