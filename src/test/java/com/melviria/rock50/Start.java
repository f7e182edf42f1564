/*
 * Builds the chart activity under Robolectric and asks its list adapter for each row directly, so
 * every row is printed whether or not it fits on the simulated screen.
 */
package com.melviria.rock50;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melviria.rock50.activity.ChartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: Robolectric hosts the launcher activity, and this prints the chart screen,
 * one line a row. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() {
		ListView chartView = (ListView) Robolectric.setupActivity(ChartActivity.class).findViewById(R.id.chartView);
		for (int i = 0; i < chartView.getAdapter().getCount(); i++) {
			View row = chartView.getAdapter().getView(i, null, chartView);
			// Only open rows have a view under lockedEntry, and it holds the title; a null here
			// marks a locked row.
			TextView title = (TextView) row.findViewById(R.id.lockedEntry);
			System.out.println(((TextView) row.findViewById(R.id.positionEntry)).getText() + "  "
					+ (title == null ? "(locked)" : title.getText() + " - " + ((TextView) row.findViewById(R.id.artistEntry)).getText()));
		}
	}
}
