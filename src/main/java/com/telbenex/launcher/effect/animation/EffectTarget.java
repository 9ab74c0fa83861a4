/*
 * Pairs a view with its column x and row y in the effect grid.
 */
package com.telbenex.launcher.effect.animation;

import com.cmcm.gl.view.GLView;

public class EffectTarget {

	public GLView view;
	public int x;
	public int y;
	
	public EffectTarget (GLView view, int x, int y) {
		this.view = view;
		this.x = x;
		this.y = y;
	}
	
}
