/*
 * Two flags, both false at first, that one carousel's slides read and write together. They change
 * only through their setters.
 */
package com.mirabex.tunekast3.verticalui;

// One carousel block's data, shared by its slides: what a slide click paused.
public class CarouselBlockData {
	private boolean radioWasPaused = false;
	private boolean episodeWasPaused = false;

	public boolean isRadioWasPaused() {
		return radioWasPaused;
	}

	public void setRadioWasPaused(boolean radioWasPaused) {
		this.radioWasPaused = radioWasPaused;
	}

	public boolean isEpisodeWasPaused() {
		return episodeWasPaused;
	}

	public void setEpisodeWasPaused(boolean episodeWasPaused) {
		this.episodeWasPaused = episodeWasPaused;
	}
}
