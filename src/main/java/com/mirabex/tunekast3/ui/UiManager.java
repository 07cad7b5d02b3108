/*
 * Gives the theme colour from resources, optionally with a chosen alpha, and a typeface for a
 * style.
 */
package com.mirabex.tunekast3.ui;

import android.content.Context;
import android.graphics.Typeface;

import com.mirabex.tunekast3.R;

public class UiManager {
	private final Context context;

	public UiManager(Context context) {
		this.context = context;
	}

	public Typeface getCustomFont(int style) {
		return Typeface.defaultFromStyle(style);
	}

	public int getThemeColor() {
		return context.getColor(R.color.theme_color);
	}

	// The theme colour with its alpha replaced (0 to 255).
	public int asColor(int alpha) {
		// The mask keeps the low 24 RGB bits and the shift puts alpha on top. For alpha 128 and
		// theme 0xFF2196F3, the result is 0x802196F3.
		return (alpha << 24) | (getThemeColor() & 0xFFFFFF);
	}
}
