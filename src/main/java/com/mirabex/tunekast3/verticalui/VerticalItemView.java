/*
 * Keeps a cell's controller, its bound item data, its analytics event and four login strings, all
 * null at first. BlockFactory fills them in a fixed order: setController, then initialize(), then
 * on each binding clearBlockData() followed by the setters. Subclasses build on these hooks.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mirabex.tunekast3.analytics.AnalyticsEvent;

/**
 * Base of the vertical UI cells: the controller they work through and the item they are bound to.
 */
public class VerticalItemView extends RelativeLayout {

	/**
	 * Set once by makeCell and left alone by clearBlockData, so it survives rebinding.
	 */
	protected VerticalUiController controller = null;
	protected BlockItemData data = null;
	protected AnalyticsEvent analyticsEvent = null;
	protected String loginTitle = null;
	protected String loginUrl = null;
	protected String loginType = null;
	protected String loginCheckToken = null;

	public VerticalItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Inflation from a layout uses this two-argument constructor.
	 */
	public VerticalItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalItemView(Context context) {
		super(context);
	}

	// Called once, after the controller is set and before the first binding.
	public void initialize() {
	}

	// Drops everything of the previous item, so a recycled cell starts clean.
	public void clearBlockData() {
		data = null;
		analyticsEvent = null;
		loginTitle = null;
		loginUrl = null;
		loginType = null;
		loginCheckToken = null;
	}

	public BlockItemData getData() {
		return data;
	}

	public void setData(BlockItemData data) {
		this.data = data;
	}

	public void setController(VerticalUiController controller) {
		this.controller = controller;
	}

	public void setAnalyticsEvent(AnalyticsEvent analyticsEvent) {
		this.analyticsEvent = analyticsEvent;
	}

	public void setLogin(String loginTitle, String loginUrl, String loginType, String loginCheckToken) {
		// Any of the four may be null, since bindItem passes null for keys that are absent.
		this.loginTitle = loginTitle;
		this.loginUrl = loginUrl;
		this.loginType = loginType;
		this.loginCheckToken = loginCheckToken;
	}
}
