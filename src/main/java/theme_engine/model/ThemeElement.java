package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tag of a theme config file: its attributes, its parent and the tags nested in it. Subclasses
 * are named after their tags and built through their static create(parser, parent).
 */
public class ThemeElement implements ConfigItem {

    private final Map<String, String> attributes = new HashMap<String, String>();

    private final List<ThemeElement> children = new ArrayList<ThemeElement>();

    private ThemeElement parent;

    /**
     * Copies the attributes of the parser's current tag into element and hangs element under
     * parent, when there is one.
     */
    protected void parse(XmlPullParser parser, ThemeElement element, ThemeElement parent) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            element.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        element.parent = parent;
        if (parent != null) {
            parent.children.add(element);
        }
    }

    @Override
    public Map<String, String> getAttributes() {
        return attributes;
    }

    public List<ThemeElement> getChildren() {
        return children;
    }

    /**
     * The nested tags, seen as config items.
     */
    public List<ConfigItem> getItems() {
        return new ArrayList<ConfigItem>(children);
    }

    public ThemeElement getParent() {
        return parent;
    }
}
