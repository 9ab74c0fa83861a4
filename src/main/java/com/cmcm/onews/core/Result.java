package com.cmcm.onews.core;

/**
 * What a ResultListener receives.
 */
public class Result {
}
