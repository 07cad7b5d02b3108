/*
 * Builds a solid-colour GradientDrawable with a single radius on any chosen subset of its four
 * corners.
 */
package com.mirabex.tunekast3.activities.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class ColorChanger {
	// A solid shape rounded only at the enabled corners, in clockwise order from top left.
	public static GradientDrawable buildRoundedDrawable(Context context, float radius, int color,
			boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
		float tl = topLeft ? radius : 0, tr = topRight ? radius : 0;
		float br = bottomRight ? radius : 0, bl = bottomLeft ? radius : 0;
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		// setCornerRadii takes an x and a y radius per corner, so each value appears twice. With
		// radius 8 and only topLeft true, the array is 8,8,0,0,0,0,0,0.
		drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
		return drawable;
	}
}
