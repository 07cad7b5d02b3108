/*
 * "More" cell that turns a click into a menu-item intent, but only once it has been marked ready.
 * Weather and traffic item types go to fixed menu entries whose URLs come from the station
 * profile, and every other type uses the cell's own destination, URL and title fields. Before
 * sending, checkLoginOrResume opens a login web page instead when the cell has login details but
 * no stored token for its login type. Setters fill the fields, setReady(true) arms the click, and
 * clearBlockData disarms it and empties the fields.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.WebContentActivity;
import com.mirabex.tunekast3.ui.MenuActions;
import com.mirabex.tunekast3.utils.MirabexAppUtils;
import com.axhive.utils.StringUtils;

import java.io.Serializable;

public class VerticalViewMoreCell extends VerticalItemView {
	public VerticalViewMoreCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalViewMoreCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalViewMoreCell(Context context) {
		super(context);
	}

	private String url = "";
	private String srcUrl = "";
	private String destType = "";
	private String line1 = "";
	private String line2 = "";

	private String imgUrl = "";
	private String imgMd5 = "";
	private String nextScreenTitle = "";
	private Serializable extendedData;
	/**
	 * This flag is false by default and after clearBlockData, so clicks on a cell that has not
	 * been filled are ignored.
	 */
	private boolean isReady = false;

	@Override
	public void initialize() {
		super.initialize();


		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// When the flag is false the click is dropped silently, with no intent and no
				// login page.
				if(isReady) {
					// item type 12: weather
					if(data != null && BlockFactory.getItemTypeFromLocalId(data.getType()) == 12) {
						Intent actionClickedIntent = new Intent();
						actionClickedIntent.setAction("com.mirabex.tunekast1643_53.menuItemClicked");
						actionClickedIntent.putExtra("com.mirabex.tunekast1643_53.USE_NAME", true);
						actionClickedIntent.putExtra("com.mirabex.tunekast1643_53.menuItemExtras", MenuActions.WEATHER_MENU_NAME);

						actionClickedIntent.putExtra("com.mirabex.tunekast1643_53.EXTRA_APP_REF_NAME", MenuActions.EVENT_WEATHER);
						// The URL comes from the station profile rather than the url field, and
						// the title comes from nextScreenTitle rather than line1.
						actionClickedIntent.putExtra("nxt_scrn_url", controller.getMainActivity().getStationProfile().getWeatherUrl());
						actionClickedIntent.putExtra("nxt_scrn_title", nextScreenTitle);

						if(analyticsEvent != null && analyticsEvent.supported())
							actionClickedIntent.putExtra("com.mirabex.tunekast1643_53.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
						checkLoginOrResume(actionClickedIntent);
					// item type 13: traffic
					} else if(data != null && BlockFactory.getItemTypeFromLocalId(data.getType()) == 13) {
						Intent actionClickedIntent = new Intent();
						actionClickedIntent.setAction("com.mirabex.tunekast1643_53.menuItemClicked");
						actionClickedIntent.putExtra("com.mirabex.tunekast1643_53.USE_NAME", true);
						actionClickedIntent.putExtra("com.mirabex.tunekast1643_53.menuItemExtras", MenuActions.TRAFFIC_NAME);

						actionClickedIntent.putExtra("com.mirabex.tunekast1643_53.EXTRA_APP_REF_NAME", MenuActions.EVENT_TRAFFIC);
						// This branch follows the weather branch, differing only in the menu name,
						// the event name and the traffic URL.
						actionClickedIntent.putExtra("nxt_scrn_url", controller.getMainActivity().getStationProfile().getTrafficUrl());
						actionClickedIntent.putExtra("nxt_scrn_title", nextScreenTitle);

						if(analyticsEvent != null && analyticsEvent.supported())
							actionClickedIntent.putExtra("com.mirabex.tunekast1643_53.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
						checkLoginOrResume(actionClickedIntent);
					} else {
						Intent actionClickedIntent = new Intent();
						actionClickedIntent.setAction("com.mirabex.tunekast1643_53.menuItemClicked");
						actionClickedIntent.putExtra("com.mirabex.tunekast1643_53.USE_NAME", true);
						actionClickedIntent.putExtra("com.mirabex.tunekast1643_53.menuItemExtras", destType);

						actionClickedIntent.putExtra("com.mirabex.tunekast1643_53.EXTRA_APP_REF_NAME", destType);
						actionClickedIntent.putExtra("nxt_scrn_url", url);
						actionClickedIntent.putExtra("src_url", srcUrl);
						// The generic branch uses line1 as the screen title and sends url under
						// both "nxt_scrn_url" and "view_type".
						actionClickedIntent.putExtra("nxt_scrn_title", line1);
						actionClickedIntent.putExtra("view_type", url);

						if(analyticsEvent != null && analyticsEvent.supported())
							actionClickedIntent.putExtra("com.mirabex.tunekast1643_53.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());

						// The extra is added only when set, so a receiver sees the key absent
						// rather than mapped to null.
						if(extendedData != null) {
							actionClickedIntent.putExtra("EXTENDED_DATA", extendedData);
						}

						checkLoginOrResume(actionClickedIntent);
					}
				}
			}
		});

		// These three calls compute values that are never stored.
		controller.getUiManager().getCustomFont(Typeface.NORMAL);
		getResources().getDimension(R.dimen.vui_item_more_text_size);
		new ColorDrawable(controller.getUiManager().asColor(100));

        ((ImageView)this.findViewById(R.id.more_view_image_view)).setColorFilter(controller.getUiManager().getThemeColor(), PorterDuff.Mode.SRC_IN);
	}

	// Opens the login page when no token is stored for the login type, otherwise broadcasts the click.
	private void checkLoginOrResume(Intent intent) {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(controller.getMainActivity());
		// The key is the prefix followed by loginType, so with loginType "abc" it reads
		// "stored_login_token_abc"; a missing key yields the empty default.
		String credentialToken = preferences.getString("stored_login_token_" + loginType, "");

		// The login page opens only when all four checks pass; otherwise, including when loginType
		// is empty, the intent is broadcast unchanged.
		if ((credentialToken.isEmpty()) && (loginTitle != null) && StringUtils.isNotEmpty(loginUrl) && StringUtils.isNotEmpty(loginType)) {

			intent.putExtra("content_url", loginUrl);
			intent.putExtra("login_title", loginTitle);
			intent.putExtra("login_token", loginType);

			// setClass makes the same intent, with its action and all its extras, target
			// WebContentActivity, which is then started with request code 1499 instead of being
			// broadcast.
			intent.setClass(controller.getMainActivity(), WebContentActivity.class);
			MirabexAppUtils.openActivityForResult(controller.getMainActivity(), WebContentActivity.class, intent, 1499);

		} else {
			LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
		}

	}

	public void setExtendedData(Serializable data)
	{
		extendedData = data;
	}

	public Serializable getExtendedData()
	{
		return extendedData;
	}
	@Override
	public void clearBlockData() {
		super.clearBlockData();

		isReady = false;
		url = "";
		srcUrl = "";
		destType = "";
		line1 = "";
		line2 = "";
		imgUrl = "";
		imgMd5 = "";
		extendedData = null;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Call this only after the other setters, because it is what lets a click send the current
	 * field values.
	 */
	public void setReady(boolean isReady) {
		this.isReady = isReady;
	}

	public void setNextScreenTitle(String nextScreenTitle) {
		this.nextScreenTitle = nextScreenTitle;
	}

	public void setSrcUrl(String srcUrl) {
		this.srcUrl = srcUrl;
	}

	public String getDestType() {
		return destType;
	}

	public void setDestType(String destType) {
		this.destType = destType;
	}

	public String getLine1() {
		return line1;
	}

	public void setLine1(String line1) {
		this.line1 = line1;
	}

	public String getLine2() {
		return line2;
	}

	public void setLine2(String line2) {
		this.line2 = line2;
	}

	public String getImgMd5() {
		return imgMd5;
	}

	public void setImgMd5(String imgMd5) {
		this.imgMd5 = imgMd5;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
