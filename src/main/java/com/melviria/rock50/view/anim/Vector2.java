/*
 * Holds a mutable float pair. scale multiplies both in place, so (2, 3) scaled by 1.5 becomes (3,
 * 4.5).
 */
package com.melviria.rock50.view.anim;

/**
 * A point or a per-frame movement in the reference space of TransitionView.
 */
public class Vector2 {
	public float x;
	public float y;
	
	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	public void scale(float ratio) {
		x *= ratio;
		y *= ratio;
	}
}
