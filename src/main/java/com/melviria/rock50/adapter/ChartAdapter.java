/*
 * Shows one list row per chart entry, read by list index from the chart. Each row is either a
 * locked placeholder that shows a toast when tapped, or a title-and-artist row that opens
 * TransitionActivity for that entry's chart position; both kinds show the position number. From
 * Jelly Bean on, each row slides in from the right edge, and rows requested in quick succession
 * get growing start delays so they arrive one after another.
 */
package com.melviria.rock50.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.melviria.rock50.Defs;
import com.melviria.rock50.R;
import com.melviria.rock50.activity.TransitionActivity;
import com.melviria.rock50.model.Chart;
import com.melviria.rock50.model.ChartEntry;

public class ChartAdapter extends BaseAdapter {
	private Chart chart;
	
	/**
	 * Time of the previous getView call. It starts at 0, so the first request always falls outside
	 * the timeout and resets the stagger.
	 */
	private long lastViewRequest;
	private int animOffset;
	
	private SharedPreferences preferences;
	private Context context;
	
	public ChartAdapter(Context context, Chart chart) {
		this.preferences = context.getSharedPreferences(Defs.PREF_KEY, Context.MODE_PRIVATE);
		this.context = context;
		this.chart = chart;
	}
	
	public int getCount() {
		return chart.length();
	}

	public Object getItem(int reqPos) {
		return chart.getEntry(reqPos);
	}

	public long getItemId(int reqPos) {
		// Ids follow chart position rather than list index: position 1 gives id 0.
		return chart.getEntry(reqPos).getPosition() - 1;
	}

	public View getView(int reqPos, View convertView, ViewGroup parent) {
		final ChartEntry entry = chart.getEntry(reqPos);
		View row;
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Entries ranked above the stored unlock value stay locked: with 40 stored, positions 1 to
		// 39 are locked and 40 onward are open. When nothing is stored, the default
		// Integer.MAX_VALUE locks every entry.
		if (entry.getPosition() < preferences.getInt(Defs.UNLOCKED_PREF, Integer.MAX_VALUE)) {
			row = inflater.inflate(R.layout.locked_entry, parent, false);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(context, context.getString(R.string.locked_toast), Toast.LENGTH_LONG).show();
				} 
			});
		} else {
			row = inflater.inflate(R.layout.chart_entry, parent, false);
			TextView titleEntry = (TextView)row.findViewById(R.id.lockedEntry);
			TextView artistEntry = (TextView)row.findViewById(R.id.artistEntry);
			titleEntry.setText(entry.getTitle());
			artistEntry.setText(entry.getArtist());
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, TransitionActivity.class);
					intent.putExtra(Defs.POSITION_INTENT_KEY, entry.getPosition());
					intent.putExtra(Defs.DIRECTION_INTENT_KEY, Defs.LEFT);
					context.startActivity(intent);
				} 
			});
		}
		TextView positionEntry = (TextView)row.findViewById(R.id.positionEntry);
		positionEntry.setText(String.valueOf(entry.getPosition()));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			TranslateAnimation anim = new TranslateAnimation(parent.getWidth(), 0, 0, 0);
			anim.setDuration(Defs.ENTRY_ANIM_DURATION);
			anim.setInterpolator(context, android.R.interpolator.decelerate_cubic);
			// Each request within the timeout of the previous one starts one ENTRY_ANIM_ACC_OFFSET
			// later than the last. After a reset, the following quick rows start at 0, 1 and 2
			// steps. A slower request starts at once and resets the count.
			if (System.currentTimeMillis() - lastViewRequest < Defs.ENTRY_LAST_REQ_TIMEOUT) {
				anim.setStartOffset(animOffset++ * Defs.ENTRY_ANIM_ACC_OFFSET);
			} else {
				anim.setStartOffset(0l);
				animOffset = 0;
			}
			row.startAnimation(anim);
		}
		
		lastViewRequest = System.currentTimeMillis();
		return row;
	}

}
