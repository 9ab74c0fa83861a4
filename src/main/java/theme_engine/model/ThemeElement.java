/*
 * Parses a theme XML config into a tree of ThemeElement subclasses chosen by reflection. load
 * keeps a stack of open elements. For each known start tag it calls that class's static create
 * with the parser and the top of the stack as parent. parse is the helper that copies the current
 * tag's attributes and links an element into its parent's children. Unknown tags, and everything
 * inside them, are counted and skipped, so pushes and pops stay matched with the end tags.
 */
package theme_engine.model;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import theme_engine.ThemeDefinition;

/**
 * A tag of a theme config file: its attributes, its parent and the tags nested in it. Subclasses
 * are named after their tags and built through their static create(parser, parent).
 */
public class ThemeElement implements ConfigItem {

    /**
     * Filled by parse from the tag as written; values stay strings.
     */
    private final Map<String, String> attributes = new HashMap<String, String>();

    private final List<ThemeElement> children = new ArrayList<ThemeElement>();

    /**
     * Null for a tag built with no enclosing element.
     */
    private ThemeElement parent;

    /**
     * Copies the attributes of the parser's current tag into element and hangs element under
     * parent, when there is one.
     */
    protected void parse(XmlPullParser parser, ThemeElement element, ThemeElement parent) {
        // Reads the parser's current tag, so it must be called while the parser is on that start
        // tag.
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
        // Returns a new list on each call, so changing it leaves children unchanged; the elements
        // themselves are shared.
        return new ArrayList<ConfigItem>(children);
    }

    public ThemeElement getParent() {
        return parent;
    }

    /**
     * Reads a config file of the given kind: each tag that the definition names is built by the
     * static create(parser, parent) of the class of the same name in its package, under the
     * nearest enclosing tag so built. Other tags are skipped with all they hold. Returns the
     * first tag built, or null when there is none.
     */
    public static ThemeElement load(InputStream in, ThemeDefinition definition) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        ArrayDeque<ThemeElement> open = new ArrayDeque<ThemeElement>();
        ThemeElement root = null;
        // Depth inside an unknown tag: each start tag in it adds one and each end tag takes one
        // away. For example, with <x><Known/></x>, x makes it 1, Known makes it 2, and the two end
        // tags bring it back to 0.
        int skipped = 0;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                // The counter is checked first, so once inside a skipped tag nothing is built, not
                // even a tag that the definition names.
                if (skipped > 0 || !definition.getTagNames().contains(name)) {
                    skipped++;
                    continue;
                }
                // Prefix plus tag name must form a full class name. A missing class or create
                // method throws out of load.
                Class<?> type = Class.forName(definition.getPackagePrefix() + name);
                Method create = type.getMethod("create", XmlPullParser.class, ThemeElement.class);
                // create is static, so the target is null. open.peek() is null for the first tag,
                // which gives it no parent.
                ThemeElement element = (ThemeElement) create.invoke(null, parser, open.peek());
                // Only the first element built becomes the result; later top-level known tags get
                // a null parent and are not returned.
                if (root == null) {
                    root = element;
                }
                // Pushed so that tags inside it get it as their parent and its end tag pops it.
                open.push(element);
            } else if (event == XmlPullParser.END_TAG) {
                if (skipped > 0) {
                    skipped--;
                } else {
                    // Pairs with the push made at the matching start tag.
                    open.pop();
                }
            }
        }
        return root;
    }
}
