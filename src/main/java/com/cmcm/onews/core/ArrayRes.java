/*
 * Holds two fixed integer constants that are named as arrays; as static final ints they are copied
 * into calling code at compile time.
 */
package com.cmcm.onews.core;

public final class ArrayRes {
	public static final int categories = 2131492864;
	public static final int categoryIds = 2131492865;
}
