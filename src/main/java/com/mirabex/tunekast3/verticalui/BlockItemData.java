/*
 * Pairs an int with any object. In the shown callers these are the local id and either a
 * CarouselBlockData, a current item or the block's JSON.
 */
package com.mirabex.tunekast3.verticalui;

// One item of a block: its local id and its inner data.
public class BlockItemData {
	private final int type;
	private final Object data;

	public BlockItemData(int type, Object data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public Object getData() {
		return data;
	}
}
