/*
 * Marks which provider, FB or PICKS, a batch of loaded ads came from.
 */
package com.telbenex.launcher.business;

enum AdSource {
	FB, PICKS
}
