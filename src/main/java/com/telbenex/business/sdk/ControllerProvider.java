/*
 * Supplies a ResultController; SdkComponents exposes one of these through getControllerProvider.
 */
package com.telbenex.business.sdk;

public interface ControllerProvider {
    public ResultController getController();
}
