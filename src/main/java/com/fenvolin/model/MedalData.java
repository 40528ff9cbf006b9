/*
 * Serializable medal record whose fields are public and also wrapped by getters and setters, so
 * callers may use either route.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class MedalData implements Serializable {
	/**
	 * Fields are capitalised, so setters such as setMedalId assign MedalId = medalId without this,
	 * relying on the case difference.
	 */
	public int MedalId;
	public int Level;
	public String MedalName;
	public int Week;

	public int getMedalId() {
		return MedalId;
	}

	public void setMedalId(int medalId) {
		MedalId = medalId;
	}

	public int getLevel() {
		return Level;
	}

	public void setLevel(int level) {
		Level = level;
	}

	public String getMedalName() {
		return MedalName;
	}

	public void setMedalName(String medalName) {
		MedalName = medalName;
	}

	public int getWeek() {
		return Week;
	}

	public void setWeek(int week) {
		Week = week;
	}

}
