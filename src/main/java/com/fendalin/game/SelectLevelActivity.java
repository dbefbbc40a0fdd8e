/*
 * Sets up the launcher screen by recording the display metrics, adding eight LevelFragments
 * numbered 1 to 8 to the level_packs container, and wiring the rules button to a dialog. On back,
 * RateAppDialog first gets the chance to prompt, and the activity closes only when no prompt was
 * shown.
 */
package com.fendalin.game;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * The launcher: the eight level packs, the rules and, on back, the prompt to rate the app.
 */
public class SelectLevelActivity extends Activity implements LevelFragment.Host {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_level);

		// LevelFragment sizes its buttons from these.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		Config.GameSettings.setScreenWidth(metrics.widthPixels);
		Config.GameSettings.setDensity(metrics.density);

		// A re-created activity gets its fragments back from the saved state.
		if (savedInstanceState == null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			// Fragments are added in index order, so pack n becomes the container's nth child,
			// which the tests rely on.
			for (int index = 1; index <= 8; index++)
				ft.add(R.id.level_packs, LevelFragment.newInstance(index));
			ft.commit();
		}

		findViewById(R.id.rules_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new RulesDialogFragment().show(getFragmentManager(),
								"rules");
					}
				});
	}

	@Override
	public void onBackPressed() {
		RateAppDialog rateAppDialog = new RateAppDialog();
		Bundle args = new Bundle();
		args.putString("content", getString(R.string.rateapp_content));
		rateAppDialog.setArguments(args);
		// When promptIfDue shows its dialog and returns true, the activity stays open and the
		// dialog's buttons decide what follows.
		if (!rateAppDialog.promptIfDue(this))
			super.onBackPressed();
	}
}
