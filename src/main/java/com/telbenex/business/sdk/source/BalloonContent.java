package com.telbenex.business.sdk.source;

/**
 * One piece of the balloon's content, which a balloon picture is asked for.
 */
public interface BalloonContent {
}
