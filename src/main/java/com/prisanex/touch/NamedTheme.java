/*
 * Theme entry that names a theme and one scene in it; getThemePath turns theme "ocean" and scene
 * "main" into "ocean/theme/main", and returns null when there is no scene.
 */
package com.prisanex.touch;

public class NamedTheme extends ThemeItem {
    public String themeName;
    public String themePath;

    public NamedTheme(String theme, String alias, String sceneName) {
        themeName = theme;
        this.alias = alias;
        themePath = sceneName;
    }

    public String getThemePath() {
        if (themePath != null) {
            return themeName + "/theme/" + themePath;
        }
        return null;
    }

}
