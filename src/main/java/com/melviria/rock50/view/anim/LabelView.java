/*
 * Moves a text label from a start baseline point at constant velocity until it crosses its
 * destination on either axis, then leaves it there. Unlike FloatingRectangle it has no start
 * delay, and scale also resizes the text.
 */
package com.melviria.rock50.view.anim;

import android.graphics.Canvas;
import android.graphics.Paint;

public class LabelView implements Drawable {
	private String label;
	private Paint paint;
	
	private Vector2 position;
	private Vector2 direction;
	private Vector2 dest;
	
	private float size;
	
	private boolean inPlace;
	
	public LabelView(String label, Vector2 startPosition, Vector2 direction, Vector2 dest, int color, float size) {
		this.label = label;
		this.position = startPosition;
		this.direction = direction;
		this.dest = dest;
		this.size = size;
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		paint.setTextSize(size);
		
		inPlace = false;
	}
	
	public void scale(float ratio) {
		position.scale(ratio);
		direction.scale(ratio);
		dest.scale(ratio);
		size *= ratio;
		// The paint keeps its own text size, so it must be refreshed after size changes.
		paint.setTextSize(size);
	}
	
	public void onUpdate(long tick, float delta) {
		if (inPlace) {
			return;
		}
		// Example: a y speed of 15 from -360 toward 640 crosses after 67 unit steps, at 645.
		position.x += direction.x * delta;
		position.y += direction.y * delta;
	
		if (direction.x > 0) {
			if (position.x > dest.x) {
				inPlace = true;
			}
		} else {
			if (position.x < dest.x) {
				inPlace = true;
			}
		}
		
		if (direction.y > 0) {
			if (position.y > dest.y) {
				inPlace = true;
			}
		} else {
			if (position.y < dest.y) {
				inPlace = true;
			}
		}
	}
	
	public void onDraw(Canvas canvas) {
		canvas.drawText(label, position.x, position.y, paint);
	}
}
