/*
 * Clips all of its drawing, drawable included, to a rounded rectangle the size of the view,
 * rebuilt on every draw. setRadius and setCornersEnabled only store their values and request a
 * redraw.
 */
package com.mirabex.tunekast3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

// An image clipped to rounded corners; each corner can be left square.
public class RoundedImageView extends ImageView {
	private final Path clipPath = new Path();
	private float radius = 0;
	private boolean[] corners = {true, true, true, true};

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRadius(float radius) {
		this.radius = radius;
		invalidate();
	}

	public void setCornersEnabled(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
		corners = new boolean[]{topLeft, topRight, bottomRight, bottomLeft};
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float[] radii = new float[8];
		for (int i = 0; i < 8; i++) {
			// Each corner takes two slots, x then y, so i / 2 maps slots 0 to 7 onto corners 0 to
			// 3. With radius 10 and only the top corners on, the result is 10,10,10,10,0,0,0,0.
			radii[i] = corners[i / 2] ? radius : 0;
		}
		clipPath.reset();
		clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
	}
}
