/*
 * Stand-in for the YouTube Android Player API, which no registry here serves, with only the
 * members that the player screen uses. YouTubePlayerView gives the one implementation.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {
	public interface Provider {
	}
	
	public interface OnInitializedListener {
		/**
		 * The library's listener also has onInitializationFailure, which this stub leaves out.
		 */
		public void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
	}
	
	public interface PlayerStateChangeListener {
		public void onVideoEnded();
	}
	
	public void setPlayerStateChangeListener(PlayerStateChangeListener listener);
	public void loadVideo(String videoId);
	public void play();
	public void pause();
	public boolean isPlaying();
	public void seekToMillis(int millis);
	public int getCurrentTimeMillis();
	public int getDurationMillis();
}
