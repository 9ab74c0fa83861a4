/*
 * The delayed long-press check. It acts only if the view is still attached and no long press is
 * recorded. The owner is marked only when performLongClick reports the click was handled.
 */
package com.telbenex.launcher;

class LongPressRunnable implements Runnable {

    final LongPressDetector owner;

    LongPressRunnable(LongPressDetector view) {
        owner = view;
    }

    @Override
    public void run() {
        if (owner.view.getParent() != null && !owner.longPressed){
            // Any exception from the long click leaves longPressed false.
            try {
                if (owner.view.performLongClick()) {
                    owner.view.setPressed(false);
                    owner.longPressed = true;
                }
            } catch (Exception e) {
                // failures from the long-click handler are ignored
            }
        }
    }
}
