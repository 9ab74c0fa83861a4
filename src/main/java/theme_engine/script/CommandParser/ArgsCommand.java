/*
 * Adds to a command a comma-split argument list and a parallel comma-split list of type names, so
 * each argument position can be asked whether it is an object, boolean or string.
 */
package theme_engine.script.CommandParser;

import android.text.TextUtils;

public abstract class ArgsCommand extends Command {
	public String argsType = "";

	public String[] args;

	protected ArgsCommand(int type) {
		super(type);
	}

	/**
	 * Leaves args null when the text is null or empty; otherwise splits on commas without
	 * trimming, so "a, b" yields "a" and " b".
	 */
	protected static void parseArgs(ArgsCommand command, String args) {
		if (!TextUtils.isEmpty(args)) {
			command.args = args.split(",");
		}
	}

	/**
	 * True only when the whole type list is exactly "string", not when string is just one of
	 * several entries.
	 */
	public boolean isStringArgs() {
		return "string".equals(this.argsType);
	}

	/**
	 * Returns false for a null or empty type list or an index past its end; e.g. "object,boolean"
	 * makes index 0 object, index 1 neither.
	 */
	public boolean isObjectArgAt(int index) {
		if (TextUtils.isEmpty(this.argsType))
			return false;
		String[] types = this.argsType.split(",");
		if (index >= types.length)
			return false;
		return "object".equals(types[index]);
	}

	public boolean isBooleanArgAt(int index) {
		if (TextUtils.isEmpty(this.argsType))
			return false;
		String[] types = this.argsType.split(",");
		if (index >= types.length)
			return false;
		return "boolean".equals(types[index]);
	}

	public boolean isStringArgAt(int index) {
		if (TextUtils.isEmpty(this.argsType))
			return false;
		String[] types = this.argsType.split(",");
		if (index >= types.length)
			return false;
		return "string".equals(types[index]);
	}
}
