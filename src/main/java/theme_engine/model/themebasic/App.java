/*
 * Builds this theme element via create: a fresh instance is handed, with the parser and parent, to
 * the inherited parse and returned.
 */
package theme_engine.model.themebasic;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.ThemeElement;

public class App extends ThemeElement {

    private App() {
    }

    public static App create(XmlPullParser parser, ThemeElement parent) {
        App element = new App();
        element.parse(parser, element,parent);
        return element;
    }

}
