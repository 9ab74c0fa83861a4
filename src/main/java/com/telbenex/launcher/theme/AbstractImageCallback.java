/*
 * Abstract type that implements RequestCallback and adds no members of its own.
 */
package com.telbenex.launcher.theme;

import com.telbenex.launcher.request.RequestCallback;

abstract class AbstractImageCallback implements RequestCallback {
}
