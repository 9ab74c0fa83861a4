/*
 * Single-method callback for objects that can be asked to refresh.
 */
package com.telbenex.launcher;

public interface Refreshable2 {
	public void onRefresh();
}
