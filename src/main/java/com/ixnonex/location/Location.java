/*
 * Holds an address with its longitude and latitude exactly as given to the constructor, and offers
 * no setters.
 */
package com.ixnonex.location;

/**
 * 定位结果: 地址和经纬度
 */
public class Location {
	private String address;
	private double longitude;
	private double latitude;

	/**
	 * Note the argument order: longitude comes before latitude.
	 */
	public Location(String address, double longitude, double latitude) {
		this.address = address;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public String getAddress() {
		return address;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}
}
