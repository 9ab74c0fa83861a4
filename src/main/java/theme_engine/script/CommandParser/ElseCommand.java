/*
 * Type-7 marker holding only its line; the interpreter switches the open chain's branch on it.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

public class ElseCommand extends Command {
	private ElseCommand() {
		super(7);
	}

	public static ElseCommand create(XmlPullParser parser, int lineNum) {
		ElseCommand elseCommand = new ElseCommand();
		elseCommand.line = lineNum;

		return elseCommand;
	}
}
