/*
 * Decides on some app launches whether to ask the user to rate the app, and shows that request as
 * an alert dialog. promptIfDue keeps a launch count, the last prompt time and an opt-out flag in
 * the private preferences file "APP_RATER.txt". When a prompt is due, it resets the count and adds
 * this fragment through showDialog. onCreateDialog reads its message from the "content" argument,
 * so arguments must be set before the dialog is created. The yes and no buttons set the opt-out
 * flag, and every button finishes the host activity.
 */
package com.fendalin.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * Dialog to ask the user to rate the application.
 * 
 */

public class RateAppDialog extends DialogFragment {
	String content;
	String title;

	/**
	 * Decide whether to prompt the user or not. Will be shown when
	 * <ul>
	 * <li/>The app has been opened more than 10 times
	 * <li/>Time has passed since the last prompt
	 * </ul>
	 * unless the user asked not to be shown the dialog again.
	 */
	public boolean promptIfDue(Activity activity) {
		final SharedPreferences prefs = activity.getSharedPreferences(
				"APP_RATER.txt", Context.MODE_PRIVATE);
		final Editor editor = prefs.edit();

		final long now = System.currentTimeMillis();
		long lastPrompt = prefs.getLong("LAST_PROMPT", 0L);

		// No stored time means this is the first call, so the current time is recorded as if a
		// prompt had just happened.
		if (lastPrompt == 0L) {
			editor.putLong("LAST_PROMPT", now);
			lastPrompt = now;
		}

		// Should the user be prompted?
		boolean doNotShowAgain = prefs.getBoolean("DO_NOT_SHOW_AGAIN", false);
		boolean prompt = false;
		if (!doNotShowAgain) {
			// The count includes this launch. For example, a stored 10 becomes 11, which passes
			// the check below.
			int launches = prefs.getInt("LAUNCHES", 0) + 1;
			// With a zero offset, any time strictly after the last prompt passes the time check.
			if (launches > 10)
				if (now > lastPrompt + 0L)
					prompt = true;
			// Launches are only counted while the user has not opted out.
			editor.putInt("LAUNCHES", launches);
		}

		if (prompt) {
			// Restarts the cycle, so the next prompt needs more than 10 further launches.
			editor.putInt("LAUNCHES", 0)
					.putLong("LAST_PROMPT", System.currentTimeMillis()).apply();
			this.showDialog(activity.getFragmentManager(), "tag");

			return true;
		}

		// Saves the first-run time and the new count even when no prompt is shown.
		editor.apply();

		return false;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		title = getString(R.string.rateapp_title);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();

		content = getArguments().getString("content");
		builder.setView(inflater.inflate(R.layout.dialog_rate_app, null))
				.setMessage(content)
				.setTitle(title)
				.setPositiveButton(getString(R.string.rateapp_yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Call the Google Play store
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("https://play.google.com/store/apps/details?id="
												+ getActivity()
														.getPackageName())));

								// Opts out for good: promptIfDue skips all counting once this flag
								// is true.
								getActivity()
										.getSharedPreferences("APP_RATER.txt",
												Context.MODE_PRIVATE).edit()
										.putBoolean("DO_NOT_SHOW_AGAIN", true)
										.apply();

								RateAppDialog.this.dismiss();
								RateAppDialog.this.getActivity().finish();

							}
						})
				.setNeutralButton(getString(R.string.rateapp_remind_me_later),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Preferences are left as promptIfDue reset them, so the user is
								// asked again later.
								RateAppDialog.this.dismiss();
								RateAppDialog.this.getActivity().finish();

							}
						})
				.setNegativeButton(getString(R.string.rateapp_no),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								getActivity()
										.getSharedPreferences("APP_RATER.txt",
												Context.MODE_PRIVATE).edit()
										.putBoolean("DO_NOT_SHOW_AGAIN", true)
										.apply();
								RateAppDialog.this.getActivity().finish();
							}
						});

		return builder.create();
	}

	public void showDialog(FragmentManager fm, String tag) {
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(this, tag);
		// Allows the dialog to be added even after the activity has saved its state, at the cost
		// of losing it on restore.
		ft.commitAllowingStateLoss();
	}

}
