package com.alterel.model;

/**
 * Something that happened, which the core (ICore) pushes or broadcasts to its listeners.
 */
public class Event {
}
