/*
 * Logs each command to logcat under ScriptDebug, with its line, its type and its name when set,
 * then runs it through the base interpreter.
 */
package theme_engine.script.CommandParser;

import android.util.Log;

import java.util.Map;

import theme_engine.script.CommandRegistry;

/**
 * An interpreter that logs each command it meets, with its script line, before handling it.
 */
public class DebugCommandInterpreter extends CommandInterpreter {
	private static final String TAG = "ScriptDebug";

	public DebugCommandInterpreter(CommandRegistry registry, ScriptHost host) {
		super(registry, host);
	}

	public DebugCommandInterpreter(CommandRegistry registry, ScriptHost host, Map scope) {
		super(registry, host, scope);
	}

	@Override
	protected void executeCommand(Command command) {
		Log.d(TAG, "line " + command.line + ": type " + command.type
				+ (command.name == null ? "" : " " + command.name));
		// The log line is written first, so a command that throws is still logged.
		super.executeCommand(command);
	}
}
