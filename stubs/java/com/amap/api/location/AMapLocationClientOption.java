/*
 * Stand-in for the AMap location SDK, which only works against AMap's location servers: the
 * location is the device's last known one, from its LocationManager, and the address its Geocoder's.
 */
package com.amap.api.location;

/**
 * Only needAddress changes what the stand-in does: it always reports the newest last known fix of
 * any provider, with no cache, mock check or network time-out.
 */
public class AMapLocationClientOption {
	public enum AMapLocationMode {
		Hight_Accuracy
	}

	boolean needAddress;

	public void setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setLocationMode(AMapLocationMode mode) {
	}

	public void setOnceLocationLatest(boolean onceLocationLatest) {
	}

	public void setMockEnable(boolean mockEnable) {
	}

	public void setLocationCacheEnable(boolean locationCacheEnable) {
	}

	public void setHttpTimeOut(long httpTimeOut) {
	}
}
