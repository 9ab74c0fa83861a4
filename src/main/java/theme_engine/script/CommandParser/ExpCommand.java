/*
 * Type-2 assignment read from XML: value goes into the variable named target, as a boolean if
 * target already holds a type-1 value, otherwise as an evaluated float expression.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

public class ExpCommand extends Command {
	public String target;
	public String value;

	private ExpCommand() {
		super(2);
	}

	public static ExpCommand create(XmlPullParser xParser, int line) {
		ExpCommand info = new ExpCommand();
		info.name = xParser.getAttributeValue(null, "name");
		info.line = line;
		info.value = xParser.getAttributeValue(null, "value");
		info.target = xParser.getAttributeValue(null, "target");

		return info;
	}
}
