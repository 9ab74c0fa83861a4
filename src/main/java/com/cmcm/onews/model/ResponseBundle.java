/*
 * Subclasses fill themselves from the answer's JSON text; parse returns nothing.
 */
package com.cmcm.onews.model;

/**
 * What a news server answer is read into.
 */
public abstract class ResponseBundle {
    public abstract void parse(String json);
}
