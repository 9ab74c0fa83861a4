/*
 * Type-3 model-method call read from XML; the interpreter runs it only when a float resolver
 * references it by index, never in sequence, and stores its result under the command's name.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

public class MethodCommand extends ArgsCommand {
	public String target;
	public String model;
	public String method;

	private MethodCommand() {
		super(3);
	}

	public static MethodCommand create(XmlPullParser xParser, int line) {
		MethodCommand info = new MethodCommand();
		// The result is stored and read back under this name, so a command without one yields no
		// usable value.
		info.name = xParser.getAttributeValue(null, "name");
		info.line = line;
		info.target = xParser.getAttributeValue(null, "target");
		info.model = xParser.getAttributeValue(null, "model");
		info.method = xParser.getAttributeValue(null, "method");
		info.argsType = xParser.getAttributeValue(null, "argsType");

		parseArgs(info, xParser.getAttributeValue(null, "args"));
		return info;
	}
}
