/*
 * A single static hook called on home-screen activity; its body is empty, so a call has no effect.
 */
package com.telbenex.launcher.theme;

/**
 * Tells the current theme that the user is at work on the home screen (touching or opening the
 * search), so that a theme scene can answer it as it does swipes (ThemeManager2.handleSwipe).
 * Neither the app's own theme nor a basic config runs a scene, so there is no one to tell.
 */
public class ThemeInteractionNotifier {

    public static void notifyInteraction() {
    }
}
