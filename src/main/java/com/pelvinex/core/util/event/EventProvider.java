/*
 * Offers the same event claiming as the file-based version, but routes it through this
 * ContentProvider's update call so that the records live in the provider's own process. The static
 * client methods pack event, type, pid and process name into ContentValues; update dispatches on
 * type 1 (write the record), 2 (clear it if the caller matches) or 3 (report 241 if the recorded
 * process is alive). Records are kept in a private SharedPreferences file named after the
 * provider's package plus "_event", keyed by the event name. createEvent queries first and writes
 * only when the query returns 240. Among the ContentProvider methods only update does any work;
 * the others return null or 0.
 */
package com.pelvinex.core.util.event;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.pelvinex.core.util.Reporter;

import java.util.List;

/*
 * 使用ContentProvider管理event.
 * update的values包含 event, type, pid, pname, type取值:
 *   1: 创建event, 返回240
 *   2: 关闭event, 返回240, 失败时返回243
 *   3: 查询event, 记录的进程存活时返回241, 否则返回240
 * 参数为空时返回242, 调用出错时返回244.
 * */
public class EventProvider extends ContentProvider {
	// content provider 通用访问入口地址
	public static final Uri contentUri = Uri.parse("content://com.drarivik.kbackup.eventprovider");
	/**
	 * Guarded by lock, so the provider-client step in ensureProvider runs at most once per
	 * process.
	 */
	private static boolean initialized = false;
	private static Object lock = new Object();

	/*
	 * 创建这个event
	 */
	public static int createEvent(Context context, String event) {
		int ret = 0;

		if (TextUtils.isEmpty(event)) {
			Reporter.logWarning("ConfilicEvent", "EventProvider.createEvent:event is empty");
			ret = 242;
		} else {
			try {
				// A 241 (live holder) or 244 from the query is returned unchanged without writing
				// anything.
				ret = queryEvent(context, event);
				if (ret == 240) {
					ContentValues values = new ContentValues();
					values.put("event", event);
					values.put("type", 1);
					values.put("pid", android.os.Process.myPid());
					values.put("pname", getProcessName(context));
					ensureProvider(context);
					// The int result of update is used as the status code, not as a row count.
					ret = getResolver(context).update(contentUri, values, null, null);
				}
			} catch (IllegalArgumentException e) {
				// The resolver throws IllegalArgumentException for a URI it cannot resolve, which
				// is reported as 244.
				Reporter.logWarning("ConfilicEvent", "EventProvider.createEvent:" + e.getMessage());
				ret = 244;
			}
		}

		return ret;
	}

	/*
	 * 关闭这个event
	 */
	public static int closeEvent(Context context, String event) {
		int ret = 0;

		if (TextUtils.isEmpty(event)) {
			Reporter.logWarning("ConfilicEvent", "EventProvider.closeEvent:event is empty");
			ret = 242;
		} else {
			try {
				ContentValues values = new ContentValues();
				values.put("event", event);
				values.put("type", 2);
				values.put("pid", android.os.Process.myPid());
				// pid and pname are sent so the provider can check that the caller is the process
				// that created the record.
				values.put("pname", getProcessName(context));
				ensureProvider(context);
				ret = getResolver(context).update(contentUri, values, null, null);
			} catch (IllegalArgumentException e) {
				Reporter.logWarning("ConfilicEvent", "EventProvider.closeEvent:" + e.getMessage());
				ret = 244;
			}
		}

		return ret;
	}

	/*
	 * 查询这个event
	 */
	public static int queryEvent(Context context, String event) {
		int ret = 0;

		if (TextUtils.isEmpty(event)) {
			Reporter.logWarning("ConfilicEvent", "EventProvider.queryEvent:event is empty");
			ret = 242;
		} else {
			try {
				ContentValues values = new ContentValues();
				values.put("event", event);
				// A query sends no pid or pname; the provider only reads the stored record.
				values.put("type", 3);

				ensureProvider(context);
				ret = getResolver(context).update(contentUri, values, null, null);
			} catch (IllegalArgumentException e) {
				Reporter.logWarning("ConfilicEvent", "EventProvider.queryEvent:" + e.getMessage());
				ret = 244;
			}
		}

		return ret;
	}

	private static ContentResolver getResolver(Context context) {
		ContentResolver resolver = context.getContentResolver();

		return resolver;
	}

