/*
 * Returns the context's package name, or an empty string when the lookup throws, for example on a
 * null context.
 */
package com.cmcm.newssdk.b;

import android.content.Context;

public class ContextUtils {

	public static String getPackageName(Context context) {
		String packageName = "";
		try {
			packageName = context.getPackageName();
		} catch(Exception e) {
			e.printStackTrace() ;
		}
		return packageName;
	}

}
