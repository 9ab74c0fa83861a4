/*
 * Base for the card's turn effects: AdCard calls onPrepare on startAnimation, onUpdate with the
 * clamped progress each frame, onReset when progress reaches 1, and onDraw whenever a shader is
 * bound.
 */
package com.telbenex.business.sdk.flag;

import com.telbenex.business.sdk.gl.AdCard;

/**
 * How the rope's card turns while it animates: prepared when the animation starts, updated with
 * its progress (0 to 1) every frame, drawn, and reset when it ends. getAnimation() is the card,
 * which keeps the progress and the side it shows.
 */
public abstract class CardTransition {
    private final AdCard card;

    protected CardTransition(AdCard card) {
        this.card = card;
    }

    public AdCard getAnimation() {
        return card;
    }

    public abstract void onUpdate(float progress);

    public abstract void onPrepare();

    public abstract void onReset();

    public abstract void onDraw();
}
