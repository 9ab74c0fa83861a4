/*
 * Final class that declares no members.
 */
package com.cmcm.onews.core;

public final class NewsConstants {
}
