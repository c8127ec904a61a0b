/*
 * Stand-in for the AMap location SDK, which only works against AMap's location servers: the
 * location is the device's last known one, from its LocationManager, and the address its Geocoder's.
 */
package com.amap.api.location;

public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}
