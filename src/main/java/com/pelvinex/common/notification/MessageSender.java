/*
 * send writes the message number to the info log under the MessageSender tag and does nothing
 * else.
 */
package com.pelvinex.common.notification;

import com.pelvinex.core.util.Reporter;

/**
 * Sends the cover's numbered messages to the host. The launcher listens to none, so a message is
 * only logged.
 */
public class MessageSender {

    public void send(int what) {
        Reporter.logInfo("MessageSender", "message " + what);
    }
}
