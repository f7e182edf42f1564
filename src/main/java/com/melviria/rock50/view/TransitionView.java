package com.melviria.rock50.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melviria.rock50.Defs;
import com.melviria.rock50.view.anim.Drawable;
import com.melviria.rock50.view.anim.FloatingRectangle;
import com.melviria.rock50.view.anim.LabelView;
import com.melviria.rock50.view.anim.Vector2;

public class TransitionView extends SurfaceView {
	/**
	 * All drawable coordinates use this reference space and are scaled by width / 1080 once the
	 * real size is known, and by new width / old width on each later change.
	 */
	private static final int REF_WIDTH 	= 1080;
	private static final int REF_HEIGHT = 1920;
	
	private Drawable[] drawables;
	private AnimationThread aThread;
	
	private String label;
	// The width that the drawables are scaled to.
	private int scaledWidth = REF_WIDTH;
	
	public TransitionView(Context context) {
		super(context);
		init();
	}

	public TransitionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public TransitionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private final void init() {
		drawables = new Drawable[15];
		aThread = new AnimationThread();
		
		int col = 0xFFBB0000;

		// Rectangle i starts one screen width off the left edge and waits 80 * i ticks. It stops
		// when its left edge passes -540 - 100 * i, so its right edge rests at 540 for i = 0 and
		// at 40 for i = 5. The red channel drops by 0x15 each time.
		for (int i = 0; i < 6; i++) {
			RectF rect = new RectF(-REF_WIDTH, 0, 0, REF_HEIGHT);
			Vector2 direction = new Vector2(18f, 0);
			Vector2 dest = new Vector2(-540 - 100 * i, 0);
			drawables[i] = new FloatingRectangle(rect, direction, dest, col, 80 * i);
			col -= 0x150000;
		}
	}
	
	public void setLabel(String label) {
		this.label = label;
		// Slot 14 is drawn last, so it sits on top. It is only scaled if set before onSizeChanged
		// runs. It falls from y -360 to 640 at 15 per frame, which takes about 67 frames.
		drawables[14] = new LabelView(label, new Vector2(720f, -360f), new Vector2(0f, 15f), new Vector2(720f, 640f), 0xFFFFFFFF, 270f);
	}
	
	/**
	 * A Thread can only be started once. A second call throws IllegalThreadStateException.
	 */
	public void startAnimation() {
		aThread.start();
	}
	
	public void stopAnimation() {
		// The interrupt makes the sleep throw, which ends run.
		aThread.interrupt();
	}
	
	public void pauseAnimation() {
		aThread.pauseAnimation();
	}
	
	public void resumeAnimation() {
		aThread.resumeAnimation();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		rescale(w, h);
	}
	
	/**
	 * Only the width sets the factor, so height is scaled by the same ratio.
	 */
	private void rescale(int width, int height) {
		if (width == 0 || height == 0) {
			return;
		}
		float sfactor = (float)width / scaledWidth;
		scaledWidth = width;
		for (int k = 0; k < drawables.length; k++) {
			if (drawables[k] != null) {
				drawables[k].scale(sfactor);
			}
		}
	}
	
	private class AnimationThread extends Thread {
		SurfaceHolder sHolder;
		Canvas canvas;
		
		private volatile boolean paused;
		private long tick;
		private long lastUpdate;
		private float framePeriod;
		
		private long cTime;
		
		public void pauseAnimation() {
			paused = true;
		}
		
		public void resumeAnimation() {
			paused = false;
			
		}
		
		public void run() {
			tick = 0;
			lastUpdate = System.currentTimeMillis();
			
			sHolder = getHolder();
			
			// The frame period in ms, about 16.67. Dividing elapsed ms by it gives the update's
			// delta in 60 Hz frames, so 1.0 is one frame.
			framePeriod = 1000f / Defs.TRANS_ANIM_FPS;
			
			while (!interrupted()) {
				try {
					Thread.sleep((int)framePeriod);
					// lastUpdate is not reset while paused, so the first update after resuming
					// covers the paused time.
					if (!paused) {
						cTime = System.currentTimeMillis();
						for (int j = 0; j < drawables.length; j++) {
							if (drawables[j] != null) {
								// tick advances once per non-null drawable, not once per frame.
								drawables[j].onUpdate(tick++, (cTime - lastUpdate) / framePeriod);
							}
						}
						lastUpdate = System.currentTimeMillis();
						
						// Frames are skipped while the surface does not exist; a holder may
						// also have none to give.
						if (sHolder.getSurface() != null && sHolder.getSurface().isValid()) {
							canvas = sHolder.lockCanvas();
							canvas.drawColor(Defs.TRANS_ANIM_BG_COLOR);
							
							for (int i = 0; i < drawables.length; i++) {
								if (drawables[i] != null) {
									drawables[i].onDraw(canvas);
								}
							}
					
							sHolder.unlockCanvasAndPost(canvas);
						}
					}
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
