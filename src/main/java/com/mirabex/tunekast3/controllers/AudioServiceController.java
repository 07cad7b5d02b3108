/*
 * Keeps two MediaPlayer instances, one for radio and one for episodes, so each can be started and
 * paused without touching the other. Both play methods share one reset, set source, prepare and
 * start sequence.
 */
package com.mirabex.tunekast3.controllers;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays the live radio and a podcast episode, each on its own player.
 */
public class AudioServiceController {

	private final MediaPlayer radioPlayer = new MediaPlayer();
	private final MediaPlayer episodePlayer = new MediaPlayer();

	public void playRadio(String url) throws IOException {
		play(radioPlayer, url);
	}

	public void playEpisode(String url) throws IOException {
		play(episodePlayer, url);
	}

	public boolean isRadioPlaying() {
		return radioPlayer.isPlaying();
	}

	public void pauseRadio() {
		radioPlayer.pause();
	}

	public boolean isEpisodePlaying() {
		return episodePlayer.isPlaying();
	}

	public void pauseEpisode() {
		episodePlayer.pause();
	}

	// reset() first, so a player can be given a new URL whatever state it is in.
	private static void play(MediaPlayer player, String url) throws IOException {
		player.reset();
		player.setDataSource(url);
		// prepare() is synchronous, so playRadio and playEpisode block the calling thread until
		// the source is ready, and they throw IOException if it cannot be opened.
		player.prepare();
		player.start();
	}
}
