/*
 * Runs a list of parsed commands in order, dispatching on each command's type code, while a stack
 * of condition states follows if, else-if, else and end-if to switch between executing and
 * ignoring commands. Variables are read from an optional shared scope map first and then from a
 * local map; writes go to the scope only when it already holds the name. Call and method commands
 * turn their arguments into typed values and send them through the registry to a named model, and
 * function-call commands pass the local variables to the script host. A command list must be set
 * before execute runs.
 */
package theme_engine.script.CommandParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import theme_engine.script.CommandRegistry;

public class CommandInterpreter {
	/**
	 * Shared map set from outside; looked up before variables and written only for names it
	 * already contains.
	 */
	private Map scope;

	/**
	 * Local variables: a new map in one constructor, the caller's own map in the other.
	 */
	private Map variables;

	private CommandRegistry registry;
	private ScriptHost engine;
	/**
	 * STATE_EXEC lets commands take effect; STATE_IGNORE skips them while control-flow handling
	 * still sees them.
	 */
	private StyleAdapter state;
	private ExpressionEvaluator expressionEvaluator;
	private ValueSource valueResolver;
	private FloatSource floatResolver;
	/**
	 * Holds one ConditionState per open if-chain, the innermost on top.
	 */
	private StateStack conditionStack;
	private List commands;

	/**
	 * Local variables start empty; expressions resolve names through this interpreter and run
	 * referenced commands through FloatVariableResolver.
	 */
	public CommandInterpreter(CommandRegistry AppsCommandScriptable, ScriptHost ScriptEngine) {
		this.conditionStack = new StateStack();
		this.variables = new HashMap();
		this.state = StyleAdapter.STATE_UNKOWN;
		this.registry = AppsCommandScriptable;
		this.engine = ScriptEngine;
		this.floatResolver = new FloatVariableResolver(this);
		this.valueResolver = new VariableResolver(this);
		this.expressionEvaluator = new ExpressionEvaluator(this.valueResolver);
	}

	/**
	 * Uses the given map itself as the local variables, so every local write lands in the caller's
	 * map; referenced commands resolve through ConstantFloatResolver and the evaluator gets no
	 * value source.
	 */
	public CommandInterpreter(CommandRegistry  AppsCommandScriptable, ScriptHost ScriptEngine,
			Map scope) {
		this.conditionStack = new StateStack();
		this.state = StyleAdapter.STATE_UNKOWN;
		this.variables = scope;
		this.expressionEvaluator = new ExpressionEvaluator();
		this.registry = AppsCommandScriptable;
		this.engine = ScriptEngine;
		this.floatResolver = new ConstantFloatResolver(this);
	}

	public void setVariable(String name, ScriptValue value) {
		// Goes through putVariable, so a name already in scope is written there instead of the
		// locals.
		putVariable(name, value);
	}

	public void setCommands(String cmdSrc, String funName, List list) {
		// Replaces the list that execute walks and findCommand indexes into.
		this.commands = list;
	}

	public void setScope(Map scope) {
		this.scope = scope;
	}

	public void execute() {
		// Sets STATE_EXEC at the start of each run, so the first command runs even if a previous
		// run ended inside an ignored branch.
		this.state = StyleAdapter.STATE_EXEC;
		int commandSize = this.commands.size();
		for (int i = 0; i < commandSize; ++i) {
			executeCommand((Command) this.commands.get(i));
		}
	}
	public float getFloatValue(String name) {
		ScriptValue value = getVariable(name);
		// A name found in neither scope nor locals reads as 0.
		return value != null ? value.floatValue : 0.0F;
	}

	// 引用形如 "#12#"：首尾字符之间的数字为指令下标
	Command findCommand(String name) {
		// Reads the characters between the first and last as decimal digits for names three to six
		// characters long, e.g. "#7#" gives 7 and "#105#" gives 1*100+0*10+5 = 105; any other
		// length uses index 0.
		int index = 0;
		if (name.length() == 3) {
			index = name.charAt(1) - '0';
		} else if (name.length() == 4) {
			index = (name.charAt(1) - '0') * 10 + (name.charAt(2) - '0');
		} else if (name.length() == 5) {
			index = (name.charAt(1) - '0') * 100 + (name.charAt(2) - '0') * 10
					+ (name.charAt(3) - '0');
		} else if (name.length() == 6) {
			index = (name.charAt(1) - '0') * 1000 + (name.charAt(2) - '0') * 100
					+ (name.charAt(3) - '0') * 10 + (name.charAt(4) - '0');
		}

		// An index past the list's end makes get throw IndexOutOfBoundsException.
		return (Command) this.commands.get(index);
	}

