/*
 * Draws a RoundedBackgroundView into a bitmap 200 pixels wide and DimensionConfig.size tall, then
 * checks its colour along the middle row and its transparent corners. Native graphics mode makes
 * the drawn pixels real rather than empty.
 */
package com.fendalin.game;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedBackgroundViewTest {

	@Test
	public void aFortyPercentBlackBackgroundWithFullyRoundEnds() {
		RoundedBackgroundView view = new RoundedBackgroundView(
				RuntimeEnvironment.getApplication(), DimensionConfig.size);
		view.layout(0, 0, 200, DimensionConfig.size);
		Bitmap bitmap = Bitmap.createBitmap(200, DimensionConfig.size, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		for (int x : new int[] { 2, 100 }) {
			int pixel = bitmap.getPixel(x, DimensionConfig.size / 2);
			// Forty percent of 255 is 102; the tolerance of 1 allows for rounding.
			assertEquals(102, Color.alpha(pixel), 1);
			// Forcing alpha to full shows that the colour channels are pure black.
			assertEquals(Color.BLACK, pixel | 0xFF000000);
		}
		// Outside a corner whose radius is half the height.
		assertEquals(0, bitmap.getPixel(6, 6));
		assertEquals(0, bitmap.getPixel(193, 61));
	}
}
