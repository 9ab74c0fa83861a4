package com.telbenex.business.sdk.balloon;

/**
 * The balloon's content layout, told when the balloon opens and when it is dismissed.
 */
public interface BalloonLayout {
    void onOpen();

    void onDismiss();
}
