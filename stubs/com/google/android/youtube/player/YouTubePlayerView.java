/*
 * Stand-in for the YouTube Android Player API, which no registry here serves. It shows no video:
 * while playing, its time runs on Android's uptime clock from 0 to LENGTH ms, and at LENGTH it
 * stops and reports the end. The end is posted on the main looper.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		// The developer key is ignored and success is reported at once, never restored. The
		// library first connects to the YouTube service and reports later, possibly as a failure.
		listener.onInitializationSuccess(this, new StandInPlayer(), false);
	}
	
	private static class StandInPlayer implements YouTubePlayer, Runnable {
		private static final int LENGTH = 200 * 1000;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private PlayerStateChangeListener listener;
		private boolean playing;
		/** The time while paused; while playing, the uptime at which time 0 was. */
		private long time;
		
		public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
			this.listener = listener;
		}
		
		public void loadVideo(String videoId) {
			seekToMillis(0);
			play();
		}
		
		public void play() {
			if (!playing) {
				playing = true;
				handler.postDelayed(this, LENGTH - time);
				time = SystemClock.uptimeMillis() - time;
			}
		}
		
		public void pause() {
			if (playing) {
				time = getCurrentTimeMillis();
				playing = false;
				handler.removeCallbacks(this);
			}
		}
		
		public boolean isPlaying() {
			return playing;
		}
		
		public void seekToMillis(int millis) {
			boolean wasPlaying = playing;
			pause();
			time = Math.max(0, Math.min(millis, LENGTH));
			if (wasPlaying) {
				play();
			}
		}
		
		public int getCurrentTimeMillis() {
			return (int) (playing ? Math.min(SystemClock.uptimeMillis() - time, LENGTH) : time);
		}
		
		public int getDurationMillis() {
			return LENGTH;
		}
		
		/** The end of the video. */
		public void run() {
			playing = false;
			time = LENGTH;
			if (listener != null) {
				listener.onVideoEnded();
			}
		}
	}
}
