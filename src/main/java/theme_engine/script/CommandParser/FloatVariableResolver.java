/*
 * Resolves a command reference by running that method command and returning the float of the
 * variable named after it, or 0 when that variable is missing.
 */
package theme_engine.script.CommandParser;

class FloatVariableResolver
		implements FloatSource {
	FloatVariableResolver(CommandInterpreter interpreter){ this.interpreter = interpreter;}
	final CommandInterpreter interpreter;
	@Override
	public float getFloat(String commandRef) {
		Command command = interpreter.findCommand(commandRef);
		interpreter.executeMethod(command);
		return command == null ? 0.0F : interpreter.getFloatValue(command.name);
	}
}
