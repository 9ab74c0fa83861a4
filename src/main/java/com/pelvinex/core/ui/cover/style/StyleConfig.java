/*
 * Names one cover style by a source kind (0 for a built-in widget, 1 for a plugin, as StyleManager
 * uses them), a type for widgets and a name for plugins, and maps the type to a layout.
 */
package com.pelvinex.core.ui.cover.style;

import com.cmcm.resources.LayoutIds;

public class StyleConfig {
	public int sourceKind;
	public int styleType;
	public String name;
	private byte reserved;
	
	public StyleConfig(int sourceKind, int styleType) {
		this(sourceKind, styleType, null);
	}
	public StyleConfig(int sourceKind, int styleType, String name) {
		this.styleType = styleType;
		this.sourceKind = sourceKind;
		this.name = name;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		StyleConfig another = (StyleConfig) obj;
		if (sourceKind != another.sourceKind) {
			return false;
		} else {

			// Kind 0 compares only styleType, and any other kind compares only name, so two widget
			// configs with different names are still equal.
			return (sourceKind == 0) ? styleType == another.styleType
					: name != null ? name.equals(another.name)
							: another.name == null;
		}
	}

	@Override
	public int hashCode() {
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + sourceKind;
		result = 31 * result + styleType;
		return result;
	}
	
	public int getLayoutResId() {
		// Type 10 has its own layout; every other type, including 0 and 1, uses the first style
		// layout.
		switch (styleType) {
		case 10:
			return LayoutIds.lk_layout_style_new_cover;
		default:
			return LayoutIds.lk_layout_style1;
		}
	}

}
