/*
 * Launches the app's launcher activity and draws its decor view, the whole window with its
 * background, into an ARGB bitmap of the same size. The bitmap is saved as a PNG and its absolute
 * path is printed. Native graphics mode makes the drawing produce real pixels.
 */
package com.fendalin.game;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app's launcher activity under Robolectric and writes
 * a picture of its screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity activity = Launch.launcher();
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must already exist
		// there or opening the stream fails.
		File file = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + file.getAbsolutePath());
	}
}
