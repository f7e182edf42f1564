/*
 * Plays one chart entry's video and, while the entry ranked just above it is still locked, counts
 * how long the video actually plays on this screen, opening that entry once the count reaches
 * Defs.UNLOCK_TIME. onCreate reads the chart JSON and the unlocked rank from shared preferences,
 * fills in the labels and buttons, then initializes the player. player stays null until
 * initialization succeeds, so update() does nothing before then. While the screen is resumed, a
 * self-reposting timer calls update(), which advances the watch count and refreshes the clock
 * labels, seek bar and play/pause button.
 */
package com.melviria.rock50.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.melviria.rock50.Defs;
import com.melviria.rock50.R;
import com.melviria.rock50.model.Chart;
import com.melviria.rock50.model.ChartEntry;
import com.melviria.rock50.view.FancySeekBar;

import org.json.JSONException;

public class PlayerActivity extends YouTubeBaseActivity {
	private int position;
	private ChartEntry entry;
	private SharedPreferences preferences;
	private YouTubePlayer player;
	private Handler handler;
	
	private boolean ended;
	// While the entry above is locked, the time the video has played on this screen counts.
	private boolean unlocking;
	/**
	 * Milliseconds of playing time summed by update(). It grows only while unlocking and while the
	 * player is playing.
	 */
	private long watched;
	/**
	 * Uptime of the last update(). onResume resets it, so time spent with the screen paused is
	 * never added to watched.
	 */
	private long lastTick;
	
	private TextView timeCounter;
	private TextView videoDuration;
	private TextView watchMessage;
	private TextView watchTime;
	private FancySeekBar videoSeekBar;
	private Button playPauseButton;
	private Button nextButton;
	
