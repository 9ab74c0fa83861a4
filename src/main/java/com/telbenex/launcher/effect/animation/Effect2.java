/*
 * Base state for grid effects: a name, a reversed flag and the grid's width and height in cells,
 * plus a target cell and an owning group set later through setters. Subclasses read these in
 * start() and undo their changes in reset(), so setTarget and setGroup must be called before
 * start().
 */
package com.telbenex.launcher.effect.animation;

public abstract class Effect2 {

	private EffectTarget target;
	private String name = null; 
	private boolean reversed;
	private EffectGroup group;
	private int width;
	private int height;
	
	public Effect2(String name, boolean reversed, int width, int height) {
		this.name = name;
		this.reversed = reversed;
		this.width = width;
		this.height = height;
	}
	
	public void setTarget (EffectTarget target) {
		this.target = target;
	}

	protected EffectTarget getTarget () {
		return target;
	}
	
	public String getName() {
		return this.name;
	}
	
	public boolean isReversed() {
		return this.reversed;
	}
	
	public EffectGroup getGroup () {
		return this.group;
	}
	
	public void setGroup (EffectGroup group) {
		this.group = group;
	}
	
	public int getWidth() {
		return this.width;
	}
	
	public int getHeight() {
		return this.height;
	}
	
	public abstract void start();
	public abstract void reset();
}
