/*
 * Frame layout params that also carry a grid cell position and a pending-layout flag.
 */
package com.telbenex.launcher;

import com.cmcm.gl.widget.GLFrameLayout;

public class CellLayoutParams extends GLFrameLayout.LayoutParams
{

	public int cellX;
	public int cellY;
	public boolean needsLayout = false;
	
	public CellLayoutParams(int w, int h) 
	{
		super(w, h);
	}
}