	/**
	 * Each run refreshes the screen and posts itself again, so a single run() starts a chain that
	 * only removeCallbacks in onPause ends.
	 */
	private final Runnable timer = new Runnable() {
		@Override
		public void run() {
			update();
			handler.postDelayed(this, Defs.TIMER_INTERVAL);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		handler = new Handler();
		position = getIntent().getIntExtra(Defs.POSITION_INTENT_KEY, 0);
		preferences = getSharedPreferences(Defs.PREF_KEY, MODE_PRIVATE);
		Chart chart = null;
		try {
			chart = Chart.fromJSON(preferences.getString(Defs.JSON_PREF, ""));
		} catch (JSONException e) {
			e.printStackTrace();
			// The chart screen stored this JSON; as there, a parse failure ends with code 6.
			System.exit(6);
		}
		entry = chart.getEntryAtPosition(position);
		
		slideIn(R.id.positionText, String.valueOf(position), Defs.POSITION_ANIM_OFFSET, Defs.POSITION_ANIM_DURATION);
		slideIn(R.id.titleText, entry.getTitle(), Defs.TITLE_ANIM_OFFSET, Defs.TITLE_ANIM_DURATION);
		slideIn(R.id.artistText, entry.getArtist(), Defs.ARTIST_ANIM_OFFSET, Defs.ARTIST_ANIM_DURATION);
		
		timeCounter = (TextView) findViewById(R.id.timeCounter);
		videoDuration = (TextView) findViewById(R.id.videoDuration);
		watchMessage = (TextView) findViewById(R.id.watchMessage);
		watchTime = (TextView) findViewById(R.id.watchTime);
		videoSeekBar = (FancySeekBar) findViewById(R.id.videoSeekBar);
		playPauseButton = (Button) findViewById(R.id.playPauseButton);
		nextButton = (Button) findViewById(R.id.nextButton);
		Button previousButton = (Button) findViewById(R.id.previousButton);
		
		videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					// setProgress in update() also reaches this listener, with fromUser false.
					// Seeking only on user drags keeps every tick from seeking the player to where
					// it already is.
					player.seekToMillis(progress);
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		playPauseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After the end the player sits at its last millisecond, so replay seeks to 0
				// before playing. Clearing ended lets update() show the pause label again.
				if (ended) {
					ended = false;
					player.seekToMillis(0);
					player.play();
				} else if (player.isPlaying()) {
					player.pause();
				} else {
					player.play();
				}
				// Refreshing at once makes the button show the new state without waiting for the
				// next tick.
				update();
			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openTransition(position - 1, Defs.LEFT);
			}
		});
		previousButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openTransition(position + 1, Defs.RIGHT);
			}
		});
		
		// getEntryAtPosition gives null past the bottom of the chart, which disables previous on
		// the last rank.
		boolean hasPrevious = chart.getEntryAtPosition(position + 1) != null;
		previousButton.setEnabled(hasPrevious);
		previousButton.setBackgroundResource(hasPrevious ? R.drawable.prev : R.drawable.prevg);
		// Entries ranked above the "unlocked" position are locked, as on the chart screen.
		unlocking = position > 1 && position - 1 < preferences.getInt(Defs.UNLOCKED_PREF, Integer.MAX_VALUE);
		// unlocking holds when the rank above is smaller than the stored unlocked rank. For
		// example, with the first-start value 5 stored and position 5, 4 < 5, so rank 4 is locked
		// and watching counts. With 4 stored, 4 < 4 is false, so next is enabled at once. Position
		// 1 has no rank above, so it never unlocks anything and next stays off.
		showNextButton(position > 1 && !unlocking);
		if (unlocking) {
			watchMessage.setText(R.string.watch_time_message);
		} else if (position > 1) {
			watchMessage.setText(R.string.already_unlocked_message);
		}
		
		((YouTubePlayerView) findViewById(R.id.playerView)).initialize(Defs.API_KEY, new YouTubePlayer.OnInitializedListener() {
			@Override
			public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
				player = youTubePlayer;
				player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
					@Override
					public void onVideoEnded() {
						ended = true;
						update();
					}
				});
				// A restored player already has its video, so the video is loaded only on a fresh
				// initialization.
				if (!wasRestored) {
					player.loadVideo(entry.getYoutubeId());
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resetting lastTick keeps the paused time out of the watch count. run() is called
		// directly so the screen refreshes now and the tick chain restarts.
		lastTick = SystemClock.uptimeMillis();
		timer.run();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(timer);
	}
	
	/**
	 * Puts the label at Defs.LABELS_ANIM_START_POS and animates it back to 0, starting after
	 * offset ms and lasting duration ms.
	 */
	private void slideIn(int id, String text, long offset, long duration) {
		TextView label = (TextView) findViewById(id);
		label.setText(text);
		label.setTranslationX(Defs.LABELS_ANIM_START_POS);
		label.animate().translationX(0).setStartDelay(offset).setDuration(duration);
	}
	
	private void showNextButton(boolean open) {
		nextButton.setEnabled(open);
		nextButton.setBackgroundResource(open ? R.drawable.next : R.drawable.nextg);
	}
	
	private void update() {
		if (player == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (unlocking && player.isPlaying()) {
			// Only the interval since the previous tick is added, and only while the player is
			// playing. A tick 500 ms after the last one adds 500; a tick while paused adds nothing
			// but still moves lastTick.
			watched += now - lastTick;
		}
		lastTick = now;
		if (unlocking && watched >= Defs.UNLOCK_TIME) {
			unlocking = false;
			// Storing position - 1 opens the rank above: watching at 5 stores 4, which the chart
			// screen reads from the same key. Because unlocking was just cleared, this write
			// happens once per screen.
			preferences.edit().putInt(Defs.UNLOCKED_PREF, position - 1).apply();
			watchMessage.setText(R.string.next_unlocked_message);
			watchTime.setText("");
			showNextButton(true);
		} else if (unlocking) {
			watchTime.setText(format(Defs.UNLOCK_TIME - watched));
		}
		
		int time = player.getCurrentTimeMillis();
		timeCounter.setText(format(time));
		videoDuration.setText(format(player.getDurationMillis()));
		// The maximum is set before the progress because SeekBar clamps progress to its current
		// maximum.
		videoSeekBar.setMax(player.getDurationMillis());
		videoSeekBar.setProgress(time);
		// ended is checked first: the player has stopped at its end, and the button offers replay
		// rather than resume.
		if (ended) {
			showPlayPause(R.string.replay, R.drawable.rpl);
		} else if (player.isPlaying()) {
			showPlayPause(R.string.pause, R.drawable.pause);
		} else {
			showPlayPause(R.string.resume, R.drawable.play);
		}
	}
	
	private void showPlayPause(int text, int drawable) {
		playPauseButton.setText(text);
		playPauseButton.setBackgroundResource(drawable);
	}
	
	/**
	 * Prints whole minutes, then seconds padded to two digits. 161000 gives "2:41" and 200000
	 * gives "3:20". Minutes are not wrapped, so 3661000 gives "61:01".
	 */
	private static String format(long millis) {
		return String.format("%d:%02d", millis / 60000, millis / 1000 % 60);
	}
	
	/**
	 * Finishing lets the transition replace this screen, so back does not return to the old
	 * player. The transition then opens a new player at toPosition.
	 */
	private void openTransition(int toPosition, int direction) {
		Intent intent = new Intent(this, TransitionActivity.class);
		intent.putExtra(Defs.POSITION_INTENT_KEY, toPosition);
		intent.putExtra(Defs.DIRECTION_INTENT_KEY, direction);
		startActivity(intent);
		finish();
	}
}
