/*
 * Builds the cell for a block of type current. The cell is inflated through the shared
 * BlockFactory, and the block JSON is wrapped in a CurrentPlayingDisplayableItem that is both
 * bound and stored on the cell. The factory's VerticalUiController then shows the block's image
 * from the atlas cache, or loads it. The item class reads each field straight from the block on
 * every call, so absent keys give empty strings.
 */
package com.mirabex.tunekast3.controllers;

import android.view.ViewGroup;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.verticalui.BlockFactory;
import com.mirabex.tunekast3.verticalui.BlockItemData;
import com.mirabex.tunekast3.verticalui.VerticalUiController;
import com.mirabex.tunekast3.verticalui.VerticalViewCurrentPlayingCell;

import org.json.JSONObject;

/**
 * Makes the current-playing cell and its item from the screen data's current block.
 */
public class CurrentMasterFactory {

	private final BlockFactory factory;

	public CurrentMasterFactory(BlockFactory factory) {
		this.factory = factory;
	}

	public VerticalViewCurrentPlayingCell makeCell(ViewGroup parent, JSONObject block, int localId) {
		VerticalViewCurrentPlayingCell cell = factory.makeCell(R.layout.vertical_view_current_playing_cell, parent);
		CurrentPlayingDisplayableItem item = new CurrentPlayingDisplayableItem(block);
		// Unlike the other cells, a current cell's BlockItemData carries the displayable item
		// itself as its inner data, next to the position-and-type local id.
		factory.bindItem(cell, block, new BlockItemData(localId, item));
		cell.setDisplayableItem(item);
		VerticalUiController uic = factory.verticalUi();
		// The cache key joins image_name and img_md5, so a new md5 in the data reloads the image.
		// No placeholder or error drawable is passed, and the load cross-fades.
		uic.checkAndLoadImage(block.optString("image_name"), item.playDisplayableGetCellImageUrl(),
				item.playDisplayableGetCellImageMd5(), cell.getImageView(), uic.getCarouselMasterAtlasCache(), null, null, true);
		return cell;
	}

	public static class CurrentPlayingDisplayableItem {
		/**
		 * The block object itself, as passed in, so later changes to it show through these
		 * getters.
		 */
		private final JSONObject item;

		public CurrentPlayingDisplayableItem(JSONObject item) {
			this.item = item;
		}

		public String playDisplayableGetCellAtmType() {
			return item.optString("dest_type");
		}

		public String playDisplayableGetCellAtmUrl() {
			return item.optString("url");
		}

		public String playDisplayableGetTitle() {
			return item.optString("title");
		}

		public String playDisplayableGetDescription() {
			return item.optString("description");
		}

		public String playDisplayableGetCellImageUrl() {
			return item.optString("img_url");
		}

		public String playDisplayableGetCellImageMd5() {
			return item.optString("img_md5");
		}
	}
}
