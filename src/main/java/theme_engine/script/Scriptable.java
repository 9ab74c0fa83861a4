/*
 * Implemented by objects that scripts can reach; args may be empty, and each element is a tagged
 * ScriptValue.
 */
package theme_engine.script;

import theme_engine.script.CommandParser.ScriptValue;

/**
 * An object that scripts call by model name: it runs the named method with the given arguments
 * and gives its result, or null for none.
 */
public interface Scriptable {

	ScriptValue invoke(String method, ScriptValue... args);
}
