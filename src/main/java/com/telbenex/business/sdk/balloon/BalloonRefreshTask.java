/*
 * Repositions the controller's container with mode 6 when one exists and reposts itself 10 s
 * later, so it repeats until cancelRefresh removes it.
 */
package com.telbenex.business.sdk.balloon;

class BalloonRefreshTask implements Runnable {
    final BalloonController owner;

    BalloonRefreshTask(BalloonController controller) {
        owner = controller;
    }

    @Override
    public void run() {
        if (owner.container != null) {
            owner.container.updatePosition(false, false, 6);
        }
        owner.handler.postDelayed(owner.refreshTask, 10000L);
    }
}
