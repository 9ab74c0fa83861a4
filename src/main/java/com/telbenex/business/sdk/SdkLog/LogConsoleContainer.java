/*
 * Runs another LogWriter on its own HandlerThread. start creates the thread and handler before
 * starting the inner writer, and write posts each line as a message, so file writes leave the
 * caller's thread. write needs start to have run first, because the handler is created there.
 */
package com.telbenex.business.sdk.SdkLog;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class LogConsoleContainer implements Handler.Callback, LogWriter {
	
	private  static final int MSG_WRITE_QUEUE = 1;
	private  static final int MSG_QUIT_THREAD = 2;
	
	private LogWriter writer;
	private Handler   handler;
	private HandlerThread thread;
	
	public LogConsoleContainer(LogWriter writer) {
		this.writer = writer;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Lines are written in the order they were posted, one at a time on the log thread.
		if (msg.what == MSG_WRITE_QUEUE) {
			if (writer != null && msg.obj != null) {
				String line = (String)msg.obj;
				writer.write(line);
			}
		} else if (msg.what == MSG_QUIT_THREAD) {
			// Nothing in this class sends MSG_QUIT_THREAD.
			thread.quit();
		}
		return true;
	}

	@Override
	public boolean start() {
		boolean flag = false;
		if (writer != null) {
			thread  = new HandlerThread("log_thread");
			thread.start();
			handler = new Handler(thread.getLooper(), this); 
			// The thread is started even if the inner writer then fails to start.
			flag    = writer.start();
		}
		return flag;
	}

	@Override
	public void write(String line) {
		Message msg = Message.obtain(handler, MSG_WRITE_QUEUE, line);
		handler.sendMessage(msg);
	}

	
}
