/*
 * Builds an ordered chart from a JSON document whose "chart" array holds one object per entry; a
 * missing key or a wrong type throws JSONException. Entries are sorted by position, so index
 * lookups follow rank, while getEntryAtPosition scans for a rank and returns null when none
 * matches.
 */
package com.melviria.rock50.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Chart {
	private List<ChartEntry> list;

	private Chart() {
		list = new ArrayList<ChartEntry>();
	}
	
	public static Chart fromJSON(String data) throws JSONException {
		Chart chart = new Chart();
		JSONObject json = new JSONObject(data);
		JSONArray array = json.getJSONArray("chart");
		for (int i = 0; i < array.length(); i++) {
		    JSONObject obj = array.getJSONObject(i);
		    ChartEntry entry = new ChartEntry(obj.getString("title"), obj.getString("artist"), obj.getString("album"), obj.getInt("position"), obj.getInt("year"), obj.getString("youtubeId"));
		    chart.list.add(entry);
		}
		// Uses ChartEntry.compareTo, so the order is ascending chart position.
		Collections.sort(chart.list);
		return chart;
	}
	
	public ChartEntry getEntry(int index) {
		return list.get(index);
	}
	
	public ChartEntry getEntryAtPosition(int position) {
		for (ChartEntry entry : list) {
			if (entry.getPosition() == position) {
				return entry;
			}
		}
		return null;
	}
	
	public int length() {
		return list.size();
	}
}
