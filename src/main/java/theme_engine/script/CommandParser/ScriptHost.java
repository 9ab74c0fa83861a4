/*
 * Lets an interpreter run another named function from a command source, passing a variable map as
 * scope.
 */
package theme_engine.script.CommandParser;

import java.util.Map;

public interface ScriptHost {
	boolean invokeFunction(String cmdSrc,String funName, Map scope);
}
