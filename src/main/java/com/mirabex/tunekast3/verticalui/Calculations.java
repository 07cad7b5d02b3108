/*
 * Reads dimension resources: dimen gives the float pixel value, and dimenInPixels gives a rounded
 * whole pixel size of at least one when the value is not zero.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;

public class Calculations {
	private final Context context;

	public Calculations(Context context) {
		this.context = context;
	}

	public float dimen(int id) {
		return context.getResources().getDimension(id);
	}

	public int dimenInPixels(int id) {
		return context.getResources().getDimensionPixelSize(id);
	}
}
