/*
 * Writes log lines to a file as UTF-8 bytes. start opens the stream, creating the file if it is
 * missing, and either appends or truncates. Until start succeeds, write drops lines. After an IO
 * error, write closes and drops the stream, so later lines are ignored.
 */
package com.telbenex.business.sdk.SdkLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class FileLogWriter implements LogWriter {
	
	private FileOutputStream stream;
	private String           path;
	private boolean          append;
	
	public FileLogWriter(String path, boolean append) {
		this.path   = path;
		this.append = append;
	}

	private boolean openStream() {
		boolean flag = false;
		try{
		  File file = new File(path);
		  if (!file.exists()) {
			  file.createNewFile();
		  }
		  stream = new FileOutputStream(file, append);
		  flag   = true;
		} catch(Exception e) {
		  stream = null;
		  flag   = false;
		}
		return flag;
	}

	@Override
	public boolean start() {
	   return openStream();
	}
	
	@Override
	public void write(String line) {
	   // Null or empty lines are skipped.
	   if (stream != null && line != null && line.length() > 0) {
		try {
			stream.write(line.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
		} catch(IOException e) {
			try {
			  stream.close();
			} catch(Exception ex) {}
			stream = null;
		}
	   }
	}

}
