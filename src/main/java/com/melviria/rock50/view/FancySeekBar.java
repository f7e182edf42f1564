/*
 * Draws a seek bar as three flat rectangles instead of the standard look: one colour left of the
 * current progress, a narrow marker at it, and another colour to its right. The colours have
 * built-in defaults that integer XML attributes in the app namespace can override.
 */
package com.melviria.rock50.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class FancySeekBar extends SeekBar {
	private static final String ATTR_NAMESPACE = "http://schemas.android.com/apk/res/com.melviria.rock50";
	
	private Paint paint;
	
	private volatile int barColor;
	private volatile int barAfterColor;
	private volatile int markerColor;
	
	public FancySeekBar(Context context) {
		super(context);
		init();
	}

	public FancySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		// Must follow init, since each attribute falls back to the default that init just set.
		initAttrs(attrs);
	}
	
	public FancySeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
		initAttrs(attrs);
	}
	
	private final void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		barColor = 0xFF0000FF;
		barAfterColor = 0xFF000000;
		markerColor = 0xFFFFFF00;
	}
	
	private final void initAttrs(AttributeSet attrs) {
		barColor = attrs.getAttributeIntValue(ATTR_NAMESPACE, "bar_color", barColor);
		barAfterColor = attrs.getAttributeIntValue(ATTR_NAMESPACE, "bar_after_color", barAfterColor);
		markerColor = attrs.getAttributeIntValue(ATTR_NAMESPACE, "marker_color", markerColor);
	}
	
	protected void onDraw(Canvas canvas) {
		// Progress as a share of the width: width 500, progress 30 and max 100 give 150, so the
		// marker spans 145 to 155.
		final int progressX = (int)(getWidth() * ((float)getProgress() / getMax()));

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(barAfterColor);
		canvas.drawRect(0, 0, progressX - 5, getHeight(), paint);
		paint.setColor(barColor);
		canvas.drawRect(progressX + 5, 0, getWidth(), getHeight(), paint);

		paint.setColor(markerColor);
		canvas.drawRect(progressX - 5, 0, progressX + 5, getHeight(), paint);
	}
}
