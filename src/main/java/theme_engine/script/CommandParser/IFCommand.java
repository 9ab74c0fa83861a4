/*
 * Type-6 opening of an if-chain; its judge attribute becomes the condition tested when the chain
 * is reached in an active branch.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

public class IFCommand extends judgeCommand {
	private IFCommand() {
		super(6);
	}

	public static IFCommand create(XmlPullParser xParser, int line) {
		IFCommand info = new IFCommand();
		info.line = line;
		parseJudge(info, xParser.getAttributeValue(null, "judge"));
		return info;
	}
}
