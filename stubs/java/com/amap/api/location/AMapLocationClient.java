/*
 * Stand-in for the AMap location SDK, which only works against AMap's location servers: the
 * location is the device's last known one, from its LocationManager, and the address its Geocoder's.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
	/** the error codes of the stand-in */
	static final int ERROR_NO_FIX = 12;
	static final int ERROR_GEOCODER = 4;

	private final Context context;
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();

	public AMapLocationClient(Context context) {
		this.context = context;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	/** Locates on a worker thread and reports to the listener on the main thread. */
	public void startLocation() {
		new Thread() {
			@Override
			public void run() {
				final AMapLocation result = locate();
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.onLocationChanged(result);
					}
				});
			}
		}.start();
	}

	private AMapLocation locate() {
		Location best = null;
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
		} catch (SecurityException e) {
			return new AMapLocation(ERROR_NO_FIX, "没有定位权限", null, 0, 0);
		}
		if (best == null) {
			return new AMapLocation(ERROR_NO_FIX, "无法获取位置", null, 0, 0);
		}
		String address = "";
		if (option.needAddress) {
			try {
				List<Address> addresses = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					address = addresses.get(0).getAddressLine(0);
				}
			} catch (Exception e) {
				return new AMapLocation(ERROR_GEOCODER, "地址解析失败: " + e, null, best.getLongitude(), best.getLatitude());
			}
		}
		return new AMapLocation(0, "success", address, best.getLongitude(), best.getLatitude());
	}
}