	private void executeCallMethod(Command command) {
		// Builds one ScriptValue per argument by its declared type, calls the model's method
		// through the registry and stores a non-null result under target.
		CallMethodCommand info = (CallMethodCommand) command;
		int len = 0;
		ScriptValue[] args = null;
		if ((info.args != null) && (info.args.length > 0)) {
			len = info.args.length;
			args = new ScriptValue[len];
		}
		// With argsType exactly "string", only the first argument is set, as literal text, and the
		// other slots stay null; this case requires at least one argument, since args is null
		// otherwise.
		if (info.isStringArgs())
			args[0] = new ScriptValue(info.args[0]);
		else if ((info.args != null) && (args != null) && (len > 0)) {
			for (int i = 0; i < len; ++i)
				if (info.isObjectArgAt(i)) {
					// Object arguments are plain variable lookups and are null when the name is
					// unknown.
					args[i] = getVariable(info.args[i]);
				} else if (info.isBooleanArgAt(i)) {
					ScriptValue booleanArg = getVariable(info.args[i]);
					if (booleanArg == null) {
						// A name that is no variable is read as a literal; Boolean.valueOf gives
						// true only for "true", in any letter case.
						booleanArg = new ScriptValue(Boolean.valueOf(
								info.args[i]).booleanValue());
					}
					args[i] = booleanArg;
				} else if (info.isStringArgAt(i)) {
					ScriptValue stringArg = getVariable(info.args[i]);
					if (stringArg == null) {
						// A name that is no variable is passed on as its own text.
						stringArg = new ScriptValue(info.args[i]);
					}
					args[i] = stringArg;
				} else {
					// Untyped positions, including all of them when argsType is null, are
					// evaluated as float expressions with floatResolver handed to the evaluator.
					ScriptValue tmpStorage = new ScriptValue(expressionEvaluator.evaluate(info.args[i],
							floatResolver));
					args[i] = tmpStorage;
				}
		}
		// The registry returns null for an unregistered model, which leaves target untouched.
		ScriptValue out = this.registry.execute(info.model, info.method, args);

		if ((info.target != null) && (out != null))
			putVariable(info.target, out);
	}

	void executeMethod(Command method) {
		// Called by the float resolvers to run a referenced method command on demand; arguments
		// follow the same per-position type rules as call commands, without the whole-list
		// "string" case.
		MethodCommand command = (MethodCommand) method;

		// args stays null when the command had no args attribute.
		ScriptValue[] args = null;
		if (command.args != null) {
			args = new ScriptValue[command.args.length];
			for (int i = 0; i < command.args.length; ++i) {
				if (command.isObjectArgAt(i)) {
					args[i] = getVariable(command.args[i]);
				} else if (command.isBooleanArgAt(i)) {
					ScriptValue booleanArg = getVariable(command.args[i]);
					if (booleanArg == null) {
						booleanArg = new ScriptValue(Boolean.valueOf(
								command.args[i]).booleanValue());
					}
					args[i] = booleanArg;
				} else if (command.isStringArgAt(i)) {
					ScriptValue stringArg = getVariable(command.args[i]);
					if (stringArg == null) {
						stringArg = new ScriptValue(command.args[i]);
					}
					args[i] = stringArg;
				} else {
					ScriptValue evaluated = new ScriptValue(this.expressionEvaluator.evaluate(
							command.args[i], this.floatResolver));

					args[i] = evaluated;
				}
			}
		}
		//通过注册表调用模型方法，结果存入以指令名命名的变量
		ScriptValue result = this.registry.execute(command.model, command.method,
				args);

		if (result != null) {
			// Keyed by name rather than target, so the resolvers can read the value back by the
			// command's name right after this call.
			putVariable(command.name, result);

		}

	}

	private ScriptValue assignFloat(String name, float value) {
		// Reuses an existing variable object and overwrites only its floatValue, so its type and
		// other fields stay as they were; a new float value is made only for unknown names.
		ScriptValue variable = getVariable(name);
		if (variable == null) {
			variable = new ScriptValue(value);
		}
		variable.floatValue = value;

		return variable;
	}
	// 执行单条指令并处理流程控制
	protected void executeCommand(Command command) {
		// Only in STATE_EXEC does the command take effect; handleControlFlow below runs for every
		// command, so branch markers are seen even inside ignored branches.
		if (this.state == StyleAdapter.STATE_EXEC) {
			// Type codes: 5 call, 2 assignment, 1 variable, 4 function call; type-3 method
			// commands are not run here, only through executeMethod when a float resolver
			// references them.
			if (command.type == 5)
				executeCallMethod((CallMethodCommand) command);
			else if (command.type == 2) {
				ExpCommand expCommand = (ExpCommand) command;
				ScriptValue targetValue;
				// When the target already holds a type-1 value, the text is parsed as a boolean
				// (true only for "true", any case); otherwise it is evaluated as a float and
				// stored through assignFloat.
				if (((targetValue = getVariable(expCommand.target)) != null)
						&& (targetValue.type == 1)) {
					targetValue.boolValue = Boolean.parseBoolean(expCommand.value);
					putVariable(expCommand.target, targetValue);
				} else {
					targetValue = assignFloat(
							expCommand.target,
							this.expressionEvaluator.evaluate(expCommand.value,
									this.floatResolver));
					putVariable(expCommand.target, targetValue);
				}
			} else if (command.type == 1) {
				VarCommand varCommand = (VarCommand) command;
				ScriptValue value = varCommand.value;
				// Stores the command's own ScriptValue object, so a later assignFloat on this name
				// changes that object, and every later run of this command then stores the changed
				// value.
				putVariable(varCommand.name, value);

			} else if (command.type == 4) {
				CallFunCommand callFunCommand = (CallFunCommand) command;
				// The callee gets this interpreter's local variables map, which its interpreter
				// reads and writes as its own locals.
				this.engine.invokeFunction(callFunCommand.cmdSrc, callFunCommand.funName,
						this.variables);
			}
		}
		handleControlFlow(command);
	}

