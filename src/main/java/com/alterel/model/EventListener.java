package com.alterel.model;

/**
 * A listener of the core's (ICore) events, alone or in a named group.
 */
public interface EventListener {
}
