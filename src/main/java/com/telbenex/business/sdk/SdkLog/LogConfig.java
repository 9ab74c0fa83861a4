/*
 * Holds every logging setting with its defaults; it is filled by a ConfigSource through loadFrom
 * and read by SdkLogger. Per-type switches and display names are arrays indexed by LogType ordinal
 * and sized from LogType.values(), so a new enum constant extends both. Every type starts
 * disabled, so a type is never logged unless the config enables it.
 */
package com.telbenex.business.sdk.SdkLog;

public class LogConfig {
	
	// 1.控制台模式, 2: alter, 其他: 写日志文件                                    (控制台模式,缺省为1)
	// 2.日志文件全路径                                                           (缺省为/sdcard/business_sdk.log)
	// 3.在写日志文件时，是否追加写, 1: 追加, 0: 清空                              (缺省为0)
			
	private int  consoleMode    = 1;
	private String filePath      = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "business_sdk.log").getPath();
	private boolean fileAppendMode = false;
	
	// 4.LogLevel(日志等级, 等级不低于该值的调用才输出)                            (缺省为5)
	// 5.PrefixTime(log前缀显示当前相对时间, 1: prefix)                           (缺省为1)
	// 6.PrefixPid(日志前缀显示pid)                                               (缺省为0，即不显示)
	// 7.PrefixTid(日志前缀显示tid)                                               (缺省为1, 即显示)
	// 8.PrefixLogType(日志前缀显示日志类型, 1: prefix)                           (缺省为0，即不显示)

	private int     logLevel      = 5;
	private boolean prefixTime    = true;
	private boolean prefixPid     = false;
	private boolean prefixTid     = true;
	private boolean prefixLogType = false;
	
	// 日志类型名=1                                                               (该日志类型输出, 缺省不输出)
	private Boolean typeEnabled[];
	private String  typeNames[];
	/**
	 * Set by SdkLogger before loading; ConfigParser adds it to the file path and SdkLogger shows
	 * it in the pid prefix.
	 */
	private String  logName;
	
	/**
	 * Each slot is set to false because a new Boolean array holds nulls, and isTypeEnabled unboxes
	 * its slot, which would throw on null.
	 */
	public LogConfig() {
		typeEnabled = new Boolean[LogType.values().length];
		for(int i = 0; i < typeEnabled.length; i++) {
			typeEnabled[i] = false;
		}
		initTypeNames();
	}
	
	/**
	 * These names are the enum constant names, printed when PrefixLogType is on.
	 */
	private void initTypeNames() {
		LogType types[] = LogType.values();
		typeNames       = new String[types.length];
		for(int i = 0; i < types.length; i++) {
			typeNames[i] = types[i].toString();
		}
	}

	public int getConsoleMode() {
		return consoleMode;
	}

	public void setConsoleMode(int consoleMode) {
		this.consoleMode = consoleMode;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public boolean isFileAppendMode() {
		return fileAppendMode;
	}

	public void setFileAppendMode(boolean fileAppendMode) {
		this.fileAppendMode = fileAppendMode;
	}

	public int getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	/**
	 * A null source returns false and leaves every field unchanged; otherwise the result is
	 * whatever the source's load reports.
	 */
	public boolean loadFrom(ConfigSource source) {
		return source != null && source.load(this);
	}

	/**
	 * The type is used by ordinal, so it must not be null.
	 */
	public void setTypeEnabled(LogType type, boolean enabled) {
		this.typeEnabled[type.ordinal()] = enabled;
	}
	
	public boolean isTypeEnabled(LogType type) {
		return this.typeEnabled[type.ordinal()];
	}

	public String getLogName() {
		return logName;
	}

	public void setLogName(String logName) {
		this.logName = logName;
	}

	public boolean isPrefixTime() {
		return prefixTime;
	}

	public void setPrefixTime(boolean prefixTime) {
		this.prefixTime = prefixTime;
	}

	public boolean isPrefixPid() {
		return prefixPid;
	}

	public void setPrefixPid(boolean prefixPid) {
		this.prefixPid = prefixPid;
	}

	public boolean isPrefixTid() {
		return prefixTid;
	}

	public void setPrefixTid(boolean prefixTid) {
		this.prefixTid = prefixTid;
	}

	public boolean isPrefixLogType() {
		return prefixLogType;
	}

	public void setPrefixLogType(boolean prefixLogType) {
		this.prefixLogType = prefixLogType;
	}

	/**
	 * The name is read from the table built in the constructor, not from the enum on each call.
	 */
	public String getTypeName(LogType type) {
		return typeNames[type.ordinal()];
	}

}