	private void putVariable(String name, ScriptValue value) {
		// New names always go to the local variables; the scope only has existing entries
		// overwritten, so a script never adds names to it.
		if ((this.scope != null) && (this.scope.containsKey(name))) {
			this.scope.put(name, value);
		} else {
			this.variables.put(name, value);
		}
	}

	ScriptValue getVariable(String name) {
		// Scope is searched first; a name absent there, or mapped to null, falls back to the
		// locals.
		ScriptValue value = null;

		if (this.scope != null) {
			value = (ScriptValue) this.scope.get(name);
		}
		if (value == null) {
			value = (ScriptValue) this.variables.get(name);
		}

		return value;
	}

	/**
	 * Keeps one ConditionState per open if. A nested if can run only when the enclosing level's
	 * conditionMet is true and its body is running (an else-if after a taken branch carries
	 * conditionMet true but runs nothing).
	 */
	private void handleControlFlow(Command command) {
		// A top-level if is always evaluated, its parentActive being true.
		if (command.type == 6) {
			IFCommand ifCommand = (IFCommand) command;
			if (this.conditionStack.isEmpty()) {
				ConditionState localState = new ConditionState(this);
				localState.parentActive = true;
				localState.conditionMet = evaluateJudge(ifCommand);
				if (localState.conditionMet)
					this.state = StyleAdapter.STATE_EXEC;
				else {
					this.state = StyleAdapter.STATE_IGNORE;
				}
				this.conditionStack.push(localState);
			} else {
				// A nested if pops the enclosing entry only to read it and pushes it back below
				// the new one, so the stack grows by one level.
				ConditionState localState = (ConditionState) this.conditionStack
						.pop();

				ConditionState localState1 = new ConditionState(this);
				// E.g. inside an if whose test failed, state is IGNORE, so the nested test is
				// never evaluated and each of its branches stays ignored.
				localState1.parentActive = localState.conditionMet && this.state == StyleAdapter.STATE_EXEC;
				if (localState1.parentActive) {
					localState1.conditionMet = evaluateJudge(ifCommand);
					if (localState1.conditionMet)
						this.state = StyleAdapter.STATE_EXEC;
					else
						this.state = StyleAdapter.STATE_IGNORE;
				} else {
					localState1.conditionMet = false;
					this.state = StyleAdapter.STATE_IGNORE;
				}

				// The enclosing entry must go back first so the new level sits on top for the
				// following else-if, else and end-if.
				this.conditionStack.push(localState);
				this.conditionStack.push(localState1);
			}
		} else if (command.type == 8) {
			// An else-if replaces the chain's top entry; with no open if it is ignored and the
			// state is left as it is.
			if (!this.conditionStack.isEmpty()) {
				ElseIfCommand elseIfCommand = (ElseIfCommand) command;
				ConditionState localState = (ConditionState) this.conditionStack
						.pop();

				ConditionState localState1 = new ConditionState(this);

				// An empty stack after the pop means the chain is at top level and therefore
				// active; otherwise it inherits the popped entry's parentActive.
				if (this.conditionStack.isEmpty())
					localState1.parentActive = true;
				else {
					localState1.parentActive = localState.parentActive;
				}
				if (localState1.parentActive) {
					// conditionMet stays true once a branch is taken, so later else-ifs skip their
					// tests; e.g. if false, else-if true, else: the else-if runs and the else is
					// ignored.
					if (localState.conditionMet) {
						this.state = StyleAdapter.STATE_IGNORE;

						localState1.conditionMet = true;
					} else {
						localState1.conditionMet = evaluateJudge(elseIfCommand);
						if (localState1.conditionMet)
							this.state = StyleAdapter.STATE_EXEC;
						else
							this.state = StyleAdapter.STATE_IGNORE;
					}
				} else {
					localState1.conditionMet = false;
					this.state = StyleAdapter.STATE_IGNORE;
				}

				this.conditionStack.push(localState1);
			}
		} else if (command.type == 7) {
			// An else with no open if is ignored and leaves the state as it is.
			if (!this.conditionStack.isEmpty()) {
				ElseCommand elseCommand = (ElseCommand) command;
				ConditionState localState = (ConditionState) this.conditionStack
						.pop();

				ConditionState localState1 = new ConditionState(this);

				if (this.conditionStack.isEmpty())
					localState1.parentActive = true;
				else {
					localState1.parentActive = localState.parentActive;
				}
				if (localState1.parentActive) {
					// The else runs only when no earlier branch in the chain matched.
					if (localState.conditionMet) {
						localState1.conditionMet = false;
						this.state = StyleAdapter.STATE_IGNORE;
					} else {
						localState1.conditionMet = true;
						this.state = StyleAdapter.STATE_EXEC;
					}
				} else {
					localState1.conditionMet = false;
					this.state = StyleAdapter.STATE_IGNORE;
				}

				this.conditionStack.push(localState1);
			}
		} else if (command.type == 9)
			if (!this.conditionStack.isEmpty()) {
				// End-if closes the innermost chain and resumes execution only if that chain's
				// enclosing level was active.
				ConditionState localState = (ConditionState) this.conditionStack
						.pop();
				if (localState.parentActive)
					this.state = StyleAdapter.STATE_EXEC;
				else
					this.state = StyleAdapter.STATE_IGNORE;
			}
	}

