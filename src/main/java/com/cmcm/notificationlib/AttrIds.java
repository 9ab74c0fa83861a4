/*
 * Declares an empty final class with no members, so it exposes no constants.
 */
package com.cmcm.notificationlib;

public final class AttrIds {
}
