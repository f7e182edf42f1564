/*
 * Contract for animated items: advance by a time delta, draw, and rescale coordinates.
 */
package com.melviria.rock50.view.anim;

import android.graphics.Canvas;

public interface Drawable {
	public void onUpdate(long tick, float delta);
	public void onDraw(Canvas canvas);
	public void scale(float ratio);
}
