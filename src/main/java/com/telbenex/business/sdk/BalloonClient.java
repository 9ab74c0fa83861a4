/*
 * Hands the SDK a host view's Context and the GL view stub that will receive the balloon.
 */
package com.telbenex.business.sdk;

import android.content.Context;

import com.cmcm.gl.view.GLViewStub;

/**
 * The host view that the balloon hangs from.
 */
public interface BalloonClient {
    Context getContext();

    /** The stub the balloon's container is inflated into. */
    GLViewStub getBalloonStub();
}
