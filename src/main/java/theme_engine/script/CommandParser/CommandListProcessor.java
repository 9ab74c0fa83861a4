/*
 * Rewrites method names in one function's command list into index references before the list runs.
 * process first maps each named MethodCommand to its position in the list. It then rewrites
 * ExpCommand values and the number arguments of ArgsCommands through refer, which replaces only
 * whole identifier matches. Commands are changed in place, and nothing happens when the list has
 * no named method.
 */
package theme_engine.script.CommandParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Readies a function's commands for the interpreter: in every number expression (an assignment's
 * value, a method's untyped arguments) the name of a method command of the same list becomes
 * "#index#", its place in the list, which the interpreter runs when it meets it.
 */
public class CommandListProcessor {

	public static void process(List commands) {
		Map<String, Integer> methods = new HashMap<String, Integer>();
		for (int i = 0; i < commands.size(); i++) {
			Command command = (Command) commands.get(i);
			if (command instanceof MethodCommand && command.name != null) {
				// If a name repeats, the later index wins.
				methods.put(command.name, i);
			}
		}
		if (methods.isEmpty()) {
			return;
		}
		for (Object item : commands) {
			if (item instanceof ExpCommand) {
				ExpCommand exp = (ExpCommand) item;
				exp.value = refer(exp.value, methods);
			} else if (item instanceof ArgsCommand) {
				ArgsCommand call = (ArgsCommand) item;
				// Calls with no arguments or with string arguments are left as they are.
				if (call.args == null || call.isStringArgs()) {
					continue;
				}
				for (int i = 0; i < call.args.length; i++) {
					// Only arguments not flagged as object, boolean or string are treated as
					// number expressions.
					if (!call.isObjectArgAt(i) && !call.isBooleanArgAt(i) && !call.isStringArgAt(i)) {
						call.args[i] = refer(call.args[i], methods);
					}
				}
			}
		}
	}

	/**
	 * Identifiers may contain dots, so "a.b" is looked up as one name rather than as "a".
	 */
	private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_.]*");

	/**
	 * "m1 * 2" with m1 the third command gives "#2# * 2"; other names stay.
	 */
	private static String refer(String expression, Map<String, Integer> methods) {
		if (expression == null) {
			return null;
		}
		Matcher m = NAME.matcher(expression);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			Integer index = methods.get(m.group());
			// A match that names no method is copied back unchanged. quoteReplacement keeps the
			// inserted text literal.
			m.appendReplacement(out, Matcher.quoteReplacement(index == null ? m.group() : "#" + index + "#"));
		}
		m.appendTail(out);
		return out.toString();
	}
}
