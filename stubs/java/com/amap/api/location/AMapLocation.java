/*
 * Stand-in for the AMap location SDK, which only works against AMap's location servers: the
 * location is the device's last known one, from its LocationManager, and the address its Geocoder's.
 */
package com.amap.api.location;

public class AMapLocation {
	private final int errorCode;
	private final String errorInfo;
	private final String address;
	private final double longitude;
	private final double latitude;

	AMapLocation(int errorCode, String errorInfo, String address, double longitude, double latitude) {
		this.errorCode = errorCode;
		this.errorInfo = errorInfo;
		this.address = address;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	/** 0 when located */
	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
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
