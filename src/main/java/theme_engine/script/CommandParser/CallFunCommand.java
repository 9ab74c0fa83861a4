/*
 * Holds the two names that a call needs; the Command base gets type 4 from the constructor.
 */
package theme_engine.script.CommandParser;

/**
 * Type 4. Runs the function funName of the script source cmdSrc on the caller's variables.
 */
public class CallFunCommand extends Command {
	public String cmdSrc;
	public String funName;

	public CallFunCommand() {
		super(4);
	}
}
