/*
 * Turns the screen data's blocks array into views, one per block in array order. Carousel blocks
 * go to CarouselBlockController, current blocks go to CurrentMasterFactory, and every other type
 * becomes a more cell bound here. makeCell inflates each cell, hands it this factory's single
 * VerticalUiController and calls initialize(). bindItem then sets the fields that all cells share.
 */
package com.mirabex.tunekast3.verticalui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.analytics.AnalyticsEvent;
import com.mirabex.tunekast3.controllers.CurrentMasterFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes the views of the screen's blocks from the screen data, each cell inflated, given the
 * controller, initialized and bound.
 */
public class BlockFactory {

	private final MainActivity mainActivity;
	private final VerticalUiController verticalUiController;

	public BlockFactory(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		verticalUiController = new VerticalUiController(mainActivity);
	}

	public MainActivity getMainActivity() {
		return mainActivity;
	}

	public VerticalUiController verticalUi() {
		return verticalUiController;
	}

	// A local id is the block's position times 100 plus its item type.
	public static int getItemTypeFromLocalId(int localId) {
		// For the block at position 3 with item_type 7, the local id is 307, and 307 % 100 gives
		// back 7. This holds only while item_type stays within 0 to 99.
		return localId % 100;
	}

	public void addBlocks(ViewGroup list, JSONArray blocks) throws JSONException {
		for (int position = 0; position < blocks.length(); position++) {
			JSONObject block = blocks.getJSONObject(position);
			// A missing item_type counts as 0.
			int localId = position * 100 + block.optInt("item_type");
			// getString throws JSONException for a block with no type, which stops the rest of the
			// list.
			switch (block.getString("type")) {
				case "carousel":
					list.addView(new CarouselBlockController(this, block, localId).makeCarousel());
					break;
				case "current":
					list.addView(new CurrentMasterFactory(this).makeCell(list, block, localId));
					break;
				default:
					VerticalViewMoreCell cell = makeCell(R.layout.vertical_view_more_cell, list);
					bindMoreCell(cell, block, localId);
					list.addView(cell);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends VerticalItemView> T makeCell(int layout, ViewGroup parent) {
		// With attachToRoot false, the inflated view itself comes back unattached, and the caller
		// adds it. The unchecked cast fails only where the caller uses the result, if the layout's
		// root is another class.
		T cell = (T) LayoutInflater.from(mainActivity).inflate(layout, parent, false);
		cell.setController(verticalUiController);
		cell.initialize();
		return cell;
	}

	// Binding starts with clearBlockData(), so nothing of the cell's previous item survives.
	public void bindItem(VerticalItemView cell, JSONObject item, BlockItemData data) {
		cell.clearBlockData();
		cell.setData(data);
		cell.setAnalyticsEvent(new AnalyticsEvent(item.optString("analytics_event")));
		// Absent login keys give null here rather than empty strings, so the cell can tell that a
		// login is absent.
		cell.setLogin(item.optString("login_title", null), item.optString("login_url", null),
				item.optString("login_type", null), item.optString("login_check_token", null));
	}

	public void bindMoreCell(VerticalViewMoreCell cell, JSONObject item, int localId) {
		bindItem(cell, item, new BlockItemData(localId, item));
		cell.setUrl(item.optString("url"));
		cell.setSrcUrl(item.optString("src_url"));
		cell.setDestType(item.optString("dest_type"));
		cell.setLine1(item.optString("line1"));
		cell.setLine2(item.optString("line2"));
		cell.setImgUrl(item.optString("img_url"));
		cell.setImgMd5(item.optString("img_md5"));
		cell.setNextScreenTitle(item.optString("next_screen_title"));
		cell.setExtendedData(item.optString("extended_data", null));
		// Marked ready only after every field has been set.
		cell.setReady(true);
	}
}
