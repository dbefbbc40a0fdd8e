/*
 * Builds the game screen in code as a centred vertical column holding a label that names the
 * chosen board size and level, and a button. Both values come from Config.GameSettings, so the
 * level list must set them before it starts this activity. A click on the button records the level
 * through PackSettings, opens a new level list and finishes this screen.
 */
package com.fendalin.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A stand-in for the game itself, whose boards, level data and rules are not part of this code:
 * it shows the board size and level chosen on the level list, and "Solved" records the level as
 * played and goes back to the list.
 */
public class GameActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);

		// The label lies on a rounded background as high as the size it is given, so its ends
		// are fully round.
		FrameLayout label = new FrameLayout(this);
		// The background matches the frame's width, which the wrapped text sets, so the background
		// spans exactly the text plus its padding.
		label.addView(new RoundedBackgroundView(this, DimensionConfig.size),
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						DimensionConfig.size));
		TextView text = new TextView(this);
		text.setText(getString(R.string.game_label,
				Config.GameSettings.getBoardSize(),
				Config.GameSettings.getLevel()));
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		// Half the height on each side keeps the text clear of the round ends, whose radius is
		// that same half height.
		text.setPadding(DimensionConfig.size / 2, 0, DimensionConfig.size / 2, 0);
		label.addView(text, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, DimensionConfig.size,
				Gravity.CENTER));
		layout.addView(label);

		Button solved = new Button(this);
		solved.setText(R.string.solved);
		solved.setOnClickListener(this);
		layout.addView(solved);

		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		// Levels at or behind the stored progress are ignored by setLevelPlayed, so replaying an
		// old level changes nothing.
		PackSettings.getInstance(this).setLevelPlayed(
				Config.GameSettings.getBoardSize(),
				Config.GameSettings.getLevel());
		// A new list is started because the old one finished when the game opened, as the level
		// list test asserts.
		startActivity(new Intent(this, SelectLevelActivity.class));
		finish();
	}
}
