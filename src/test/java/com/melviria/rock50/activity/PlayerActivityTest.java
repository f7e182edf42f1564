/*
 * Runs PlayerActivity on the YouTubePlayerView stub's player, whose clock is the uptime that
 * idle() advances, so the video, the watch count and the timer ticks move together. @Before sets
 * up ChartActivity first, which leaves the chart JSON and the unlocked rank in preferences for
 * every player screen to read. Its controller is kept so one test can resume the chart and see an
 * unlock. The stub's video is 200 s long and plays on load, so every player starts out playing.
 */
package com.melviria.rock50.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melviria.rock50.Defs;
import com.melviria.rock50.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
	private ActivityController<ChartActivity> chart;
	
	@Before
	public void startChart() {
		chart = Robolectric.buildActivity(ChartActivity.class).setup();
	}
	
	private PlayerActivity player(int position) {
		Intent intent = new Intent(chart.get(), PlayerActivity.class).putExtra(Defs.POSITION_INTENT_KEY, position);
		return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
	}
	
	/**
	 * idleFor advances the clock and runs every main-looper task due by then, including the timer
	 * ticks and the stub's end of video.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
	
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
	
	private static int background(Activity activity, int id) {
		// Gives the drawable resource the background was created from, which matches the
		// R.drawable ids passed to setBackgroundResource.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}
	
	private static void assertOpens(Activity from, int id, int position, int direction) {
		from.findViewById(id).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(TransitionActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(position, intent.getIntExtra(Defs.POSITION_INTENT_KEY, 0));
		assertEquals(direction, intent.getIntExtra(Defs.DIRECTION_INTENT_KEY, 0));
		// openTransition finishes the screen it leaves.
		assertTrue(from.isFinishing());
	}
	
	@Test
	public void theTransitionHandsOnToThePlayerWhichShowsTheEntryAndPlaysIt() {
		Intent intent = new Intent(chart.get(), TransitionActivity.class).putExtra(Defs.POSITION_INTENT_KEY, 3);
		ActivityController<TransitionActivity> transition = Robolectric.buildActivity(TransitionActivity.class, intent).setup();
		// After the transition's length, its posted hand-off has started the player and finished
		// the transition.
		idle(Defs.TRANSITION_LENGTH);
		assertTrue(transition.get().isFinishing());
		Intent next = shadowOf(transition.get()).getNextStartedActivity();
		transition.pause().stop().destroy();
		
		// The activity is only created, so the artist label can be checked at its start position
		// before any animation runs.
		ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, next).create();
		PlayerActivity player = controller.get();
		assertEquals(Defs.LABELS_ANIM_START_POS, player.findViewById(R.id.artistText).getTranslationX(), 0);
		controller.start().postCreate(null).resume().visible();
		// Waiting out the position label's offset and duration lets its slide reach 0.
		idle(Defs.POSITION_ANIM_OFFSET + Defs.POSITION_ANIM_DURATION);
		assertEquals("3", text(player, R.id.positionText));
		assertEquals("Neon Harbor", text(player, R.id.titleText));
		assertEquals("The Static Pines", text(player, R.id.artistText));
		assertEquals(0, player.findViewById(R.id.positionText).getTranslationX(), 0);
		assertEquals(0, player.findViewById(R.id.artistText).getTranslationX(), 0);
		// The button says pause because loading the video starts it playing.
		assertEquals(player.getString(R.string.pause), text(player, R.id.playPauseButton));
	}
	
	@Test
	public void theTimeFollowsTheVideoAndADragSeeksIt() {
		PlayerActivity player = player(5);
		SeekBar seekBar = (SeekBar) player.findViewById(R.id.videoSeekBar);
		long now = SystemClock.uptimeMillis();
		// A tap at half the width seeks to about 100000 of the 200000 ms. After 61 s more the
		// clock reads about 161000, shown as "2:41". The extra interval and the tolerance allow
		// for when the last tick lands.
		float x = seekBar.getWidth() / 2f;
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
		idle(61000 + Defs.TIMER_INTERVAL);
		assertEquals("2:41", text(player, R.id.timeCounter));
		// "3:20" is the stub's 200000 ms length.
		assertEquals("3:20", text(player, R.id.videoDuration));
		assertEquals(161000 + Defs.TIMER_INTERVAL, seekBar.getProgress(), Defs.TIMER_INTERVAL);
	}
	
	@Test
	public void playPauseAndReplay() {
		PlayerActivity player = player(1);
		assertEquals(player.getString(R.string.pause), text(player, R.id.playPauseButton));
		assertEquals(R.drawable.pause, background(player, R.id.playPauseButton));
		// Pausing freezes the clock, so 5 s later the counter reads the same.
		player.findViewById(R.id.playPauseButton).performClick();
		String paused = text(player, R.id.timeCounter);
		idle(5000);
		assertEquals(paused, text(player, R.id.timeCounter));
		assertEquals(player.getString(R.string.resume), text(player, R.id.playPauseButton));
		assertEquals(R.drawable.play, background(player, R.id.playPauseButton));
		
		player.findViewById(R.id.playPauseButton).performClick();
		// 200 s from the paused point runs past the end, so the end is reported and the button
		// offers replay.
		idle(200 * 1000);
		assertEquals("3:20", text(player, R.id.timeCounter));
		assertEquals(player.getString(R.string.replay), text(player, R.id.playPauseButton));
		assertEquals(R.drawable.rpl, background(player, R.id.playPauseButton));
		
		// Replay restarts from 0, so one second plus a tick later the clock reads "0:01".
		player.findViewById(R.id.playPauseButton).performClick();
		idle(1000 + Defs.TIMER_INTERVAL);
		assertEquals("0:01", text(player, R.id.timeCounter));
		assertEquals(player.getString(R.string.pause), text(player, R.id.playPauseButton));
	}
	
	@Test
	public void watchingUnlocksTheEntryAboveAndOnlyPlayingTimeCounts() {
		// On a first start rank 4 is locked, so rank 5 counts watching time.
		PlayerActivity player = player(5);
		assertEquals(player.getString(R.string.watch_time_message), text(player, R.id.watchMessage));
		// While paused for 30 s, the time left and the stored rank stay unchanged.
		player.findViewById(R.id.playPauseButton).performClick();
		String left = text(player, R.id.watchTime);
		idle(30000);
		assertEquals(left, text(player, R.id.watchTime));
		assertEquals(5, player.getSharedPreferences(Defs.PREF_KEY, Context.MODE_PRIVATE).getInt(Defs.UNLOCKED_PREF, 0));
		
		// Once UNLOCK_TIME of playing has passed, the rank above is stored as open and next is
		// enabled.
		player.findViewById(R.id.playPauseButton).performClick();
		idle(Defs.UNLOCK_TIME);
		assertEquals(4, player.getSharedPreferences(Defs.PREF_KEY, Context.MODE_PRIVATE).getInt(Defs.UNLOCKED_PREF, 0));
		assertEquals(player.getString(R.string.next_unlocked_message), text(player, R.id.watchMessage));
		assertTrue(player.findViewById(R.id.nextButton).isEnabled());
		
		// Pausing and resuming the chart lets it show rank 4 as open.
		chart.pause().resume();
		idle(0);
		ListView chartView = (ListView) chart.get().findViewById(R.id.chartView);
		assertEquals("Paper Comets", ((TextView) chartView.getChildAt(3).findViewById(R.id.lockedEntry)).getText().toString());
		// A new player at rank 5 now finds the rank above open.
		assertEquals(player.getString(R.string.already_unlocked_message), text(player(5), R.id.watchMessage));
	}
	
	@Test
	public void nextAndPreviousOpenTheirTransitionOnlyWhereTheyCanBeUsed() {
		// Rank 5 is the bottom, so previous is off; rank 4 is still locked, so next is off too.
		PlayerActivity last = player(5);
		assertFalse(last.findViewById(R.id.previousButton).isEnabled());
		assertEquals(R.drawable.prevg, background(last, R.id.previousButton));
		assertFalse(last.findViewById(R.id.nextButton).isEnabled());
		assertEquals(R.drawable.nextg, background(last, R.id.nextButton));
		// Rank 1 has nothing above it.
		assertFalse(player(1).findViewById(R.id.nextButton).isEnabled());
		
		// Storing 4 opens rank 4, so next at rank 5 becomes usable.
		chart.get().getSharedPreferences(Defs.PREF_KEY, Context.MODE_PRIVATE).edit().putInt(Defs.UNLOCKED_PREF, 4).commit();
		PlayerActivity open = player(5);
		assertEquals(R.drawable.next, background(open, R.id.nextButton));
		assertOpens(open, R.id.nextButton, 4, Defs.LEFT);
		PlayerActivity fourth = player(4);
		assertEquals(R.drawable.prev, background(fourth, R.id.previousButton));
		assertOpens(fourth, R.id.previousButton, 5, Defs.RIGHT);
	}
}
