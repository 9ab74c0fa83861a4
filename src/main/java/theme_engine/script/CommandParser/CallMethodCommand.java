/*
 * Type-5 command read from one XML element's attributes: the model and method to call, the
 * variable that receives the result, and the typed argument lists.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

public class CallMethodCommand extends ArgsCommand {
	public String target;
	public String model;
	public String method;

	private CallMethodCommand() {
		super(5);
	}

	public static CallMethodCommand create(XmlPullParser xParser, int line) {
		CallMethodCommand info = new CallMethodCommand();
		info.line = line;
		// A missing attribute reads as null; a null target means the call's result is not stored.
		info.target = xParser.getAttributeValue(null, "target");
		info.model = xParser.getAttributeValue(null, "model");
		info.argsType = xParser.getAttributeValue(null, "argsType");
		info.method = xParser.getAttributeValue(null, "method");

		parseArgs(info, xParser.getAttributeValue(null, "args"));
		return info;
	}
}
