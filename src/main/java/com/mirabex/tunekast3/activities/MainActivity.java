/*
 * Builds the start screen from a bundled raw JSON resource. It reads the resource whole and keeps
 * its station object as a StationProfile. BlockFactory then adds one view per entry of the blocks
 * array to a vertical LinearLayout, and a ScrollView around that list becomes the content view.
 * The activity also owns the one AudioServiceController that other code reaches through
 * getAudioServiceController().
 */
package com.mirabex.tunekast3.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.controllers.AudioServiceController;
import com.mirabex.tunekast3.verticalui.BlockFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Scanner;

/**
 * The start: shows the bundled screen data's blocks, in order, in a vertical scrolling list.
 */
public class MainActivity extends Activity {

	private StationProfile stationProfile;
	private AudioServiceController audioServiceController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Made before any block is built, so the controller is already set while cells are
		// created.
		audioServiceController = new AudioServiceController();
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		try (Scanner scanner = new Scanner(getResources().openRawResource(R.raw.vertical_ui), "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// resource as one string.
			JSONObject screen = new JSONObject(scanner.useDelimiter("\\A").next());
			stationProfile = new StationProfile(screen.getJSONObject("station"));
			new BlockFactory(this).addBlocks(list, screen.getJSONArray("blocks"));
		} catch (JSONException e) {
			// Missing station, blocks or block type keys, or malformed JSON, end onCreate with an
			// unchecked exception instead of a partly built screen.
			throw new IllegalStateException("Bad screen data", e);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setContentView(scroll);
	}

	public StationProfile getStationProfile() {
		return stationProfile;
	}

	public AudioServiceController getAudioServiceController() {
		return audioServiceController;
	}
}
