/*
 * Lets one process claim a named event across processes by writing its pid and process name into a
 * file named after the event, in a directory under StoragePath's base path. createEvent refuses
 * with 241 while the recorded process is still running, and closeEvent deletes the file only for
 * the process that wrote it. Each change runs between block and release on a sibling ".ctlr" lock
 * file; a lock younger than 10 seconds makes the caller fail with 243, and an older one is taken
 * over. The synchronized methods order threads within one process only; the lock file is what
 * keeps separate processes apart.
 */
package com.pelvinex.core.util.event;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.core.util.Reporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/*
 * 用文件记录持有指定事件的进程, 并用锁文件在短时间内阻止并发操作.
 * 返回值: 240 成功, 241 记录的进程仍存活, 242 参数错误, 243 被锁定或失败.
 */

public class EventFence {
	/**
	 * Computed once at class initialization, so StoragePath is resolved the first time EventFence
	 * is used.
	 */
	private static final String directory = StoragePath.getBasePath() + "/ScreenSaver/eventfence/";

	// 获取事件的锁文件, 10秒内已被锁定或出错时返回false
	private static boolean block(String event) {
		boolean ret = true;

		File file = new File(directory, event + ".ctlr");
		// Example: a lock touched 4 s ago refuses the caller; one touched 12 s ago is deleted and
		// recreated, so a lock left behind by a crashed process expires.
		if (file.exists() && System.currentTimeMillis() - file.lastModified() < 10 * 1000) {
			ret = false;
		} else {
			try {
				if (file.exists()) {
					file.delete();
				}

				// createNewFile returns false if another process created the lock in between,
				// which counts as refused.
				if (ensureDirectory() && file.createNewFile()) {
					file.setLastModified(System.currentTimeMillis());
				} else {
					ret = false;
				}
			} catch (Exception e) {
				ret = false;
				Reporter.logWarning("ConfilicEvent", "EventFence.block:" + e.getMessage());
			}
		}

		return ret;
	}

	/**
	 * A missing lock file counts as released.
	 */
	private static boolean release(String event) {
		boolean ret = true;

		File file = new File(directory, event + ".ctlr");
		if (file.exists()) {
			ret = file.delete();
		}

		return ret;
	}

	/*
	 * 创建这个event
	 */
	public synchronized static int createEvent(Context context, String event) {
		int ret = 242;
		if (!TextUtils.isEmpty(event)) {
			if (!block(event)) {
				ret = 243;
			} else {
				// A live holder keeps the event: only the lock is dropped and 241 returned, and
				// the event file is left as it is.
				if (isEventAlive(context, event)) {
					release(event);
					ret = 241;
				} else {
					FileOutputStream out = null;
					try {
						File file = new File(directory, event);
						// A record left by a process that is no longer running is replaced.
						if (file.exists()) {
							file.delete();
						}

						if (ensureDirectory() && file.createNewFile()) {
							out = new FileOutputStream(file);
							if (null != out) {
								// The record is "pid&name". If the name lookup finds nothing it
								// becomes "1234&", which split turns into a single element, so
								// isEventAlive later treats it as not alive.
								out.write((String.valueOf(android.os.Process.myPid()) + "&" + getProcessName(context)).getBytes());
								out.flush();
							}
						} else {
							release(event);
							return 243;
						}
					} catch (Exception e) {
						release(event);
						Reporter.logWarning("ConfilicEvent", "EventFence.createEvent:" + e.getMessage());
						return ret;
					} finally {
						if (out != null) {
							try {
								out.close();
							} catch (IOException e) {
							}
						}
					}
					// The lock is held only for the write; success is reported as 240.
					release(event);
					ret = 240;
				}
			}
		}

		return ret;
	}

