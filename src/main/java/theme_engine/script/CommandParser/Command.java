/*
 * Base of every script command; the interpreter dispatches on the integer type code.
 */
package theme_engine.script.CommandParser;

public abstract class Command {
	public int line;
	public String name;
	public int type;

	protected Command(int type) {
		this.type = type;
	}
}
