package com.telbenex.business.sdk.SdkLog;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;

/**
 * Reads the config from a fixed path, sdk_log_config.ini on the external storage (/sdcard). A missing or unreadable file gives null text, which the
 * parser rejects, so load returns false and the defaults stay.
 */
public class ConfigFileReader implements ConfigSource {
	
	private final String path = new File(Environment.getExternalStorageDirectory(), "sdk_log_config.ini").getPath();

	private String readFile(String path) {
		try {
			FileInputStream in   = null;
			File            file = new File(path);
			in = new FileInputStream(file);
			byte buf[] = new byte[(int) file.length()];
			in.read(buf);
			in.close();
			return new String(buf, "UTF-8");
		} catch(Exception e) {
			return null;
		}
	}

	@Override
	public boolean load(LogConfig config) {
		String text = readFile(this.path);
		ConfigParser parser = new ConfigParser(text, config);
		return parser.parse();
	}
}
