/*
 * Enum with no data; the interpreter's run state is one of these three values.
 */
package theme_engine.script.CommandParser;

/**
 * Whether the interpreter runs the commands it meets (EXEC) or passes over them inside a branch
 * not taken (IGNORE); UNKOWN before a run.
 */
enum StyleAdapter {
	STATE_UNKOWN, STATE_EXEC, STATE_IGNORE
}
