/*
 * Process-wide logger. start records the start time, loads the config for the given log name and
 * opens a writer only if LogLevel is 4 or less. log calls then build a prefix and the formatted
 * message and pass the line to the writer. start must run before any log call, because log reads
 * the config.
 */
package com.telbenex.business.sdk.SdkLog;

public class SdkLogger {
	
	private static SdkLogger instance = null;
	
	/**
	 * 获取默认实例
	 */
	public static SdkLogger getInstance() {
		if (instance == null) {
			instance = new SdkLogger();
		}
		return instance;
	}
	
	private LogConfig config;
	LogWriter         writer;
	private long      startTime;
	
	/**
	 * Keeps the text after the last colon: "com.app:remote" gives "remote", and a name with no
	 * colon gives "", which adds no suffix.
	 */
	private String lastSegment(String data) {
		int i = data.lastIndexOf(":");
		String name = "";
		if (i != -1) {
			name = data.substring(i + 1);
		}
		return name;
	}

	private boolean loadConfig(String logName) {
		config = new LogConfig();
		config.setLogName(lastSegment(logName));
		config.loadFrom(new ConfigFileReader());
		return true;
	}

	/**
	 * Console mode 2 selects AltLogWriter and any other value selects the file writer; both are
	 * wrapped so writes run on the log thread. If the writer fails to start, writer becomes null
	 * and log calls do nothing.
	 */
	private boolean openWriter() {
		if (config.getConsoleMode() == 2) {
			writer = new AltLogWriter();
		} else {
			writer = new FileLogWriter(config.getFilePath(), config.isFileAppendMode());
		}
		writer = new LogConsoleContainer(writer);
		
		if (!writer.start()) {
			writer = null;
			return false;
		}
		
		return true;
	}

	public void start(String logName) {
		this.startTime = System.currentTimeMillis();
		loadConfig(logName);
		// With the default level of 5, no writer is opened and all output is dropped.
		if (config.getLogLevel() <= 4) {
			openWriter();
			log(LogType.LOG_TYPE_COMMON, "log start...");
		}
	}

	/**
	 * Prefix order is name-pid, thread name-id, type name, then elapsed time, followed by ":\t" if
	 * any part was added. For example, a diff of 3723004 ms gives 1 hour, 62%60=2 minutes,
	 * 3723%60=3 seconds and 4 ms, shown as "01:02:03.004".
	 */
	private void appendPrefix(StringBuilder sb, LogType type, long diff) {
		boolean flag = false;
		if (config.isPrefixPid()) {
			flag = true;
			String log = config.getLogName();
			if (log.length() > 0) {
				sb.append(log);
				sb.append("-");
			}
			sb.append(String.format("%d ", android.os.Process.myPid()));
		}
		if (config.isPrefixTid()) {
			flag = true;
			sb.append(String.format("%s-%d ", Thread.currentThread().getName(), Thread.currentThread().getId()));
		}
		if (config.isPrefixLogType()) {
			flag = true;
			sb.append(config.getTypeName(type));
			sb.append(" ");
		}
		if (config.isPrefixTime()) {
			// hours:minutes:seconds.millis diff
			flag = true;
			long hours     = diff / 3600000L;
			long minutes   = diff / 60000L % 60L;
			long seconds   = diff / 1000L % 60L;
			long millis    = diff % 1000L;
			sb.append(String.format("%02d:%02d:%02d.%03d", hours, minutes, seconds, millis));
		}
		if (flag) {
			sb.append(":\t");
		}
	}

	private void appendNewline(StringBuilder sb) {
		sb.append("\r\n");
	}

	/**
	 * A line is written only if lv is at least LogLevel, its type is enabled and a writer exists;
	 * log uses level 1 and logDebug level 3.
	 */
	public void log(LogType type, int lv, String format, Object...args) {
		if (lv >= config.getLogLevel() && config.isTypeEnabled(type) && writer != null) {
			long diff = System.currentTimeMillis() - startTime;
			StringBuilder sb = new StringBuilder();
			appendPrefix(sb, type, diff);
			String log = String.format(format, args);
			sb.append(log);
			appendNewline(sb);
			writer.write(sb.toString());
		}
	}

	public void log(LogType type, String format, Object...args) {
		log(type, 1, format, args);
	}

	public void logDebug(LogType type, String format, Object...args) {
		log(type, 3, format, args);
	}
}
