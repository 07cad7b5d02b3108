/*
 * Holds the weather and traffic URLs from the screen data's station object, read once at
 * construction.
 */
package com.mirabex.tunekast3.activities;

import org.json.JSONObject;

// The station's own pages, from the screen data.
public class StationProfile {
	private final String weatherUrl;
	private final String trafficUrl;

	public StationProfile(JSONObject station) {
		// optString gives an empty string, not null, when the key is absent.
		weatherUrl = station.optString("weather_url");
		trafficUrl = station.optString("traffic_url");
	}

	public String getWeatherUrl() {
		return weatherUrl;
	}

	public String getTrafficUrl() {
		return trafficUrl;
	}
}
