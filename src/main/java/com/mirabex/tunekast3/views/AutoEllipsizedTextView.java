/*
 * Forces single-line, end-ellipsized display after the XML attributes are applied, overriding what
 * the layout sets for these.
 */
package com.mirabex.tunekast3.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

// A one-line text that ends in an ellipsis when it does not fit.
public class AutoEllipsizedTextView extends TextView {
	public AutoEllipsizedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.END);
	}
}
