/*
 * Cell that shows the image of the currently playing item. A click on either the cell or its image
 * sends the same local broadcast as the carousel cell, with every field read from the displayable
 * item set on the cell. Until setDisplayableItem supplies an item, clicks do nothing, and
 * clearBlockData drops the item again so a reused cell stays inert until a new one is set. The
 * login and analytics values come from the base class.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.controllers.CurrentMasterFactory;
import com.mirabex.tunekast3.views.RoundedImageView;

public class VerticalViewCurrentPlayingCell extends VerticalItemView {

    private RoundedImageView imageView;
    /**
     * Every click extra except the login and analytics values is read from this item, and a null
     * item makes clicks do nothing.
     */
    private CurrentMasterFactory.CurrentPlayingDisplayableItem displayableItem;


    public VerticalViewCurrentPlayingCell(Context context) {
        super(context);
    }

    public VerticalViewCurrentPlayingCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalViewCurrentPlayingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrentMasterFactory.CurrentPlayingDisplayableItem getDisplayableItem() {
        return displayableItem;
    }

    public void setDisplayableItem(CurrentMasterFactory.CurrentPlayingDisplayableItem displayableItem) {
        this.displayableItem = displayableItem;
    }

    @Override
    public void initialize() {
        super.initialize();

        imageView = findViewById(R.id.currentMasterImageView);
        // A clickable child consumes its own taps, so the image also receives the shared listener
        // below; otherwise taps on the image would not trigger the click.
        imageView.setClickable(true);

        // The corner radius comes from the same dimension resource the carousel cell uses.
        imageView.setRadius(controller.getCalculations().dimen(R.dimen.n_vertical_cell_image_radius));
        imageView.setCornersEnabled(true, true, true, true);

        setClickable(true);
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The null check covers clicks that arrive before an item is set or after
                // clearBlockData.
                if (displayableItem != null) {
                    Intent actionClickedIntent = new Intent();
                    actionClickedIntent.setAction("com.mirabex.tunekast1643_53.sliderOrCurrentMasterItemClicked");

                    actionClickedIntent.putExtra("action_type", displayableItem.playDisplayableGetCellAtmType());
                    actionClickedIntent.putExtra("action_url", displayableItem.playDisplayableGetCellAtmUrl());
                    // The title goes under "line2" and the description under "line3", the same
                    // keys the carousel cell fills, so the receiver reads both cell types alike.
                    actionClickedIntent.putExtra("line2", displayableItem.playDisplayableGetTitle());
                    actionClickedIntent.putExtra("line3", displayableItem.playDisplayableGetDescription());

                    actionClickedIntent.putExtra("img_url", displayableItem.playDisplayableGetCellImageUrl());
                    actionClickedIntent.putExtra("img_md5", displayableItem.playDisplayableGetCellImageMd5());

                    if(analyticsEvent != null && analyticsEvent.supported())
                        actionClickedIntent.putExtra("com.mirabex.tunekast1643_53.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());

                    actionClickedIntent.putExtra("login_title", loginTitle);
                    actionClickedIntent.putExtra("login_url", loginUrl);
                    actionClickedIntent.putExtra("login_type", loginType);
                    actionClickedIntent.putExtra("login_check_token", loginCheckToken);

                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(actionClickedIntent);
                }
            }
        };
        setOnClickListener(clickListener);
        imageView.setOnClickListener(clickListener);
    }

    public ImageView getImageView() {
        return this.imageView;
    }

    @Override
    public void clearBlockData() {
        super.clearBlockData();
        // Dropping the item disables the click handler until setDisplayableItem is called again.
        displayableItem = null;
    }
}
