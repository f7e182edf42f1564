/*
 * Shows a full-screen TransitionView labelled with the target rank for Defs.TRANSITION_LENGTH ms,
 * then starts PlayerActivity for that rank and finishes. The animation pauses and resumes with the
 * activity and stops on destroy. The pending hand-off is removed at the same point, so a destroyed
 * screen never opens a player.
 */
package com.melviria.rock50.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melviria.rock50.Defs;
import com.melviria.rock50.R;
import com.melviria.rock50.view.TransitionView;

public class TransitionActivity extends Activity {
	private TransitionView transitionView;
	private int position;
	private Handler handler;
	
	private final Runnable showPlayer = new Runnable() {
		@Override
		public void run() {
			Intent intent = new Intent(TransitionActivity.this, PlayerActivity.class);
			intent.putExtra(Defs.POSITION_INTENT_KEY, position);
			startActivity(intent);
			// Finishing keeps back from returning to the transition.
			finish();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getIntent().getIntExtra(Defs.POSITION_INTENT_KEY, 0);
		// A missing direction counts as LEFT.
		if (getIntent().getIntExtra(Defs.DIRECTION_INTENT_KEY, Defs.LEFT) == Defs.LEFT) {
			overridePendingTransition(R.animator.translate_left_enter, R.animator.translate_left_exit);
		} else {
			overridePendingTransition(R.animator.translate_right_enter, R.animator.translate_right_exit);
		}
		
		transitionView = new TransitionView(this);
		// The label has to be set before the view is laid out, so that it is scaled too.
		transitionView.setLabel(String.valueOf(position));
		setContentView(transitionView);
		transitionView.startAnimation();
		handler = new Handler();
		// The handler posts to the main looper, so the hand-off runs on the UI thread once the
		// delay has passed.
		handler.postDelayed(showPlayer, Defs.TRANSITION_LENGTH);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		transitionView.pauseAnimation();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		transitionView.resumeAnimation();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(showPlayer);
		transitionView.stopAnimation();
	}
}