	private boolean evaluateJudge(judgeCommand judge) {
		boolean bool;
		// With no operator, the judge reads variable as a boolean; otherwise it compares left and
		// right.
		if ((judge.operator == null) || (judge.operator.isEmpty())) {
			bool = getBoolVariable(judge.variable);
		} else {
			bool = compareValues(judge.operator, judge.left, judge.right);
		}
		return bool;
	}

	private boolean getBoolVariable(String name) {
		ScriptValue value = getVariable(name);
		// The named variable must exist, since its boolValue is read directly.
		boolean bool = value.boolValue;
		return bool;
	}

	private boolean compareValues(String operator, String left, String right) {
		boolean bool = false;
		// Each side is a variable name or, when no variable has that name, a number literal for
		// Float.valueOf, which throws NumberFormatException on other text; e.g. "count" against
		// "3" compares count's float with 3.0.
		ScriptValue leftValue = getVariable(left);
		ScriptValue rightValue = getVariable(right);

		if (leftValue == null) {
			leftValue = new ScriptValue(Float.valueOf(left).floatValue());
		}

		if (rightValue == null) {
			rightValue = new ScriptValue(Float.valueOf(right).floatValue());
		}

		// Types 0 and 2 on both sides compare as floats, two type-4 values compare as strings, and
		// any other mix is false.
		if (((leftValue.type == 2) || (leftValue.type == 0))
				&& ((rightValue.type == 2) || (rightValue.type == 0)))
			bool = compareOperator(operator, leftValue, rightValue);
		else if ((leftValue.type == 4) && (rightValue.type == 4)) {
			bool = compareStrings(operator, leftValue, rightValue);
		} else {
			bool = false;
		}

		return bool;
	}

	private boolean compareOperator(String operator, ScriptValue left,
			ScriptValue right) {
		boolean bool = false;
		// An operator not listed below yields false.
		if (operator.equals(">")) {
			if (left.floatValue > right.floatValue)
				bool = true;
		} else if (operator.equals("<")) {
			if (left.floatValue < right.floatValue)
				bool = true;
		} else if (operator.equals("==")) {
			// Compares the decimal text of the floats, so 0.0 and -0.0 differ while NaN equals
			// NaN.
			bool = (left.floatValue + "").equals(right.floatValue + "");
		} else if ((operator.equals("<=")) || (operator.equals("=<"))) {
			if (left.floatValue <= right.floatValue)
				bool = true;
		} else if ((operator.equals(">=")) || (operator.equals("=>"))) {
			if (left.floatValue >= right.floatValue)
				bool = true;
		} else if (operator.equals("!="))
			if (left.floatValue != right.floatValue)
				bool = true;
			else
				bool = false;
		return bool;
	}

	private boolean compareStrings(String operator,
			ScriptValue left, ScriptValue right) {
		boolean bool = false;
		// Exact, case-sensitive match; the left stringValue must be non-null. E.g. "<" with "a"
		// and "b" gives true because they differ.
		bool = left.stringValue.equals(right.stringValue);
		// 除 "==" 外的运算符取反
		if (!operator.equals("=="))
			bool = !bool;
		return bool;
	}
}
