/*
 * Keeps the player's progress in private shared preferences behind one lazily created instance.
 * Reads fall back to pack "5x5" and level 0 when nothing is stored, and setLevelPlayed only ever
 * moves the stored pair forward.
 */
package com.fendalin.game;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's progress: the current pack (its board size) and the last level played in it.
 */
public class PackSettings {
	/**
	 * Package-visible so tests can set it to null and force the preferences to be reopened.
	 */
	static PackSettings instance;

	private final SharedPreferences prefs;

	private PackSettings(Context context) {
		prefs = context.getSharedPreferences("PACK_SETTINGS.txt",
				Context.MODE_PRIVATE);
	}

	public static synchronized PackSettings getInstance(Context context) {
		// The application context is kept instead of the caller's, so the instance does not hold
		// an activity alive.
		if (instance == null)
			instance = new PackSettings(context.getApplicationContext());
		return instance;
	}

	public String getCurrentPack() {
		return prefs.getString("CURRENT_PACK", "5x5");
	}

	public int getCurrentLevel() {
		return prefs.getInt("CURRENT_LEVEL", 0);
	}

	/**
	 * Records a level as played. The progress moves only when the level lies beyond it: a later
	 * pack, in the string order LevelFragment uses, or the same pack and a higher level.
	 */
	public void setLevelPlayed(String boardSize, int level) {
		// A later pack wins whatever the level, so ("6x6", 1) replaces ("5x5", 30), while ("5x5",
		// 30) never replaces ("6x6", 1).
		int order = boardSize.compareTo(getCurrentPack());
		if (order > 0 || (order == 0 && level > getCurrentLevel()))
			prefs.edit().putString("CURRENT_PACK", boardSize)
					.putInt("CURRENT_LEVEL", level).apply();
	}
}
