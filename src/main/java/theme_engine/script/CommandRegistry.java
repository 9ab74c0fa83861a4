/*
 * Maps model names to scriptable objects and forwards method calls to them by name.
 */
package theme_engine.script;

import java.util.HashMap;
import java.util.Map;

import theme_engine.script.CommandParser.ScriptValue;

public final class CommandRegistry {
	private Map scriptables = new HashMap();

	public void register(String name, Scriptable scriptable){
		// Registering a name again replaces the earlier object.
		scriptables.put(name, scriptable);
	}

	public ScriptValue execute(String name, String methodName, ScriptValue[] args){
		Scriptable object = (Scriptable)scriptables.get(name);
		// An unregistered name gives null rather than an error.
		return (object == null) ? null : object.invoke(methodName, args);
	}
}
