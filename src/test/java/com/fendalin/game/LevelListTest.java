/*
 * Checks the level list against stored progress: which buttons are open and numbered, which are
 * locked and blank, which one bounces, and that clicking an open level hands its board size and
 * level to the game. Progress is written straight into PackSettings' preferences, and each case
 * launches a fresh list to read it.
 */
package com.fendalin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelListTest {

	/** Stores the progress in PackSettings' preferences, read anew by the next level list. */
	static void storeProgress(String pack, int level) {
		RuntimeEnvironment.getApplication()
				.getSharedPreferences("PACK_SETTINGS.txt", Context.MODE_PRIVATE).edit()
				.putString("CURRENT_PACK", pack).putInt("CURRENT_LEVEL", level).commit();
		// Dropping the singleton makes the next getInstance open the preferences again, so no
		// instance from an earlier launch or test is reused.
		PackSettings.instance = null;
	}

	/** A level's button in the level list; pack is the LevelFragment index, 1 to 8. */
	static Button button(Activity list, int pack, int level) {
		ViewGroup packs = list.findViewById(R.id.level_packs);
		TableLayout table = packs.getChildAt(pack - 1).findViewById(R.id.tableLayout1);
		// Each table row holds five buttons; level 12 is row (12 - 1) / 5 = 2, column (12 - 1) % 5
		// = 1.
		return (Button) ((ViewGroup) table.getChildAt((level - 1) / 5))
				.getChildAt((level - 1) % 5);
	}

	static void assertOpen(Activity list, int pack, int level, boolean open) {
		Button button = button(list, pack, level);
		assertEquals(pack + "/" + level, open, button.isEnabled());
		// An open button shows its number and a locked one is blank.
		assertEquals(open ? "" + level : "", button.getText().toString());
	}

	static String title(Activity list, int pack) {
		ViewGroup packs = list.findViewById(R.id.level_packs);
		return ((TextView) packs.getChildAt(pack - 1).findViewById(R.id.tv1)).getText()
				.toString();
	}

	@Test
	public void locksFollowTheStoredProgress() throws Exception {
		storeProgress("6x6", 4);
		Activity list = Launch.launcher();
		assertEquals(8, ((ViewGroup) list.findViewById(R.id.level_packs)).getChildCount());
		assertEquals("Easy 5x5", title(list, 1));
		assertEquals("Hard 7x7", title(list, 4));
		assertEquals("Medium 9x9", title(list, 7));
		// With progress at "6x6" level 4, all of pack 1 is open, pack 2 is open up to level 5 (one
		// past the last played level), and pack 3 is locked.
		for (int level = 1; level <= 30; level++) {
			assertOpen(list, 1, level, true);
			assertOpen(list, 2, level, level <= 5);
		}
		assertOpen(list, 3, 1, false);
		// The next level to play bounces, and only it.
		Launch.advance(150);
		// Upward movement is a negative translation, so a bounce under way shows as a Y offset
		// below zero.
		assertTrue(button(list, 2, 5).getTranslationY() < 0);
		assertEquals(0f, button(list, 2, 4).getTranslationY(), 0f);
		list.finish();

		// Finishing the first pack opens only level 1 of the next one.
		storeProgress("5x5", 30);
		list = Launch.launcher();
		assertOpen(list, 2, 1, true);
		assertOpen(list, 2, 2, false);
		assertOpen(list, 3, 1, false);
	}

	@Test
	public void aClickOnAnOpenLevelStartsTheGame() throws Exception {
		storeProgress("6x6", 1);
		Activity list = Launch.launcher();
		// Fragments come back in add order, so position 1 is pack 2, "6x6", whose level 2 is next
		// and already bouncing.
		LevelFragment pack = (LevelFragment) list.getFragmentManager().getFragments().get(1);
		assertTrue(pack.bounceAnimator.isStarted());
		button(list, 2, 2).performClick();
		assertEquals("6x6", Config.GameSettings.getBoardSize());
		assertEquals(2, Config.GameSettings.getLevel());
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(list.isFinishing());
		// The closed list's bounce stops for good.
		Launch.controller.pause().stop().destroy();
		// A second of frames gives a self-restarting bounce ample time to start again if
		// destroying the list had not stopped it.
		Launch.advance(1000);
		assertFalse(pack.bounceAnimator.isStarted());
	}

	@Test
	public void aPlayedLevelMovesTheProgressOnlyForward() throws Exception {
		storeProgress("5x5", 0);
		PackSettings settings = PackSettings.getInstance(RuntimeEnvironment.getApplication());
		// A higher level, the next pack, an earlier level, an earlier pack.
		String[] played = { "5x5", "6x6", "6x6", "5x5" };
		int[] levels = { 2, 3, 1, 30 };
		// After each play the expected next level: 5x5/2 opens 5x5/3; 6x6/3 opens 6x6/4; then
		// 6x6/1 and 5x5/30 lie behind 6x6/3, so 6x6/4 stays next.
		int[] nextPack = { 1, 2, 2, 2 };
		int[] nextLevel = { 3, 4, 4, 4 };
		for (int i = 0; i < played.length; i++) {
			settings.setLevelPlayed(played[i], levels[i]);
			Activity list = Launch.launcher();
			assertOpen(list, nextPack[i], nextLevel[i], true);
			assertOpen(list, nextPack[i], nextLevel[i] + 1, false);
			list.finish();
		}
	}
}
