/*
 * AdScene implements it, answering its layout's anchor x and the chain's tail ball.
 */
package com.telbenex.business.sdk.gl;

import com.cmcm.gl.engine.c3dengine.scene.SceneObject;

/**
 * Where a rope starts: its x, and the object at its top.
 */
public interface StyleAdapter {
    float getStartX();

    SceneObject getStartObject();
}
