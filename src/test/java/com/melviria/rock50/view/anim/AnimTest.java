/*
 * Steps a FloatingRectangle and a LabelView by hand through onUpdate and checks where each comes
 * to rest after passing its destination.
 */
package com.melviria.rock50.view.anim;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimTest {
	@Test
	public void aRectangleWaitsItsDelayThenStopsOncePastItsDestination() {
		RectF rect = new RectF(0, 0, 10, 10);
		FloatingRectangle rectangle = new FloatingRectangle(rect, new Vector2(10, 0), new Vector2(25, 0), 0, 2);
		rectangle.onUpdate(1, 1);
		assertEquals(0, rect.left, 0);
		for (int tick = 2; tick < 10; tick++) {
			rectangle.onUpdate(tick, 1);
		}
		// It moves in steps of 10 to 30, the first value past 25, and stays there rather than at
		// 25.
		assertEquals(30, rect.left, 0);
	}
	
	@Test
	public void aLabelStopsOncePastItsDestination() {
		Vector2 position = new Vector2(0, 0);
		LabelView label = new LabelView("1", position, new Vector2(0, 15), new Vector2(0, 40), 0, 10);
		for (int tick = 0; tick < 10; tick++) {
			label.onUpdate(tick, 1);
		}
		// Steps of 15 give 15, 30 and 45; 45 is the first value past 40 and is kept.
		assertEquals(45, position.y, 0);
	}
}
