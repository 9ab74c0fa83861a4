package com.alterel.model;

/**
 * The listeners the core (ICore) keeps under one group's name.
 */
public class ListenerGroup {
}
