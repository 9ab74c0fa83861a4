/*
 * Keeps the object the card hangs from, which AdScene sets to the chain's anchor; isTouched always
 * answers false, as nothing here tracks a finger.
 */
package com.telbenex.business.sdk.gl;

import com.cmcm.gl.engine.c3dengine.scene.SceneObject;

/**
 * Holds the rope's card: the object it hangs at, with its position in the scene. No finger holds
 * it here (the rope is moved by its anchor), so it is never touched.
 */
public class CardHolder {
    private SceneObject cardObject;

    public SceneObject getCardObject() {
        return cardObject;
    }

    public void setCardObject(SceneObject cardObject) {
        this.cardObject = cardObject;
    }

    public boolean isTouched() {
        return false;
    }
}
