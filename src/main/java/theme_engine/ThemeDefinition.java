/*
 * Lets ThemeElement.load read different kinds of config. Tags are checked against getTagNames, and
 * getPackagePrefix is put before a tag's name to find its class.
 */
package theme_engine;

import java.util.Set;

/**
 * Describes one kind of theme config file: where it lies in a theme, which tags it holds and the
 * package whose classes of the same names build those tags.
 */
public interface ThemeDefinition {

    /**
     * A raw Set; load calls contains with the tag name, so its elements are compared as Strings.
     */
    Set getTagNames();

    String getConfigPath();

    String getPackagePrefix();
}
