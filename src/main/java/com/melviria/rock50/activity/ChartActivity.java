/*
 * Loads chart.json from the assets, saves its text in shared preferences, parses it into a Chart
 * and shows it in a list through ChartAdapter. On first run it sets the unlocked count to the
 * chart's length; each resume redraws the rows and scrolls to the row before that count.
 */
package com.melviria.rock50.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import com.melviria.rock50.Defs;
import com.melviria.rock50.R;
import com.melviria.rock50.adapter.ChartAdapter;
import com.melviria.rock50.model.Chart;

import java.io.IOException;
import java.io.InputStream;

public class ChartActivity extends Activity {
	private static final String CHART_FILE = "chart.json";
	private String chartJSON;
	private Chart chart;
	private ListView chartView;
	private ChartAdapter chartAdapter;
	private SharedPreferences.Editor editor;
	private SharedPreferences preferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chart);
		
		chartView = (ListView) findViewById(R.id.chartView);
		
		preferences = getSharedPreferences(Defs.PREF_KEY, MODE_PRIVATE);
		editor = preferences.edit();
		try {
			chartJSON = readChartFile();
		} catch (IOException e) {
			e.printStackTrace();
			// Ends the process with code 5 when the asset cannot be read, distinct from code 6 for
			// a parse failure.
			System.exit(5);
		}
		// Only queued in the editor; nothing is written until apply() runs below.
		editor.putString(Defs.JSON_PREF, chartJSON);
		
		try {
			chart = Chart.fromJSON(chartJSON);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(6);
		}
		
		// A stored 0 or a missing key both count as unset, so the count is seeded with the chart
		// length, e.g. 50 entries stores 50.
		if (preferences.getInt(Defs.UNLOCKED_PREF, 0) == 0) editor.putInt(Defs.UNLOCKED_PREF, chart.length());
		editor.apply();
		
		chartAdapter = new ChartAdapter(this, chart);
		chartView.setAdapter(chartAdapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the visible rows so changes made while the activity was away show up.
		chartView.invalidateViews();
		// Converts the count to a zero-based position: UNLOCKED_PREF of 50 selects row 49.
		chartView.setSelection(preferences.getInt(Defs.UNLOCKED_PREF, 0) - 1);
	}
	
	private String readChartFile() throws IOException {
		InputStream is = getAssets().open(CHART_FILE);
		byte[] buf = new byte[is.available()];
		is.read(buf);
		is.close();
		// Decodes the bytes with the platform's default charset.
		return new String(buf);
	}
}
