/*
 * Describes one theme module to its caller: the set of XML tag names it handles, the resource path
 * of its config file and the package prefix of its element classes.
 */
package theme_engine.model.themebasic;

import java.util.HashSet;
import java.util.Set;

import theme_engine.ThemeDefinition;

public class ThemeBasicDefinition implements ThemeDefinition {
    // 创建一个 Set 来存储标签名称
    private static final Set getTagNames = new HashSet();
    static {
        //icon
        getTagNames.add("Effect");
        getTagNames.add("Icon");
        getTagNames.add("IconText");
        getTagNames.add("ThemeBasicConfig");

        //apps
        getTagNames.add("App");
        getTagNames.add("AllApps");

        //folder
        getTagNames.add("Folder");

    }

    @Override
    public Set getTagNames(){
        // Returns the one static set itself, so a caller that changes it changes it for every
        // instance.
        return getTagNames;
    }

    @Override
    public String getConfigPath(){
        return "/theme/theme_basic_config.xml";
    }
    @Override
    public String getPackagePrefix() {
        // Ends in a dot, so appending a tag such as Icon gives theme_engine.model.themebasic.Icon,
        // a class in this package.
        return "theme_engine.model.themebasic.";
    }
}
