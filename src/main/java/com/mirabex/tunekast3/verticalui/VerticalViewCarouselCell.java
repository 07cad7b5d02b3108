/*
 * Carousel cell view that shows an image under a rounded caption box holding a title and a
 * "position / total" counter. A click sends a local broadcast carrying the cell's destination,
 * image and login fields. Callers fill the cell through setters after initialize() has looked up
 * its child views, and clearBlockData() empties those fields so the cell can be reused for other
 * data. When pauseAudio is set and a carousel controller is attached, a click first pauses
 * whichever of radio or episode is playing and records that on the CarouselBlockData. The image is
 * loaded through the vertical UI controller's carousel atlas cache, keyed by a logical name that
 * must be set beforehand.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.utils.ColorChanger;
import com.mirabex.tunekast3.views.RoundedImageView;
import com.axhive.logging.LogFactory;
import com.bumptech.glide.Glide;

public class VerticalViewCarouselCell extends VerticalItemView {

	private TextView titleView = null;
	private TextView counterView = null;
	private RoundedImageView imageView = null;
	private LinearLayout textBoxLayout = null;
	public VerticalViewCarouselCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalViewCarouselCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalViewCarouselCell(Context context) {
		super(context);
	}

	@Override
	public void initialize() {
		super.initialize();

		// One radius value, read through the controller's calculations, rounds both the caption
		// background and the image so their corners match.
		final float carouselCellImageRadius = controller.getCalculations().dimen(R.dimen.n_vertical_cell_image_radius);
		// The four true flags round every corner of the white caption background.
		Drawable captionBackground = ColorChanger.buildRoundedDrawable(getContext(), carouselCellImageRadius,
				Color.WHITE, true, true, true, true);
		titleView = findViewById(R.id.vertical_view_carousel_title);
		counterView = findViewById(R.id.vertical_view_carousel_counter);
		textBoxLayout = findViewById(R.id.vertical_view_carousel_text_box);

        textBoxLayout.setBackgroundDrawable(captionBackground);
		// The left padding is a quarter of the radius in pixels, using integer division: a 16 px
		// radius gives 4 px and a 10 px radius gives 2 px.
		final int titleViewPadding = controller.getCalculations().dimenInPixels(R.dimen.n_vertical_cell_image_radius) / 4;
		titleView.setPadding(titleViewPadding, 0, 0, 0);

        imageView = findViewById(R.id.vertical_view_carousel_image);

		imageView.setRadius(carouselCellImageRadius);
		imageView.setCornersEnabled(true, true, true, true);

		// The title starts empty until setTitleText is called.
		clearText();

		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent actionClickedIntent = new Intent();
				// VerticalViewCurrentPlayingCell uses the same action, so one receiver handles
				// clicks from both cell types.
				actionClickedIntent.setAction("com.mirabex.tunekast1643_53.sliderOrCurrentMasterItemClicked");
				actionClickedIntent.putExtra("action_type", destType);
				actionClickedIntent.putExtra("action_url", url);
				// The analytics extra is added only when an event exists and reports itself as
				// supported.
				if(analyticsEvent != null && analyticsEvent.supported())
					actionClickedIntent.putExtra("com.mirabex.tunekast1643_53.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());


				// Radio is checked first, so a single click pauses at most one of radio or
				// episode.
				if(pauseAudio && carouselController != null){
					if(carouselController.getFactory().getMainActivity().getAudioServiceController().isRadioPlaying()) {
						carouselController.getFactory().getMainActivity().getAudioServiceController().pauseRadio();
						// The cast assumes the block data held by this cell is a
						// CarouselBlockData, and the paused flag is only recorded when that data
						// is present.
						if (getData()!=null && getData().getData() != null) {
							((CarouselBlockData)getData().getData()).setRadioWasPaused(true);
						}
					}
					else if(carouselController.getFactory().getMainActivity().getAudioServiceController().isEpisodePlaying()) {
						carouselController.getFactory().getMainActivity().getAudioServiceController().pauseEpisode();
						if (getData()!=null && getData().getData() != null) {
							((CarouselBlockData)getData().getData()).setEpisodeWasPaused(true);
						}
					}
				}
				// The "line2" key carries line1 and the "line3" key carries nextScreenTitle, which
				// is sent again under "next_screen_title".
				actionClickedIntent.putExtra("line2",line1);
				actionClickedIntent.putExtra("line3", nextScreenTitle);

				actionClickedIntent.putExtra("img_url", imgUrl);
				actionClickedIntent.putExtra("img_md5", imgMd5);

                actionClickedIntent.putExtra("next_screen_title", nextScreenTitle);
				actionClickedIntent.putExtra("login_title", loginTitle);
				actionClickedIntent.putExtra("login_url", loginUrl);
				actionClickedIntent.putExtra("login_type", loginType);
				actionClickedIntent.putExtra("login_check_token", loginCheckToken);

				// LocalBroadcastManager delivers only to receivers registered in this app's
				// process.
				LocalBroadcastManager.getInstance(getContext()).sendBroadcast(actionClickedIntent);
			}
		});
	}

	/**
	 * imageLogicalName, carouselController and the title padding keep their values, so a reused
	 * cell still needs setImageLogicalName before loadImageFromCache.
	 */
	@Override
	public void clearBlockData() {
		super.clearBlockData();
		titleView.setText("");
		counterView.setText("");
		url = "";
		destType = "";
		line1 = "";
		imgUrl = "";
		nextScreenTitle = "";
		imgMd5 = "";
		pauseAudio = false;
		// Clearing the Glide target cancels any pending load, so a recycled cell does not later
		// show the previous item's picture.
		Glide.with(this).clear(imageView);
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setCounterText(int position, int total) {
		// The values are shown exactly as passed, so position 3 with total 10 displays "3 / 10"
		// and no index conversion happens here.
		counterView.setText(position + " / " + total);
	}

	public void clearText() {
		titleView.setText("");
	}

	public ImageView getImageView() {
		return imageView;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public TextView getCounterView() {
		return counterView;
	}

	public LinearLayout getTextBoxLayout() {
		return textBoxLayout;
	}

	private CarouselBlockController carouselController = null;
	public void setCarouselController(CarouselBlockController carouselController) {
		this.carouselController = carouselController;
	}

	private String destType = "";
	private String url = "";
	private String line1 = "";

	private String imgUrl = "";
	private String imgMd5 = "";

	private String nextScreenTitle = "";

	private boolean pauseAudio = false;

	public void setUrl(String url) {
		this.url = url;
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

	public void setNextScreenTitle(String cellNextScreenTitle) {
		// A null or empty title falls back to a string resource, so the click intent never carries
		// an empty screen title.
		if (TextUtils.isEmpty(cellNextScreenTitle)) {
			nextScreenTitle = getContext().getString(R.string.default_title_for_web_view_cell);
		} else {
			nextScreenTitle = cellNextScreenTitle;
		}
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

	/**
	 * The cast requires the image to sit inside a RelativeLayout, and the call does nothing before
	 * initialize() has found the image view.
	 */
	public void setImageSize(int width, int height) {
		if(imageView != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
			params.width = width;
			params.height = height;
			imageView.setLayoutParams(params);
		}
	}

	public String getUrl() {
		return url;
	}

	public void setPauseAudio(boolean pauseAudio) {
		this.pauseAudio = pauseAudio;
	}

	//=======================Логика загрузки и кеширования изображения================================
	private String imageLogicalName = "";
	public void setImageLogicalName(String logicalName){
		imageLogicalName = logicalName;
	}

	public void loadImageFromCache(){
		// This does nothing without a controller or a logical name, and it needs initialize() to
		// have run so that imageView is set.
		if(carouselController != null && !TextUtils.isEmpty(imageLogicalName)) {
			VerticalUiController uic = carouselController.getFactory().verticalUi();
			LogFactory.get().i(VerticalViewCarouselCell.class, "CAROUSEL: loading = " + imageLogicalName);
            // The image URL and MD5 go to the loader together with the carousel master atlas
            // cache, which serves as the cache for this load.
            uic.checkAndLoadImage(imageLogicalName, imgUrl, imgMd5, imageView, uic.getCarouselMasterAtlasCache(), null, null, true);
		}
	}

	public void showCaptions(boolean show){
		// GONE removes the caption box from layout entirely instead of only hiding it, so it takes
		// up no space.
		textBoxLayout.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
