/*
 * Runs one named effect over every cell of a grid. start() asks the subclass's createEffect for an
 * effect per target, keeps each non-null one in effects and starts it at once, then tells
 * EffectManager the effects began. stop() resets every effect from the last start and reports the
 * stop. setGrid must be called first, or start() returns without creating or reporting anything.
 */
package com.telbenex.launcher.effect.animation;

import com.cmcm.gl.view.GLView;
import com.telbenex.launcher.effect.EffectManager;

import java.util.ArrayList;
import java.util.List;

public abstract class EffectGroup {

	private String name = null;
	private boolean looping = true;
	/**
	 * Milliseconds each effect's animators run, read by effects through getDuration().
	 */
	private int duration = 300;
	private EffectGrid grid = null;
	public List effects;
	
	public EffectGroup(String name, boolean looping) {
		this.name = name;
		this.looping = looping;
	}
	
	/**
	 * set 2d grid
	 * @param grid
	 */
	public void setGrid(EffectGrid grid) {
		this.grid = grid;
	}
	
	public void start() {
		if (grid == null || grid.items == null) {
			return;
		}
		
		int gridWidth = grid.width;
		int gridHeight = grid.height;
		
		// A new list on each start, so stop() resets only the effects of the latest run.
		effects = new ArrayList();
		for (EffectTarget target : (List<EffectTarget>)grid.items) {
			Effect2 effect = createEffect(getName(), target, gridWidth, gridHeight);
			
			if (effect != null) {
				effects.add(effect);
				effect.start();
			}
		}
		EffectManager.getInstance().onEffectsStarted();
	}
	
	public void stop () {
		if (effects != null && effects.size() >= 0) {
			for (Effect2 effect : (List<Effect2>)effects) {
				effect.reset();
			}
		}
		
		EffectManager.getInstance().onEffectsStopped();
	}
	
	public String getName () {
		return this.name;
	}
	
	public boolean isLooping() {
		return this.looping;
	}
	
	public int getDuration () {
		return this.duration;
	}
	
	public void setDuration(int duration) {
		this.duration = duration;
	}
	
	public void playOn(GLView target, int addIndex, boolean isPreview) {
		EffectManager.getInstance().playOn(target, addIndex, isPreview);
	}


	public abstract Effect2 createEffect(String name, EffectTarget target, int gridWidth, int gridHeight);
	
}
