/*
 * Creates this theme element only through create, which builds an instance and passes the parser,
 * the new instance and the parent to the inherited parse.
 */
package theme_engine.model.themebasic;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.ThemeElement;

public class AllApps extends ThemeElement {

    private AllApps() {
    }

    public static AllApps create(XmlPullParser parser, ThemeElement parent) {
        AllApps element = new AllApps();
        element.parse(parser, element,parent);
        return element;
    }

}
