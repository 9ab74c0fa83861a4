/*
 * Base class for commands that test a condition. parseJudge splits the condition text into either
 * a variable name or a comparison.
 */
package theme_engine.script.CommandParser;

/**
 * A command with a condition: either a boolean variable's name (variable) or a comparison of
 * left and right by operator (">", "<", "==", "!=", "<=", ">=", and "=<", "=>").
 */
public abstract class judgeCommand extends Command {
	/** Two-character operators first, so that "<=" is not read as "<". */
	private static final String[] OPERATORS = {">=", "<=", "=>", "=<", "==", "!=", ">", "<"};

	public String variable;
	public String operator;
	public String left;
	public String right;

	protected judgeCommand(int type) {
		super(type);
	}

	/**
	 * "a >= 3" gives left "a", operator ">=", right "3"; "ready" gives variable "ready". A null
	 * judge sets nothing.
	 */
	protected static void parseJudge(judgeCommand command, String judge) {
		if (judge == null) {
			return;
		}
		// The first operator found in array order wins. "a<=b" matches "<=", and "a != b" matches
		// "!=" only after the four two-character forms and "==" have missed.
		for (String op : OPERATORS) {
			int at = judge.indexOf(op);
			if (at >= 0) {
				command.operator = op;
				command.left = judge.substring(0, at).trim();
				command.right = judge.substring(at + op.length()).trim();
				return;
			}
		}
		// No operator was found, so the trimmed text is taken as a boolean variable's name, and
		// left, operator and right stay null.
		command.variable = judge.trim();
	}
}
