/*
 * Test helper that starts the activity named by the app's launch intent and drives the main looper
 * frame by frame. Frames are paused before setup, so animations move only when advance moves the
 * clock. controller keeps the last launch so a test can carry it through pause, stop and destroy.
 */
package com.fendalin.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Starts activities under Robolectric as Android would. The level list's bounce restarts itself
 * until the list is gone, so frames are paused and time is moved one frame at a time.
 */
class Launch {

	/** The last launcher's controller, to take it on through its life. */
	static ActivityController<? extends Activity> controller;

	/** The activity that the app's launch intent names. */
	static Activity launcher() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		ShadowChoreographer.setPaused(true);
		// setup takes the activity through create, start and resume to its first layout, so its
		// views exist on return.
		controller = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class), intent).setup();
		advance(20);
		return controller.get();
	}

	static void advance(long millis) {
		// A partial frame still runs a whole one: 20 ms at a 16 ms frame delay loops at t = 0 and
		// 16, idling 32 ms in all.
		for (long t = 0; t < millis; t += ShadowChoreographer.getFrameDelay().toMillis())
			shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
	}
}
