/*
 * Evaluates arithmetic by recursive descent. sum handles + and -, product handles * / %, unary
 * handles signs, and operand reads numbers, brackets, variables and #index# references. Each
 * evaluate call makes a new Reader with its own cursor. Variables come from the ValueSource given
 * at construction, and references go to the FloatSource passed with each call. All arithmetic is
 * float, so dividing by zero gives infinity or NaN instead of an error.
 */
package theme_engine.script.CommandParser;

/**
 * Works out a number expression: numbers, variables, method commands referred to as "#index#",
 * the operators + - * / % with the usual precedence, unary signs and brackets. A variable that
 * is missing, or that can't be looked up (no value source), counts as 0; so does an empty
 * expression.
 */
class ExpressionEvaluator {
	/**
	 * May be null, as with the no-argument constructor; every variable then reads as 0.
	 */
	private final ValueSource values;

	ExpressionEvaluator(ValueSource values) {
		this.values = values;
	}

	ExpressionEvaluator() {
		this(null);
	}

	/**
	 * Throws IllegalArgumentException for text that is not an expression, such as "2 +" or "(1".
	 * A referenced method may evaluate its own arguments meanwhile, so each call reads with its
	 * own cursor.
	 */
	float evaluate(String expression, FloatSource methods) {
		if (expression == null || expression.trim().isEmpty()) {
			return 0f;
		}
		return new Reader(expression, methods).read();
	}

	private class Reader {
		private final String text;
		private final FloatSource methods;
		private int pos;

		Reader(String text, FloatSource methods) {
			this.text = text;
			this.methods = methods;
		}

		float read() {
			// For example, "2 + 3 * 4": sum reads 2, product reads 3 * 4 = 12, and sum adds them
			// to 14.
			float result = sum();
			skipSpaces();
			// Leftover text, such as the ')' in "1)", means the whole expression did not parse.
			if (pos < text.length()) {
				throw new IllegalArgumentException("Unexpected '" + text.charAt(pos) + "' in " + text);
			}
			return result;
		}

		/**
		 * Left-associative: "8 - 3 - 2" is (8 - 3) - 2 = 3.
		 */
		private float sum() {
			float value = product();
			while (true) {
				if (eat('+')) {
					value += product();
				} else if (eat('-')) {
					value -= product();
				} else {
					return value;
				}
			}
		}

		private float product() {
			float value = unary();
			while (true) {
				if (eat('*')) {
					value *= unary();
				} else if (eat('/')) {
					value /= unary();
				} else if (eat('%')) {
					value %= unary();
				} else {
					return value;
				}
			}
		}

		private float unary() {
			// Recursive, so "--2" is 2. Signs bind tighter than * and /, so "-2 * 3" is -6.
			if (eat('-')) {
				return -unary();
			}
			if (eat('+')) {
				return unary();
			}
			return operand();
		}

		private float operand() {
			skipSpaces();
			if (eat('(')) {
				float value = sum();
				if (!eat(')')) {
					throw new IllegalArgumentException("Missing ')' in " + text);
				}
				return value;
			}
			if (pos >= text.length()) {
				throw new IllegalArgumentException("Missing operand in " + text);
			}
			char c = text.charAt(pos);
			if (c == '#') {
				// The reference runs to the next '#'. In "#2# * 2" it takes "#2#" and passes it,
				// hashes included, to the FloatSource.
				int end = text.indexOf('#', pos + 1);
				if (end < 0) {
					throw new IllegalArgumentException("Unclosed reference in " + text);
				}
				String ref = text.substring(pos, end + 1);
				pos = end + 1;
				return methods == null ? 0f : methods.getFloat(ref);
			}
			int start = pos;
			// Digits and dots are read greedily, so "1.2.3" or a lone "." reaches parseFloat,
			// whose NumberFormatException is itself an IllegalArgumentException.
			if (Character.isDigit(c) || c == '.') {
				while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
					pos++;
				}
				return Float.parseFloat(text.substring(start, pos));
			}
			if (Character.isLetter(c) || c == '_') {
				// Names may include dots, as in CommandListProcessor's pattern, so "a.b" is one
				// variable.
				while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos))
						|| text.charAt(pos) == '_' || text.charAt(pos) == '.')) {
					pos++;
				}
				ScriptValue value = values == null ? null : values.getValue(text.substring(start, pos));
				// A missing variable reads as 0. Only floatValue is read, so a boolean, string or
				// array value gives the 0 that its constructor leaves there.
				return value == null ? 0f : value.floatValue;
			}
			throw new IllegalArgumentException("Unexpected '" + c + "' in " + text);
		}

		private boolean eat(char c) {
			// Whitespace is skipped first, so any operator may have spaces around it.
			skipSpaces();
			if (pos < text.length() && text.charAt(pos) == c) {
				pos++;
				return true;
			}
			return false;
		}

		private void skipSpaces() {
			while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
				pos++;
			}
		}
	}
}
