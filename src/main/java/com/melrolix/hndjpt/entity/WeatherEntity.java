package com.melrolix.hndjpt.entity;

import java.io.Serializable;

/**
 * City weather as received. Temperatures and the image name stay strings, so any unit or format
 * arrives inside the value.
 */
public class WeatherEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String city;
	private String img1;
	private String temp1;
	private String temp2;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public String getTemp1() {
		return temp1;
	}

	public void setTemp1(String temp1) {
		this.temp1 = temp1;
	}

	public String getTemp2() {
		return temp2;
	}

	public void setTemp2(String temp2) {
		this.temp2 = temp2;
	}
}
