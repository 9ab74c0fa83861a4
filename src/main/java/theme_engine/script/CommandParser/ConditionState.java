/*
 * One if-chain level: whether a branch has matched and whether its enclosing level lets it run.
 */
package theme_engine.script.CommandParser;

class ConditionState {
	ConditionState(CommandInterpreter interpreter){ this.interpreter = interpreter;}
	final CommandInterpreter interpreter;
	public boolean conditionMet;
	public boolean parentActive;
}
