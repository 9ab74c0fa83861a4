/*
 * Stores a nanosecond timestamp in sLastLogTime on each d call, only while DEBUG is true.
 */
package com.alterel.util;

public class DebugUtil {
	public static boolean DEBUG = false;
	
	private static long sLastLogTime = 0L;
	
	public static void d(final String tag, final String message, int flag)
	{
		if (DEBUG)
		{
			sLastLogTime = System.nanoTime();
		}
	}
	
}
