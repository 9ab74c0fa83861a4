/*
 * Holds function command lists keyed by source and function name, a registry of models, a global
 * variable map, and interpreters keyed by id. A caller defines functions, creates an interpreter
 * to get its id, optionally sets variables, then runs a function: runInterpreterFunction gives
 * that interpreter the function's commands and the global map as scope and executes it. Function
 * calls made from scripts come back through invokeFunction, which runs the callee in a fresh
 * interpreter whose locals are the caller's map. Debug mode selects the debug interpreter class on
 * both paths.
 */
package theme_engine.script;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import theme_engine.script.CommandParser.CommandInterpreter;
import theme_engine.script.CommandParser.CommandListProcessor;
import theme_engine.script.CommandParser.DebugCommandInterpreter;
import theme_engine.script.CommandParser.ScriptHost;
import theme_engine.script.CommandParser.ScriptValue;

public final class ScriptEngine implements ScriptHost{
	private static String TAG = "ScriptEngine";
	private static String RESULT = "result";

	private CommandRegistry registry;
	private boolean debugMode;


	/**
	 * Two-level lookup: source name, then function name, to a command list.
	 */
	private Map FunctionCommandMap;

	/**
	 * Interpreters under the int ids handed out by createInterpreter.
	 */
	private Map interpreters;

	/**
	 * Global variables, given as scope to every run started through runInterpreterFunction.
	 */
	private Map variables;


	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public ScriptEngine() {
		FunctionCommandMap = new HashMap();
		interpreters = new HashMap();
		variables = new HashMap();
		registry = new CommandRegistry();
	}

	public int createInterpreter() {
		CommandInterpreter interpreter;
		if(debugMode){
			interpreter = new DebugCommandInterpreter(registry, this);
		}else{
			interpreter = new CommandInterpreter(registry, this);
		}
		// The id is the interpreter's hashCode; a later interpreter with the same code replaces
		// the earlier entry.
		int key = interpreter.hashCode();
		this.interpreters.put(key, interpreter);
		return key;
	}
	//1.定义方法：将xml解析得到的指令按来源和方法名存入FunctionCommandMap
	public void defineFunction(String cmdSrc, String funName, List cmdList) {
		// The list goes through CommandListProcessor before it is stored, and the same list object
		// is kept.
		CommandListProcessor.process(cmdList);
		Map FunCmdList =  (Map) FunctionCommandMap.get(cmdSrc);
		if (FunCmdList == null) { // 如果没有找到 Map，则创建一个新的 Map
			FunCmdList = new HashMap();
		}
		// Defining an existing function name in the same source replaces its list.
		FunCmdList.put(funName, cmdList);

		// 更新主 Map 中的值
		FunctionCommandMap.put(cmdSrc, FunCmdList);
	}

	//2.赋值：将指定的值存入全局变量表
	public void setVariable(String name, ScriptValue value) {
		// The engine can add any name here, while scripts can only overwrite names already
		// present.
		this.variables.put(name, value);
	}

	//3.赋值：将指定的值存入CommandInterpreter
	public void setInterpreterVariable(int id, String name, ScriptValue value) {
		CommandInterpreter interpreter = (CommandInterpreter) this.interpreters.get(id);
		// An unknown id is silently ignored.
		if (interpreter == null) {
		} else interpreter.setVariable(name, value);
	}
	//4.执行指定的方法
	public boolean runInterpreterFunction(int id, String cmdSrc, String funName) {
		// Returns false for an unknown source, a missing or empty function, or an unknown id, and
		// true once the function has run.
		Object FunCmdList = this.FunctionCommandMap.get(cmdSrc);
		if (FunCmdList == null) {
			return false;
		}

		List list = (List) ((Map) FunCmdList).get(funName);
		if (list == null) {
			return false;
		} else if (list.isEmpty()) {
			return false;
		}

		CommandInterpreter interpreter = (CommandInterpreter) this.interpreters.get(id);
		if (interpreter == null) {
			return false;
		}
		// The same interpreter is reused across runs, so its local variables carry over from one
		// run to the next.
		interpreter.setCommands(cmdSrc, funName, list);
		interpreter.setScope(this.variables);
		interpreter.execute();
		return true;
	}

	public boolean hasFunction(String cmdSrc, String funName) {
		// Uses the same tests as a run: the source must exist and the function's list must be
		// present and non-empty.
		Object FunCmdList = this.FunctionCommandMap.get(cmdSrc);
		if (FunCmdList == null) {
			return false;
		}
		List list = (List) ((Map) FunCmdList).get(funName);
		if (list == null) {
			return false;
		}
		if (list.isEmpty()) {
			return false;
		}
		return true;
	}

	public CommandRegistry getRegistry() {
		// Models must be registered here before scripts can call them.
		return this.registry;
	}
	@Override
	public boolean invokeFunction(String cmdSrc, String funName, Map scope) {
		// The callee has no scope set, so the global variables are out of its reach; it reads and
		// writes only the passed map as its locals.
		CommandInterpreter interpreter;
		if(debugMode){
			interpreter = new DebugCommandInterpreter(registry, this,scope);
		}else{
			interpreter = new CommandInterpreter(registry, this, scope);
		}
		// The interpreter is built before the lookup, so an unknown source or function still
		// constructs one and then returns false.
		Object FunCmdList = this.FunctionCommandMap.get(cmdSrc);
		if (FunCmdList == null) {
			return false;
		}

		List list = (List) ((Map) FunCmdList).get(funName);

		if (list == null) {
			return false;
		} else if (list.isEmpty()) {
			return false;
		}
		interpreter.setCommands(cmdSrc, funName, list);
		interpreter.execute();

		return true;
	}
}