	private static void ensureProvider(Context context) {
		synchronized (lock) {
			if (!initialized) {
				initialized = true;
				// 在API 16-18上获取并持有provider client
				if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
						&& (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2)) {

					// Only on API 16 to 18 a client is acquired; the result is discarded and not
					// released, and because of the flag this happens once per process.
					EventProvider.getResolver(context).acquireContentProviderClient(contentUri);
				}
			}
		}
	}

	@Override
	public boolean onCreate() {

		return true;
	}

	@Override
	public String getType(Uri uri) {

		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		return 0;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int ret = 240;
		Context context = getContext();
		// Types other than 1, 2 or 3 fall through every branch and return 240 without touching
		// storage.
		int type = values.getAsInteger("type");

		// Every client's record ends up in this one store in the provider's process, whichever
		// process made the call.
		SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName() + "_event",
				Context.MODE_PRIVATE);
		if (1 == type) {
			String pname = values.getAsString("pname");
			// pid was stored as an int, and getAsString renders it as text. Example: pid 1234 with
			// name "proc" is stored as "1234&proc"; an empty name stores just "1234".
			StringBuilder pidPName = new StringBuilder(values.getAsString("pid"));
			if (!TextUtils.isEmpty(pname)) {
				pidPName.append("&" + pname);
			}
			// commit writes synchronously, so a later type 3 call already sees the record.
			sharedPref.edit().putString(values.getAsString("event"), pidPName.toString()).commit();
		} else if (2 == type) {
			// An unknown event reads as "", which isDigitsOnly accepts; it never equals the
			// caller's pid, so the result is 243.
			String record = sharedPref.getString(values.getAsString("event"), "");
			if (TextUtils.isDigitsOnly(record)) {
				if (!record.equalsIgnoreCase(values.getAsString("pid"))) {
					ret = 243;
				} else {
					// The record is cleared by writing "" instead of removing the key; a later
					// query treats "" as free and returns 240.
					sharedPref.edit().putString(values.getAsString("event"), "").commit();
				}
			} else {
				String[] pidPName = record.split("&");
				if (pidPName != null && pidPName.length >= 2) {
					if (pidPName[0].equalsIgnoreCase(values.getAsString("pid"))
							&& pidPName[1].equalsIgnoreCase(values.getAsString("pname"))) {
						sharedPref.edit().putString(values.getAsString("event"), "").commit();
					} else {
						ret = 243;
					}
				} else {
					ret = 243;
				}
			}
		} else if (3 == type) {
			String record = sharedPref.getString(values.getAsString("event"), "");
			if (TextUtils.isDigitsOnly(record)) {
				// An empty or "0" record counts as free, so the result stays 240.
				if (!TextUtils.isEmpty(record) && Integer.parseInt(record) != 0) {
					if (isPidAlive(record)) {
						ret = 241;
					}
				}
			} else {
				// Example: "1234&proc" splits into pid "1234" and name "proc".
				String[] pidPName = record.split("&");
				if (pidPName != null && pidPName.length >= 2) {
					if (isOtherProcessAlive(pidPName[0], pidPName[1])) {
						ret = 241;
					}
				}
			}
		}

		return ret;
	}

	// 测试指定app是否存活
	private boolean isOtherProcessAlive(String pid, String pName) {
		boolean ret = false;

		if (TextUtils.isEmpty(pName) || TextUtils.isEmpty(pid)) {
			ret = false;
		} else {
			String curPid = String.valueOf(android.os.Process.myPid());
			String curPName = getProcessName(getContext());
			// Here "current" means the provider's own process, so a record written by that process
			// reads as not alive.
			if (!curPid.equalsIgnoreCase(pid) || !curPName.equalsIgnoreCase(pName)) {
				ActivityManager mActivityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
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

	private boolean isPidAlive(String pid) {
		boolean ret = false;

		if (TextUtils.isEmpty(pid) || !TextUtils.isDigitsOnly(pid)) {
			ret = false;
		} else {
			String curPid = String.valueOf(android.os.Process.myPid());
			// The provider's own pid always counts as not alive.
			if (!curPid.equalsIgnoreCase(pid)) {
				ActivityManager mActivityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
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

	// 获取当前进程的process name
	private static String getProcessName(Context context) {
		String processName = "";
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Returns "" if the current pid does not appear in the list.
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				processName = appProcess.processName;
				break;
			}
		}
		return processName;
	}
}
