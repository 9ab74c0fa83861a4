/*
 * Wraps one SharedPreferences file whose name is the app's package name followed by
 * prefsFileSuffix. The file is opened on the first getInstance call and reused for the life of the
 * process. Reads go straight to the preferences. Each put call opens its own editor and saves it
 * through commitEditor, which picks apply or commit by platform version and prints any failure
 * instead of throwing.
 */
package com.cmcm.newssdk.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class PreferenceStore {

	public static String prefsFileSuffix = "cm_news_sdk_sp";

	private static PreferenceStore instance = null;
	
	private SharedPreferences prefs = null; 
	
	private PreferenceStore(Context context) {
		// MODE_PRIVATE is 0, so the sum equals MODE_MULTI_PROCESS, which lets other processes of
		// the same app see writes when they reload the file.
		prefs = context.getSharedPreferences(context.getPackageName()+ prefsFileSuffix, Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);
	}
	
	private SharedPreferences getPrefs() {
		return prefs;
	}
	
	public synchronized static PreferenceStore getInstance(Context context) {
		if (instance == null) {
			// The application context is kept rather than the caller's, so an Activity passed in
			// is not held alive by the singleton.
			instance = new PreferenceStore(context.getApplicationContext());
		}
		return instance;
	}
	
	public static void commitEditor(SharedPreferences.Editor editor) {
		try {
			// apply, which writes to disk in the background, exists only above Froyo; older
			// versions fall back to the blocking commit.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
				editor.apply();
			} else {
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}
	
	public long getLong(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    public void putLong(String key, Long value) {
        SharedPreferences.Editor e = getPrefs().edit();
        
        e.putLong(key, value);
        
        commitEditor(e);
    }
    
    public void putString(String key, String value) {
        SharedPreferences.Editor e = getPrefs().edit();
        
        e.putString(key, value);
        
        commitEditor(e);
    }
    
    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor e = getPrefs().edit();
        e.putBoolean(key, value);
        
        commitEditor(e);
    }

	 public boolean getBoolean(String key, boolean defValue) {
		 return getPrefs().getBoolean(key, defValue);
	 }
}
