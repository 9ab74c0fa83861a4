/*
 * Adds nothing to MiddleMoveUpdateListener; the move events it sends are the same.
 */
package com.telbenex.launcher.guide;

/**
 * The first leg of the guide's slide, to the right.
 */
final class StartMoveUpdateListener extends MiddleMoveUpdateListener {
    StartMoveUpdateListener(FastSlipGuide guide, long downTime) {
        super(guide, downTime);
    }
}
