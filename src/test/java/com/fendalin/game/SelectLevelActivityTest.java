/*
 * Checks the launcher's dialogs: the rules dialog, and the rate prompt that back shows once enough
 * launches are counted. The rater's state is read straight from the "APP_RATER.txt" preferences,
 * and dialogs are found by their fragment tags, "rules" and "tag".
 */
package com.fendalin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectLevelActivityTest {

	static AlertDialog dialog(Activity activity, String tag) {
		DialogFragment fragment = (DialogFragment) activity.getFragmentManager()
				.findFragmentByTag(tag);
		// Null when no dialog fragment with that tag was ever shown, which the tests use to assert
		// that no prompt appeared.
		return fragment == null ? null : (AlertDialog) fragment.getDialog();
	}

	static SharedPreferences rater(Activity activity) {
		return activity.getSharedPreferences("APP_RATER.txt", Context.MODE_PRIVATE);
	}

	/** Presses back with ten launches counted and the last prompt long ago: the prompt is due. */
	static AlertDialog prompt() throws Exception {
		Activity list = Launch.launcher();
		// Written after launch so the prompt is due at the very next back press.
		rater(list).edit().putInt("LAUNCHES", 10).putLong("LAST_PROMPT", 1L).commit();
		list.onBackPressed();
		Launch.advance(20);
		return dialog(list, "tag");
	}

	@Test
	public void theRulesButtonShowsTheRulesUntilOk() throws Exception {
		Activity list = Launch.launcher();
		list.findViewById(R.id.rules_button).performClick();
		Launch.advance(20);
		AlertDialog rules = dialog(list, "rules");
		assertTrue(rules.isShowing());
		assertEquals("Rules", shadowOf(rules).getTitle().toString());
		// The rules dialog's OK is its negative button.
		rules.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Launch.advance(20);
		assertFalse(rules.isShowing());
	}

	@Test
	public void backPromptsFromTheEleventhTimeUntilRated() throws Exception {
		Activity list = Launch.launcher();
		// Ten presses on the first launch prompt nothing, and each one lets the list finish.
		for (int i = 0; i < 10; i++) {
			list.onBackPressed();
			Launch.advance(20);
			assertTrue(list.isFinishing());
			assertNull(dialog(list, "tag"));
		}
		// The eleventh press, on a new launch, is the first to prompt, and it keeps the list open.
		list = Launch.launcher();
		list.onBackPressed();
		Launch.advance(20);
		AlertDialog rate = dialog(list, "tag");
		assertTrue(rate.isShowing());
		assertFalse(list.isFinishing());
		assertEquals(list.getString(R.string.rateapp_content),
				((TextView) rate.findViewById(android.R.id.message)).getText().toString());

		// Rating opens the store page through ACTION_VIEW, sets DO_NOT_SHOW_AGAIN and finishes the
		// list.
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Launch.advance(20);
		Intent store = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.fendalin.game",
				store.getDataString());
		assertTrue(rater(list).getBoolean("DO_NOT_SHOW_AGAIN", false));
		assertTrue(list.isFinishing());

		// Once rated, back never prompts again, even after a new launch and twelve more presses.
		list = Launch.launcher();
		for (int i = 0; i < 12; i++) {
			list.onBackPressed();
			Launch.advance(20);
			assertNull(dialog(list, "tag"));
		}
	}

	@Test
	public void noStopsThePromptsAndRemindMeLaterStoresNothing() throws Exception {
		AlertDialog rate = prompt();
		// No sets DO_NOT_SHOW_AGAIN and closes the list.
		rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Launch.advance(20);
		Activity list = rate.getOwnerActivity();
		assertTrue(rater(list).getBoolean("DO_NOT_SHOW_AGAIN", false));
		assertTrue(list.isFinishing());

		// Clearing every rater value lets prompt() make the prompt due again from scratch.
		rater(list).edit().clear().commit();
		rate = prompt();
		// Remind me later closes the list but leaves DO_NOT_SHOW_AGAIN unset.
		rate.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Launch.advance(20);
		list = rate.getOwnerActivity();
		assertFalse(rater(list).contains("DO_NOT_SHOW_AGAIN"));
		assertTrue(list.isFinishing());
	}
}
