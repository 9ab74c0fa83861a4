/*
 * Parses log config text into a LogConfig. The text counts only if, after trimming, it starts with
 * the "[sdk_log_flag]" header. parse then splits it into lines, strips "//" comments, splits each
 * on "=" and applies known keys through applyKey, falling back to LogType names for per-type
 * switches. buildFilePath runs once after all lines, so the log name is added to the final
 * LogFilePath value.
 */
package com.telbenex.business.sdk.SdkLog;

public class ConfigParser {
	
	private String text;
	private LogConfig config;
	
	ConfigParser(String text, LogConfig config) {
		this.text   = text;
		this.config = config;
	}

	private boolean hasFlagHeader() {
		return text != null && text.length() != 0 && text.trim().startsWith("[sdk_log_flag]");
	}

	/**
	 * Any non-numeric value falls back to dft, so "LogLevel=abc" gives 1.
	 */
	private int parseIntOr(String text, int dft) {
		try{
		  return Integer.parseInt(text);
		} catch(NumberFormatException e) {
		  return dft;
		}
	}

	/**
	 * Only "1" counts as true; "true" or "yes" give false.
	 */
	private boolean parseBool(String text) {
		return text.trim().equals("1") ? true : false;
	}

	/**
	 * Returns false for an unrecognised key so parse can try it as a LogType name.
	 */
	private boolean applyKey(String key, String value) {
		boolean flag = true;
		if (key.equalsIgnoreCase("LogConsole")) {
			config.setConsoleMode(parseIntOr(value, 1));
		} else if (key.equalsIgnoreCase("LogFilePath")) {
			// A blank LogFilePath keeps the current path.
			if (value.trim().length() > 0) {
				config.setFilePath(value);
			}
		} else if (key.equalsIgnoreCase("FileAppendMode")) {
			config.setFileAppendMode(parseBool(value));
		} else if (key.equalsIgnoreCase("LogLevel")) {
			config.setLogLevel(parseIntOr(value, 1));
		} else if (key.equalsIgnoreCase("PrefixTime")) {
			config.setPrefixTime(parseBool(value));
		} else if (key.equalsIgnoreCase("PrefixPid")) {
			config.setPrefixPid(parseBool(value));
		} else if (key.equalsIgnoreCase("PrefixTid")) {
			config.setPrefixTid(parseBool(value));
		} else if (key.equalsIgnoreCase("PrefixLogType")) {
			config.setPrefixLogType(parseBool(value));
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * Cutting repeatedly at the last "//" leaves the text before the first one, e.g. "LogLevel=3
	 * // a // b" gives "LogLevel=3".
	 */
	private String stripComments(String text) {
		int i = text.lastIndexOf("//");
		while(i != -1) {
			text = text.substring(0, i);
			i = text.lastIndexOf("//");
		}
		return text.trim();
	}

	/**
	 * Adds "_" and the log name before a .txt or .log suffix, or at the end otherwise. For
	 * example, "/sdcard/business_sdk.log" with the name "remote" becomes
	 * "/sdcard/business_sdk_remote.log", and "/sdcard/out" becomes "/sdcard/out_remote".
	 */
	private void buildFilePath() {
		String logName = config.getLogName();
		if (logName != null && logName.trim().length() != 0) {
			String path = config.getFilePath();
			if (path != null && path.trim().length() != 0) {
				StringBuilder sb = new StringBuilder();
				int insertPos = -1;
				if (path.endsWith(".txt") || path.endsWith(".log")) {
					insertPos   = path.length() - 4;
					sb.append(path.substring(0, path.length() - 4));
				} else {
					sb.append(path);
				}
				sb.append("_");
				sb.append(logName);
				if (insertPos != -1) {
					sb.append(path.substring(path.length() - 4));
				}
				config.setFilePath(sb.toString());
			}
		}
	}

	public boolean parse() {
		boolean flag = false;
		if (hasFlagHeader()) {
			flag       = true;
			// Lines are separated only by CRLF.
			String[] lines = text.split("\r\n");
			for(String line : lines) {
				line   = stripComments(line);
				String[] kv = line.split("=");
				// A line with no "=", or with more than one, is skipped.
				if (kv != null && kv.length == 2) {
					// trim
					kv[0]     = kv[0].trim();
					kv[1]     = kv[1].trim();
					boolean result = applyKey(kv[0], kv[1]);
					if (!result) {
						try {
							// valueOf is case-sensitive, and an unknown name throws, which is
							// ignored; "LOG_TYPE_COMMON=1" enables that type.
							LogType type = LogType.valueOf(kv[0]);
							config.setTypeEnabled(type, kv[1].equals("1"));
						} catch(Exception e) {}
					}
				}
			}
			buildFilePath();
		}
		return flag;
	}

}
