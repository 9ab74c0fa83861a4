/*
 * Holds a named script's functions as ordered command lists read from XML, then hands them to a
 * ScriptEngine. read walks the parser from the Script tag to its matching end tag. It starts a new
 * list at each function tag and appends the command that each command class's create builds from
 * the parser and the tag's line. define must follow read; it registers every function under the
 * script's name, in file order.
 */
package theme_engine.model;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import theme_engine.script.CommandParser.CallMethodCommand;
import theme_engine.script.CommandParser.ElseCommand;
import theme_engine.script.CommandParser.ElseIfCommand;
import theme_engine.script.CommandParser.EndIfCommand;
import theme_engine.script.CommandParser.ExpCommand;
import theme_engine.script.CommandParser.IFCommand;
import theme_engine.script.CommandParser.MethodCommand;
import theme_engine.script.ScriptEngine;

/**
 * A theme's script: the functions of one scene, widget or sprite, under its name. In a theme's
 * script config it is a Script tag whose function tags hold the commands, one tag each: method,
 * exp, call, if, elseif, else and endif, with the attributes their create methods read.
 */
public class ScriptModel {
    private final String name;

    /**
     * LinkedHashMap keeps functions in file order. A repeated function name replaces the earlier
     * list but keeps the first position.
     */
    private final Map<String, List> functions = new LinkedHashMap<String, List>();

    public ScriptModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads the script whose start tag the parser is on, up to its end tag. A command outside a
     * function, or a tag of another name, is skipped.
     */
    public static ScriptModel read(XmlPullParser parser) throws Exception {
        ScriptModel model = new ScriptModel(parser.getAttributeValue(null, "name"));
        // Depth of the Script tag. The loop stops only at the END_TAG at this same depth, so the
        // end tags of nested function and command tags don't end it.
        int depth = parser.getDepth();
        // Stays null until the first function tag, so command tags before it are dropped.
        List commands = null;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT
                && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth); event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            // Line of the command's start tag, handed to each create.
            int line = parser.getLineNumber();
            // Each function tag starts a new list, and the commands that follow are added to the
            // most recently opened list.
            if ("function".equals(tag)) {
                commands = new ArrayList();
                model.functions.put(parser.getAttributeValue(null, "name"), commands);
            } else if (commands == null) {
                continue;
            } else if ("method".equals(tag)) {
                commands.add(MethodCommand.create(parser, line));
            } else if ("exp".equals(tag)) {
                commands.add(ExpCommand.create(parser, line));
            } else if ("call".equals(tag)) {
                commands.add(CallMethodCommand.create(parser, line));
            } else if ("if".equals(tag)) {
                commands.add(IFCommand.create(parser, line));
            } else if ("elseif".equals(tag)) {
                commands.add(ElseIfCommand.create(parser, line));
            } else if ("else".equals(tag)) {
                commands.add(ElseCommand.create(parser, line));
            } else if ("endif".equals(tag)) {
                commands.add(EndIfCommand.create(parser, line));
            }
        }
        return model;
    }

    /**
     * Defines each function in the engine under this script's name.
     */
    public void define(ScriptEngine engine) {
        // Entries come out in file order, so functions are defined in the order they were read.
        for (Map.Entry<String, List> function : functions.entrySet()) {
            engine.defineFunction(name, function.getKey(), function.getValue());
        }
    }
}
