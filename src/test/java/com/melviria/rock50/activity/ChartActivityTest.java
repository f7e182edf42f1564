/*
 * Exercises ChartActivity under Robolectric with the app's own chart data, from the first-start
 * unlock state to the transition an open row starts. start() drains the main looper after setup,
 * so the list's rows exist before getChildAt is used. field() reads private fields by reflection,
 * letting the last test look inside TransitionView and its animation thread.
 */
package com.melviria.rock50.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melviria.rock50.Defs;
import com.melviria.rock50.R;
import com.melviria.rock50.view.TransitionView;
import com.melviria.rock50.view.anim.Vector2;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {
	private ChartActivity chart;
	private ListView chartView;
	
	private void start() {
		chart = Robolectric.setupActivity(ChartActivity.class);
		chartView = (ListView) chart.findViewById(R.id.chartView);
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	private static String text(View row, int id) {
		TextView view = (TextView) row.findViewById(id);
		return view == null ? null : view.getText().toString();
	}
	
	static Object field(Object object, String name) throws Exception {
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}
	
	/**
	 * The 320x160 dp screen is too short for all five rows, so the list has to scroll to show the
	 * last one.
	 */
	@Test
	@Config(qualifiers = "w320dp-h160dp")
	public void firstStartListsTheChartWithOnlyTheLastEntryOpenAndScrollsToIt() {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		start();
		// With nothing stored, the chart screen stores 5, which opens only the bottom rank.
		assertEquals(5, chart.getSharedPreferences(Defs.PREF_KEY, Context.MODE_PRIVATE).getInt(Defs.UNLOCKED_PREF, 0));
		for (int i = 0; i < 5; i++) {
			View row = chartView.getAdapter().getView(i, null, chartView);
			assertEquals(String.valueOf(i + 1), text(row, R.id.positionEntry));
			// text() returns null where a row has no lockedEntry view, which is the case for
			// locked rows.
			assertEquals(i == 4 ? "Gravel Heart" : null, text(row, R.id.lockedEntry));
		}
		assertEquals("Mara Vox", text(chartView.getAdapter().getView(4, null, chartView), R.id.artistEntry));
		assertEquals(4, chartView.getLastVisiblePosition());
		assertTrue(chartView.getFirstVisiblePosition() > 0);
	}
	
	@Test
	public void aStoredUnlockedCountIsKept() {
		// commit() writes synchronously, so the value is stored before the activity reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences(Defs.PREF_KEY, Context.MODE_PRIVATE).edit().putInt(Defs.UNLOCKED_PREF, 3).commit();
		start();
		assertEquals(3, chart.getSharedPreferences(Defs.PREF_KEY, Context.MODE_PRIVATE).getInt(Defs.UNLOCKED_PREF, 0));
		// With 3 stored, ranks 3 to 5 are open: child 1 is rank 2 and locked, while child 2 is
		// rank 3 and shows its title.
		assertNull(text(chartView.getChildAt(1), R.id.lockedEntry));
		assertEquals("Neon Harbor", text(chartView.getChildAt(2), R.id.lockedEntry));
	}
	
	@Test
	public void tappingALockedRowShowsTheLockedToast() {
		start();
		chartView.getChildAt(3).performClick();
		assertEquals(chart.getString(R.string.locked_toast), ShadowToast.getTextOfLatestToast());
		// A locked row starts no activity.
		assertNull(shadowOf(chart).getNextStartedActivity());
	}
	
	@Test
	public void tappingAnOpenRowRunsTheTransitionForItsPosition() throws Exception {
		start();
		// Child 4 is rank 5, the only open row on a first start.
		chartView.getChildAt(4).performClick();
		Intent intent = shadowOf(chart).getNextStartedActivity();
		assertEquals(TransitionActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(Defs.LEFT, intent.getIntExtra(Defs.DIRECTION_INTENT_KEY, 0));
		
		ActivityController<TransitionActivity> controller = Robolectric.buildActivity(TransitionActivity.class, intent).setup();
		assertEquals(R.animator.translate_left_enter, shadowOf(controller.get()).getPendingTransitionEnterAnimationResourceId());
		TransitionView view = (TransitionView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("5", field(view, "label"));
		// Element 14 of the view's drawables is read below as the position label, with a position
		// and a dest.
		Object label = ((Object[]) field(view, "drawables"))[14];
		Thread thread = (Thread) field(view, "aThread");
		// The animation runs on its own thread rather than the looper, so real time has to pass
		// for it to move.
		Thread.sleep(100);
		assertTrue(thread.isAlive());
		// y has moved past -360 reference units, converted to pixels by width / 1080.
		assertTrue(((Vector2) field(label, "position")).y > -360f * view.getWidth() / 1080);
		// A second size change scales from the first, not from the reference width again.
		int width = 2 * view.getWidth();
		view.layout(0, 0, width, view.getHeight());
		// For example, a 540 px view doubled to 1080 px must give a dest y of exactly 640.
		assertEquals(640f * width / 1080, ((Vector2) field(label, "dest")).y, 0.01f);
		
		// Destroying the activity calls stopAnimation, which has to end the thread within a
		// second.
		controller.pause().stop().destroy();
		thread.join(1000);
		assertFalse(thread.isAlive());
	}
}
