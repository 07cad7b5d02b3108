/*
 * Builds one carousel block as a HorizontalScrollView around a row that holds one carousel cell
 * per entry of the block's slides array. Each cell is inflated by the shared BlockFactory and
 * filled by bindSlide. All slides get the same local id and the same CarouselBlockData, so state
 * recorded by one slide is seen by the others, and each cell keeps a reference to this controller.
 */
package com.mirabex.tunekast3.verticalui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mirabex.tunekast3.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One carousel block: a horizontal scroll of its slides.
 */
public class CarouselBlockController {

	private final BlockFactory factory;
	private final JSONObject block;
	private final int localId;
	private final CarouselBlockData blockData = new CarouselBlockData();

	public CarouselBlockController(BlockFactory factory, JSONObject block, int localId) {
		this.factory = factory;
		this.block = block;
		this.localId = localId;
	}

	public BlockFactory getFactory() {
		return factory;
	}

	public View makeCarousel() throws JSONException {
		HorizontalScrollView scroll = new HorizontalScrollView(factory.getMainActivity());
		LinearLayout row = new LinearLayout(factory.getMainActivity());
		scroll.addView(row);
		// slides is required, and getJSONArray throws if it is missing.
		for (int index = 0; index < block.getJSONArray("slides").length(); index++) {
			VerticalViewCarouselCell cell = factory.makeCell(R.layout.vertical_view_carousel_cell, row);
			bindSlide(cell, index);
			row.addView(cell);
		}
		return scroll;
	}

	public void bindSlide(VerticalViewCarouselCell cell, int index) throws JSONException {
		JSONArray slides = block.getJSONArray("slides");
		JSONObject slide = slides.getJSONObject(index);
		// bindItem clears the cell first. The inner data is the block-wide CarouselBlockData, not
		// the slide's JSON.
		factory.bindItem(cell, slide, new BlockItemData(localId, blockData));
		cell.setCarouselController(this);
		cell.setTitleText(slide.optString("title"));
		// The counter is one-based: the second of two slides gets 2 and 2.
		cell.setCounterText(index + 1, slides.length());
		cell.setDestType(slide.optString("dest_type"));
		cell.setUrl(slide.optString("url"));
		cell.setLine1(slide.optString("line1"));
		cell.setNextScreenTitle(slide.optString("next_screen_title"));
		cell.setImgUrl(slide.optString("img_url"));
		cell.setImgMd5(slide.optString("img_md5"));
		cell.setImageLogicalName(slide.optString("image_name"));
		cell.setPauseAudio(slide.optBoolean("pause_audio"));
		// image_width and image_height are required on the block, and getInt throws if either is
		// missing, while the other keys fall back to empty or false.
		cell.setImageSize(block.getInt("image_width"), block.getInt("image_height"));
		cell.showCaptions(block.optBoolean("show_captions"));
		// Runs last, once the slide's image name, URL, md5 and size are all set.
		cell.loadImageFromCache();
	}
}
