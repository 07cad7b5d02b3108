/*
 * Holds the display names of the weather and traffic menu entries, each paired with an event name.
 */
package com.mirabex.tunekast3.ui;

public class MenuActions {
	public static final String WEATHER_MENU_NAME = "Weather";
	public static final String EVENT_WEATHER = "menu_weather";
	public static final String TRAFFIC_NAME = "Traffic";
	public static final String EVENT_TRAFFIC = "menu_traffic";
}
