/*
 * Records for each column whether any of its articles has been returned, using a key built from a
 * fixed prefix, the column type id and the column id. A flag that was never written reads as
 * false.
 */
package com.cmcm.newssdk.db;

import android.content.Context;

import com.cmcm.newssdk.b.PreferenceStore;

/**
 * Stores app data flags in shared preferences.
 */
public class AppDataStore {

	public static Context context = null;

	public static void setDataSuccess(Context context, int columnTypeId, int columnId, boolean isSuccess) {
		// The ids are appended with no separator: type 2 with id 5 gives the key
		// app_get_data_success25.
		PreferenceStore.getInstance(context).putBoolean(
                "app_get_data_success"+columnTypeId+columnId, isSuccess);
	}
	
	public static boolean isDataSuccess(Context context, int columnTypeId, int columnId) {
		return PreferenceStore.getInstance(context).getBoolean(
                "app_get_data_success"+columnTypeId+columnId, false);
	}
}
