/*
 * Type-9 marker holding only its line; the interpreter closes the innermost open if-chain on it.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

public class EndIfCommand extends Command {
	private EndIfCommand() {
		super(9);
	}

	public static EndIfCommand create(XmlPullParser parser, int lineNum) {
		EndIfCommand endIfCommand = new EndIfCommand();
		endIfCommand.line = lineNum;

		return endIfCommand;
	}
}
