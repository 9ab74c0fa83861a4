/*
 * Holds the value to store; the variable's name is in the inherited name field.
 */
package theme_engine.script.CommandParser;

/**
 * Type 1. Sets the variable name to value.
 */
public class VarCommand extends Command {
	public ScriptValue value;

	public VarCommand() {
		super(1);
	}
}
