/*
 * One-method command interface; callers run the work through perform().
 */
package com.telbenex.launcher;

public interface Action {
	public void perform();
}
