package com.fendalin.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Starts activities under Robolectric as Android would. The level list's bounce restarts itself
 * forever, so frames are paused and time is moved one frame at a time.
 */
class Launch {

	/** The activity that the app's launch intent names. */
	static Activity launcher() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		return start(context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName()));
	}

	static Activity start(Intent intent) throws ClassNotFoundException {
		ShadowChoreographer.setPaused(true);
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class), intent).setup().get();
		advance(20);
		return activity;
	}

	/** Stores the progress in PackSettings' preferences, read anew by the next level list. */
	static void storeProgress(String pack, int level) {
		RuntimeEnvironment.getApplication()
				.getSharedPreferences("PACK_SETTINGS.txt", Context.MODE_PRIVATE).edit()
				.putString("CURRENT_PACK", pack).putInt("CURRENT_LEVEL", level).commit();
		PackSettings.instance = null;
	}

	/** A level's button in the level list; pack is the LevelFragment index, 1 to 8. */
	static Button button(Activity list, int pack, int level) {
		ViewGroup packs = list.findViewById(R.id.level_packs);
		TableLayout table = packs.getChildAt(pack - 1).findViewById(R.id.tableLayout1);
		return (Button) ((ViewGroup) table.getChildAt((level - 1) / 5))
				.getChildAt((level - 1) % 5);
	}

	static void advance(long millis) {
		for (long t = 0; t < millis; t += ShadowChoreographer.getFrameDelay().toMillis())
			shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
	}
}
