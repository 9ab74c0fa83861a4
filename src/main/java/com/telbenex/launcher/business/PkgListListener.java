/*
 * A single-method callback carrying installed package names, which StyleAdapter.start posts back
 * from the worker that read them.
 */
package com.telbenex.launcher.business;

import java.util.List;

/**
 * Hears the list of installed packages once it is read.
 */
interface PkgListListener {
	void onPackagesLoaded(List packages);
}
