package com.fendalin.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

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
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		ShadowChoreographer.setPaused(true);
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class), intent).setup().get();
		advance(20);
		return activity;
	}

	static void advance(long millis) {
		for (long t = 0; t < millis; t += ShadowChoreographer.getFrameDelay().toMillis())
			shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
	}
}
