/*
 * A container type with no state or behaviour of its own beyond ObjectContainer.
 */
package com.telbenex.launcher.clock3d.widget;

import com.cmcm.gl.engine.c3dengine.scene.ObjectContainer;

/**
 * The turning part of the 3D clock: it holds the face and, behind it, the back page, and turns
 * about its vertical axis to show one or the other (AlarmWidget.flipToBack, flipToFront).
 */
public class ClockRoot extends ObjectContainer {

    public ClockRoot(AlarmWidget owner) {
    }
}
