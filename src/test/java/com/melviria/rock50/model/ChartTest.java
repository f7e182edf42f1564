/*
 * Expects Chart.fromJSON to throw JSONException when its single entry lacks one of the keys every
 * entry requires.
 */
package com.melviria.rock50.model;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartTest {
	@Test(expected = JSONException.class)
	public void anEntryWithAKeyMissingIsRefused() throws JSONException {
		Chart.fromJSON("{\"chart\": [{\"title\": \"T\", \"artist\": \"A\", \"album\": \"L\", \"position\": 1, \"youtubeId\": \"v\"}]}");
	}
}
