/*
 * The attribute map of one config tag, keyed by attribute name; ThemeElement implements it.
 */
package theme_engine.model;

import java.util.Map;

/**
 * One item of a theme config: a tag with its attributes.
 */
public interface ConfigItem {

    Map<String, String> getAttributes();
}
