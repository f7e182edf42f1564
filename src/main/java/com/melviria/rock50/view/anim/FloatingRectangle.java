/*
 * Slides a filled rectangle at a fixed velocity once the tick reaches its delay, and freezes it
 * when its left or top edge crosses the destination in the direction of travel. scale multiplies
 * every coordinate for a resized surface.
 */
package com.melviria.rock50.view.anim;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class FloatingRectangle implements Drawable {
	private RectF rect;
	private Vector2 direction;
	private Vector2 dest;
	private int delay;
	
	private boolean inPlace;
	private Paint paint;
	
	public FloatingRectangle(RectF rect, Vector2 direction, Vector2 dest, int color, int delay) {
		this.rect = rect;
		this.direction = direction;
		this.dest = dest;
		this.delay = delay;
		this.inPlace = false;
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
	}
	
	public void scale(float ratio) {
		direction.scale(ratio);
		dest.scale(ratio);
		
		rect.left *= ratio;
		rect.right *= ratio;
		rect.top *= ratio;
		rect.bottom *= ratio;
	}
	
	public void onUpdate(long tick, float delta) {
		if (tick < delay || inPlace) {
			return;
		}
		// The step scales with delta, so an x speed of 18 at delta 2 moves 36. A left edge
		// starting at -1080 with destination -540 crosses after 31 unit steps, at -522, and stays
		// there without snapping back.
		rect.left += direction.x * delta;
		rect.right += direction.x * delta;
		rect.top += direction.y * delta;
		rect.bottom += direction.y * delta;
		
		if (direction.x > 0) {
			if (rect.left > dest.x) {
				inPlace = true;
			}
		} else {
			if (rect.left < dest.x) {
				inPlace = true;
			}
		}
		
		// With zero y speed this branch still runs, so a top edge already above dest.y freezes the
		// rectangle at once.
		if (direction.y > 0) {
			if (rect.top > dest.y) {
				inPlace = true;
			}
		} else {
			if (rect.top < dest.y) {
				inPlace = true;
			}
		}
	}
	
	public void onDraw(Canvas canvas) {
		canvas.drawRect(rect, paint);
	}
}
