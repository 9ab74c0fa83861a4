/*
 * Value source that looks names up through the interpreter, scope first, then local variables.
 */
package theme_engine.script.CommandParser;

class VariableResolver
		implements ValueSource {

	VariableResolver(CommandInterpreter interpreter){ this.interpreter = interpreter;}
	final CommandInterpreter interpreter;
	@Override
	public ScriptValue getValue(String name) {
		return this.interpreter.getVariable(name);
	}
}
