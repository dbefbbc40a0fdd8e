package com.fendalin.game;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * A {@link Fragment} subclass that shows a tablelayout of buttons for each
 * levels in the same difficulty category (same board size).
 * 
 */
public class LevelFragment extends Fragment implements View.OnClickListener {

	private int index;
	Context context;

	TableLayout tableLayout;
	String boardSize = "";
	String difficulty = "";

	String currentPack;
	int currentLevel;

	int screenWidth;
	int buttonSize;

	AnimatorSet bounceAnimator;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @param index
	 *            Index of the level pack.
	 * @return A new instance of fragment LevelFragment.
	 */
	public static LevelFragment newInstance(int index) {
		LevelFragment fragment = new LevelFragment();
		Bundle args = new Bundle();
		args.putInt("ARG_INT_PARAM1", index);
		fragment.setArguments(args);
		return fragment;
	}

	public LevelFragment() {
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		// Every button built in fillTable carries a LevelTag, so this cast holds for them.
		LevelTag tag = (LevelTag) v.getTag();
		Intent gameIntent = new Intent(context, GameActivity.class);
		// Board and level reach the game through shared settings, not intent extras.
		Config.GameSettings.setBoardSize(tag.boardSize);
		Config.GameSettings.setLevel(tag.level);
		
		startActivity(gameIntent);
		// Finishing removes the level list from the back stack.
		getActivity().finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			index = getArguments().getInt("ARG_INT_PARAM1");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Get the layout
		View view = inflater.inflate(R.layout.fragment_select_level, container,
				false);

		tableLayout = view.findViewById(R.id.tableLayout1);

		// Buttons are created with the application context, not the activity.
		context = getActivity().getApplicationContext();

		/* Compute the button size, leaving 100dp of the width as padding. */
		screenWidth = Config.GameSettings.getScreenWidth();
		// Five buttons share the width minus 100dp, then shrink by 10% with truncation. E.g.
		// 1080px at density 3: (1080-300)/5 = 156, then 140.
		buttonSize = (screenWidth - (int) (100 * Config.GameSettings.getDensity())) / 5;
		buttonSize *= .9f; // make the buttons a little smaller than required
							// size

		PackSettings packSettings = PackSettings.getInstance(getActivity()
				.getApplicationContext());
		currentPack = packSettings.getCurrentPack();
		currentLevel = packSettings.getCurrentLevel();

		// Index 1 to 8 picks the pack; any other value falls back to 5x5 easy.
		switch (index) {
		case 1:
			boardSize = "5x5";
			difficulty = getString(R.string.difficulty_easy);
			break;
		case 2:
			boardSize = "6x6";
			difficulty = getString(R.string.difficulty_easy);
			break;
		case 3:
			boardSize = "7x7";
			difficulty = getString(R.string.difficulty_medium);
			break;
		case 4:
			boardSize = "7x7B";
			difficulty = getString(R.string.difficulty_hard);
			break;
		case 5:
			boardSize = "8x8";
			difficulty = getString(R.string.difficulty_medium);
			break;
		case 6:
			boardSize = "8x8B";
			difficulty = getString(R.string.difficulty_hard);
			break;
		case 7:
			boardSize = "9x9";
			difficulty = getString(R.string.difficulty_medium);
			break;
		case 8:
			boardSize = "9x9B";
			difficulty = getString(R.string.difficulty_hard);
			break;
		default:
			boardSize = "5x5";
			difficulty = getString(R.string.difficulty_easy);
			break;
		}

		TextView tv1 = view.findViewById(R.id.tv1);
		// Difficulty and size are joined with no separator; "8x8B" shows as "8x8".
		String packName = difficulty + boardSize.substring(0, 3); // use only
																	// width
																	// part of
																	// the
																	// boardSize
		tv1.setText(packName);

		// bounce animation
		bounceAnimator = (AnimatorSet) AnimatorInflater
				.loadAnimator(context.getApplicationContext(),
						R.animator.bounce_level_button);
		bounceAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		// Restarting on end loops the bounce; the one animator moves only the target set last.
		bounceAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// repeat
				bounceAnimator.start();
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationStart(Animator animation) {

			}
		});

		/* Populate the tableLayout */
		fillTable(tableLayout, boardSize); // only once

		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drop the restarting listener first: cancel() ends the set too.
		bounceAnimator.removeAllListeners();
		bounceAnimator.cancel();
	}

	/**
	 * Appends 6 rows of 5 buttons, levels 1 to 30; calling again would append another 30.
	 */
	public void fillTable(TableLayout tableLayout, String boardSize) {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		TableRow.LayoutParams rowParams = new TableRow.LayoutParams(buttonSize,
				buttonSize);
		int margin = (int) (5 * Config.GameSettings.getDensity());
		rowParams.setMargins(margin, margin, margin, margin);

		float buttonPx = buttonSize;
		float density = Config.GameSettings.getDensity();
		// Text in sp is a third of the button size in dp: 140px at density 3 is about 46.7dp, so
		// about 15.6sp.
		float textSp = (buttonPx / density) / 3f;

		for (int i = 0; i < 6; i++) { // 6 rows

			TableRow row = new TableRow(context);

			for (int j = 0; j < 5; j++) { // 5 columns in each row

				Button b = new Button(context);

				// set tag
				int level = i * 5 + j + 1;
				b.setTag(new LevelTag(boardSize, level));

				b.setBackgroundResource(R.drawable.level_buttons_state_list);
				b.setOnClickListener(this);
				b.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp);

				// determine state: enable or disable
				if (boardSize.compareTo(currentPack) < 0 || // ex: current pack
															// is "7x7" and this
															// boardSize is
															// "6x6"
						(boardSize.compareTo(currentPack) == 0 && level <= currentLevel + 1)) {

					// Packs sorting before the current one are fully open; in the current pack,
					// played levels plus the next one are. Sorting is by string: "7x7B" follows
					// "7x7", "8x8" follows "7x7B".
					b.setEnabled(true);
					b.setText("" + level);

					if (boardSize.compareTo(currentPack) == 0
							&& level == currentLevel + 1) { // ex: current pack
															// is "7x7" and this
															// boardSize is
															// "7x7" and this
															// is the next
															// level to play

						bounceAnimator.setTarget(b);
						bounceAnimator.start();

					}
				} else if (boardSize.compareTo(currentPack) == 1 // first level
																	// of the
																	// next pack
																	// once the
																	// current
																	// pack is
																	// completed
						&& currentLevel >= 30 && level == 1) {
					// For these names compareTo gives exactly 1 only for the pack right after the
					// current one ("7x7B" vs "7x7" differ in length by 1, "8x8" vs "7x7B" by
					// '8'-'7'). Its first level opens once the current pack reaches level 30.
					b.setEnabled(true);
					b.setText("" + level);

					bounceAnimator.setTarget(b);
					bounceAnimator.start();

				} else {
					// Locked levels get no number, only the background.
					b.setEnabled(false);
				}

				// All 30 buttons share the same LayoutParams object.
				b.setLayoutParams(rowParams);

				row.addView(b);
			}
			row.setGravity(Gravity.CENTER_HORIZONTAL);
			tableLayout.addView(row, params);

		}
	}

	/* inner classes */

	public interface Host {

	}

	/**
	 * Non-static, so each tag holds a reference to the fragment.
	 */
	public class LevelTag {
		public String boardSize = "";
		public int level;

		public LevelTag(String boardSize, int level) {
			this.boardSize = boardSize;
			this.level = level;
		}
	}

}
