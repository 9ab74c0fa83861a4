/*
 * A LIFO over ArrayDeque holding one ConditionState for each open if level.
 */
package theme_engine.script.CommandParser;

import java.util.ArrayDeque;

/**
 * The open if levels, innermost on top.
 */
class StateStack {
	private final ArrayDeque<ConditionState> levels = new ArrayDeque<ConditionState>();

	void push(ConditionState state) {
		levels.push(state);
	}

	ConditionState pop() {
		// ArrayDeque throws NoSuchElementException when empty, so check isEmpty before popping.
		return levels.pop();
	}

	boolean isEmpty() {
		return levels.isEmpty();
	}
}