	/*
	 * 关闭这个event
	 */
	public synchronized static int closeEvent(Context context, String event) {

		// 243 also covers the case where block refuses the lock.
		int ret = 243;
		boolean deleted = false;

		if (TextUtils.isEmpty(event)) {
			ret = 242;
		} else if (block(event)) {
			String recordedStr = readRecordedProcess(event);

			// A digits-only record holds just a pid and is matched on pid alone. When no event
			// file exists the record is "", which isDigitsOnly accepts, so nothing matches and 243
			// is returned.
			if (TextUtils.isDigitsOnly(recordedStr)) {
				if (String.valueOf(android.os.Process.myPid()).equalsIgnoreCase(recordedStr)) {
					File file = new File(directory, event);
					if (file.exists()) {
						deleted = file.delete();
					}
				}
			} else {
				String[] record = recordedStr.split("&");
				if (record != null && record.length >= 2) {
					String pid = String.valueOf(android.os.Process.myPid());
					String pname = getProcessName(context);
					if (pid.equalsIgnoreCase(record[0]) && pname.equalsIgnoreCase(record[1])) {
						File file = new File(directory, event);
						if (file.exists()) {
							deleted = file.delete();
						}
					}
				}
			}

			release(event);

			// 240 only when this call itself deleted the event file.
			ret = deleted ? 240 : 243;
		}

		return ret;
	}

	private static String readRecordedProcess(String event) {
		String returnStr = "";
		FileInputStream in = null;
		File file = new File(directory, event);
		if (file.exists()) {
			try {
				in = new FileInputStream(file);
				// The record is short, so it is read in one call sized by available().
				byte[] data = new byte[in.available()];
				in.read(data);
				returnStr = new String(data);
			} catch (Exception e) {
				Reporter.logWarning("ConfilicEvent", "EventFence.readRecoededProcess:" + e.getMessage());
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		}

		return returnStr;
	}

	/*
	 * 这个event的创建者是否还存活
	 */
	public synchronized static boolean isEventAlive(Context context, String event) {
		boolean ret = false;

		String recordedStr = readRecordedProcess(event);

		// A missing file reads as "", which isPidAlive rejects, so the event counts as free.
		if (TextUtils.isDigitsOnly(recordedStr)) {
			ret = isPidAlive(context, recordedStr);
		} else {
			String[] record = recordedStr.split("&");
			if (record != null && record.length >= 2) {
				ret = isProcessAlive(context, record[0], record[1]);
			}
		}

		return ret;
	}

	/*
	 * 测试指定app是否存活
	 */
	public static boolean isProcessAlive(Context context, String pid, String pName) {
		boolean ret = false;

		if (TextUtils.isEmpty(pName) || TextUtils.isEmpty(pid)) {
			ret = false;
		} else {
			String curPid = String.valueOf(android.os.Process.myPid());
			String curPName = getProcessName(context);
			// A record naming the current process is reported as not alive, so a process never
			// blocks itself from creating its own event again.
			if (!curPid.equalsIgnoreCase(pid) || !curPName.equalsIgnoreCase(pName)) {
				ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager.getRunningAppProcesses();
				for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
					if (appProcess.pid == Integer.parseInt(pid) && appProcess.processName.equalsIgnoreCase(pName)) {
						ret = true;
						break;
					}
				}
			}
		}

		return ret;
	}

	/*
	 * 测试指定pid进程是否存活
	 */
	public static boolean isPidAlive(Context context, String pid) {
		boolean ret = false;

		if (TextUtils.isEmpty(pid) || !TextUtils.isDigitsOnly(pid)) {
			ret = false;
		} else {
			String curPid = String.valueOf(android.os.Process.myPid());
			// As in isProcessAlive, the current pid always counts as not alive.
			if (!curPid.equalsIgnoreCase(pid)) {
				ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager.getRunningAppProcesses();
				for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
					if (appProcess.pid == Integer.parseInt(pid)) {
						ret = true;
						break;
					}
				}
			}
		}

		return ret;
	}

	private static boolean ensureDirectory() {
		boolean ret = false;
		File dir = new File(directory);
		// A plain file sitting where the directory should be is removed so mkdirs can create the
		// directory.
		if (dir.exists() && dir.isFile()) {
			dir.delete();
		}
		ret = dir.exists() ? true : dir.mkdirs();
		return ret;
	}

	// 获取当前进程的process name
	private static String getProcessName(Context context) {
		String processName = "";
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Stays "" when the current pid is not in the running-process list.
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				processName = appProcess.processName;
				break;
			}
		}
		return processName;
	}
}
