/*
 * Controller contract: register an AdLoader2 callback, give it TimedValue data and a ClickEvent
 * listener, then start and stop it.
 */
package com.telbenex.business.sdk;

public interface ResultController {
    public void addCallback(AdLoader2 adLoader2);

    public void setData(TimedValue timedValue);

    public void setResultListener(ClickEvent clickEvent);

    public void start();

    public void stop();
}
