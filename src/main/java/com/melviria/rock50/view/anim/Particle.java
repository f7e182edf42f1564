/*
 * Moves a filled circle at constant velocity with no stopping point and logs each delta it
 * receives; tick is ignored.
 */
package com.melviria.rock50.view.anim;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

public class Particle implements Drawable {
	private Vector2 position;
	private Vector2 direction;
	
	private float size;
	
	private int color;
	private Paint paint;
	
	public Particle(Vector2 position, Vector2 direction, int color, float size) {
		this.position = position;
		this.size = size;
		this.color = color;
		this.direction = direction;
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
	}

	@Override
	public void scale(float ratio) {
		position.scale(ratio);
		direction.scale(ratio);
		// Size is the circle radius, so it scales with the coordinates.
		size *= ratio;
	}

	@Override
	public void onUpdate(long tick, float delta) {
		Log.i("DELTA", "D:" + delta);
		// Each update moves by direction times delta, so a delta of 1.5 moves one and a half
		// steps.
		position.x += direction.x * delta;
		position.y += direction.y * delta;
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawCircle(position.x, position.y, size, paint);
	}
}
