package com.melrolix.hndjpt.entity;

import java.io.Serializable;

/**
 * Holds a WeatherEntity under the name weatherinfo; it is null until set.
 */
public class WeatherInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private WeatherEntity weatherinfo;

	public WeatherEntity getWeatherinfo() {
		return weatherinfo;
	}

	public void setWeatherinfo(WeatherEntity weatherinfo) {
		this.weatherinfo = weatherinfo;
	}
}
