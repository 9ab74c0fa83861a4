/*
 * Lookup for variable names; a null result makes the variable read as 0 in the evaluator.
 */
package theme_engine.script.CommandParser;

/**
 * Looks a script variable up by name; null when there is none.
 */
interface ValueSource {
	ScriptValue getValue(String name);
}
