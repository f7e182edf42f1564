/*
 * Holds one chart entry's fields, set once by the package-private constructor so that only code in
 * the model package creates entries, and orders entries by chart position.
 */
package com.melviria.rock50.model;

public class ChartEntry implements Comparable<ChartEntry> {
	private String title;
	private String artist;
	private String album;
	private int position;
	private int year;
	private String youtubeId;
	
	ChartEntry(String title, String artist, String album, int position, int year, String youtubeId) {
		this.title = title;
		this.artist = artist;
		this.album = album;
		this.position = position;
		this.year = year;
		this.youtubeId = youtubeId;
	}

	public String getTitle() {
		return title;
	}

	public String getArtist() {
		return artist;
	}

	public String getAlbum() {
		return album;
	}

	public int getPosition() {
		return position;
	}

	public int getYear() {
		return year;
	}

	public String getYoutubeId() {
		return youtubeId;
	}

	@Override
	public int compareTo(ChartEntry entry) {
		// Ascending by position: 3 against 7 gives -4, and equal positions compare as 0.
		return this.position - entry.position;
	}
}
