/*
 * Callback for "#index#" references; the argument includes both hash marks.
 */
package theme_engine.script.CommandParser;

/**
 * Runs the method command that an expression refers to as "#index#" and gives its number.
 */
interface FloatSource {
	float getFloat(String commandRef);
}
