/*
 * Resolves a command reference by running that method command now and returning the float of the
 * variable named after it, which must then exist.
 */
package theme_engine.script.CommandParser;

class ConstantFloatResolver
		implements FloatSource
{
	ConstantFloatResolver(CommandInterpreter interpreter){ this.interpreter = interpreter;}
	final CommandInterpreter interpreter;
	@Override
	public float getFloat(String commandRef) {
		Command command = interpreter.findCommand(commandRef);
		interpreter.executeMethod(command);
		return interpreter.getVariable(command.name).floatValue;
	}
}
