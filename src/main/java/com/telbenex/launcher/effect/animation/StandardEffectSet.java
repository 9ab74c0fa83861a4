/*
 * Maps an effect name to an effect class: the three scale names give AnimatedEffect, the two
 * gather names give GatherEffect, and any other name gives null, which EffectGroup.start() skips.
 */
package com.telbenex.launcher.effect.animation;

public class StandardEffectSet extends EffectGroup {

	public StandardEffectSet(String name, boolean looping) {
		super(name, looping);
	}

	@Override
	public Effect2 createEffect(String name, EffectTarget target, int gridWidth, int gridHeight) {
		Effect2 effect = null;
		if ("scale".equals(name) || "scale_zoom_center".equals(name) || "scale_zoom_up".equals(name)) {
			// The group's looping flag is passed in as the effect's reversed flag.
			effect = new AnimatedEffect(this.getName(), this.isLooping(), gridWidth, gridHeight);
		}  else if ("gather".equals(name) || "gather_rotation".equals(name)) {
			effect = new GatherEffect(getName(), isLooping(), gridWidth, gridHeight);
		}

		if (effect != null) {
			effect.setTarget(target);
			effect.setGroup(this);
		}
		return effect;
	}

}
