package com.telbenex.launcher.effect.animation;

import java.util.List;

/**
 *  Effect targets laid out on a grid, with the grid's dimensions.
 */
public class EffectGrid {

	/**
	 * Holds EffectTarget elements, because EffectGroup.start casts each one.
	 */
	public List items;
	public int width;
	public int height;
	
	public EffectGrid(List items, int width, int height) {
		this.items = items;
		this.width = width;
		this.height = height;
	}
	
}
