/*
 * Animates a view's layout height from a start value to an end value, and hides the view whenever
 * its height is zero.
 */
package com.ixneren.common.android;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that lets me show/hide stuff with a nice window blind effect.
 */
class HeightAnimation extends Animation
{
	private int startHeight;
	private int endHeight;
	private View target;

	public HeightAnimation(View target, int startHeight, int endHeight)
	{
		this.target = target;
		this.startHeight = startHeight;
		this.endHeight = endHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation)
	{
		// Linear blend driven by the interpolated time, e.g. 0 to 200 at 0.25 gives 50; the int
		// cast truncates toward zero.
		int newHeight = startHeight + (int) ((endHeight - startHeight) * interpolatedTime);

		ViewGroup.LayoutParams params = target.getLayoutParams(); 
        params.height = newHeight;
        
        if (newHeight == 0) {
        	target.setVisibility(View.GONE);
        } else {
        	target.setVisibility(View.VISIBLE);
        }
        
		// Changing params.height alone does not resize the view, so layout is requested on every
		// frame to apply it.
		target.requestLayout();
	}
	
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
	}

	@Override
	public boolean willChangeBounds()
	{
		return true;
	}
}
