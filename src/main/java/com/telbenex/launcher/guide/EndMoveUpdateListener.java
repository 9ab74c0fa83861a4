/*
 * Adds nothing to MiddleMoveUpdateListener and sends the same move events under another name.
 */
package com.telbenex.launcher.guide;

/**
 * The last leg of the guide's slide, back to the middle.
 */
final class EndMoveUpdateListener extends MiddleMoveUpdateListener {
    EndMoveUpdateListener(FastSlipGuide guide, long downTime) {
        super(guide, downTime);
    }
}
