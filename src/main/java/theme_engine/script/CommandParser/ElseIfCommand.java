/*
 * Type-8 branch whose judge attribute is parsed into the condition the interpreter tests only when
 * no earlier branch in the chain matched.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

public class ElseIfCommand extends judgeCommand {
	private ElseIfCommand() {
		super(8);
	}

	public static ElseIfCommand create(XmlPullParser parser, int lineNum) {
		ElseIfCommand elseIfCommand = new ElseIfCommand();
		elseIfCommand.line = lineNum;

		parseJudge(elseIfCommand, parser.getAttributeValue(null, "judge"));

		return elseIfCommand;
	}
}
