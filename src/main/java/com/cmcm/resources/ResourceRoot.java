/*
 * Declares an empty final class with no fields or methods.
 */
package com.cmcm.resources;

public final class ResourceRoot {
}
