/*
 * Holds constants shared across the app: the shared-preferences file name and its keys, intent
 * extra keys, the two direction values, and animation offsets, durations and transition settings.
 */
package com.melviria.rock50;

public final class Defs {
	public static final String PREF_KEY = "com.melviria.rock50.pref";
	public static final String JSON_PREF = "chart_json";
	public static final String UNLOCKED_PREF = "unlocked";
	public static final String POSITION_INTENT_KEY = "position";
	public static final String DIRECTION_INTENT_KEY = "direction";
	
	public static final long ENTRY_ANIM_ACC_OFFSET = 80, ENTRY_ANIM_DURATION = 200,
	  						 ENTRY_LAST_REQ_TIMEOUT = 300;	
	
	/**
	 * LEFT and RIGHT are the same magnitude with opposite signs.
	 */
	public static final int LEFT = -1, RIGHT = 1;
	public static final float LABELS_ANIM_START_POS = -1080;
	public static final long UNLOCK_TIME = 10 * 1000;
	
	public static final String API_KEY = "YOUR_API_KEY";
	public static final String CB_APP_ID = "YOUR_CB_APP_ID";
	public static final String CB_APP_SIGNATURE = "YOUR_CB_APP_SIGNATURE";
	
	/**
	 * ARTIST_ANIM_OFFSET is derived from the title offset, 7 * 500 / 5 = 700, and
	 * TITLE_ANIM_DURATION equals TITLE_ANIM_OFFSET, so changing TITLE_ANIM_OFFSET shifts both.
	 */
	public static final long TITLE_ANIM_OFFSET = 500, TIMER_INTERVAL = 100,
							 POSITION_ANIM_OFFSET = 1200, ARTIST_ANIM_OFFSET = 7 * TITLE_ANIM_OFFSET / 5,
							 TITLE_ANIM_DURATION = TITLE_ANIM_OFFSET, POSITION_ANIM_DURATION = 1000,
							 ARTIST_ANIM_DURATION = 500;
	public static final int TRANS_ANIM_BG_COLOR = 0xFF000000, TRANS_ANIM_FPS = 60, TRANSITION_LENGTH = 3000;
	
	/**
	 * The private constructor keeps the class from being instantiated.
	 */
	private Defs() {}
}
