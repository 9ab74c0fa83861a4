/*
 * A tagged value: each constructor sets type and one field, and leaves the other fields at their
 * Java defaults.
 */
package theme_engine.script.CommandParser;

/**
 * A script value. type says which field holds it: 0 or 2 a number (floatValue), 1 a boolean
 * (boolValue), 3 an array of numbers (arrayValue, such as a sensor's reading), 4 text (stringValue).
 */
public class ScriptValue {
	public static final int TYPE_NUMBER = 0;
	public static final int TYPE_BOOLEAN = 1;
	public static final int TYPE_FLOAT = 2;
	public static final int TYPE_ARRAY = 3;
	public static final int TYPE_STRING = 4;

	public int type;
	public float floatValue;
	public boolean boolValue;
	public String stringValue;
	public float[] arrayValue;

	/**
	 * A number built here gets type 2, TYPE_FLOAT; no constructor sets TYPE_NUMBER.
	 */
	public ScriptValue(float value) {
		this.type = TYPE_FLOAT;
		this.floatValue = value;
	}

	public ScriptValue(boolean value) {
		this.type = TYPE_BOOLEAN;
		this.boolValue = value;
	}

	public ScriptValue(String value) {
		this.type = TYPE_STRING;
		this.stringValue = value;
	}

	public ScriptValue(float[] value) {
		this.type = TYPE_ARRAY;
		this.arrayValue = value;
	}
}
