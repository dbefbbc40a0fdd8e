/*
 * A View with no content of its own. Its background is a PaintDrawable filled at alpha 102 of 255,
 * with a corner radius of half the given size.
 */
package com.fendalin.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.View;

/**
 * An empty view with a rounded background with alpha.
 *
 */


public class RoundedBackgroundView extends View {
	public int color = Color.BLACK;

	PaintDrawable background = new PaintDrawable();

	public RoundedBackgroundView(Context context, int size) {
		super(context);
			
		background.getPaint().setColor(color);
		background.setAlpha(102); //0..255
		// With a 60px size the radius is 30, so a 60px square view draws as a circle.
		background.setCornerRadius((float) (size / 2.0));
		
		this.setBackgroundDrawable(background);
	}
	
	public void setColor(int clr){
		this.color = clr;
		background.getPaint().setColor(clr);
	}
	
	public void setCornerRadius(float radius){
		background.setCornerRadius(radius);
	}

}
