/*
 * Obtains one device location through the AMap location client and passes it to IxnoNexCommon.
 * startGD builds a fresh client via initLocation, registers the shared MyListener and starts
 * locating. The listener then stores the address, the coordinates and a Location object on this
 * singleton, and pushes that object to IxnoNexCommon.getAddress. getAddress here returns only what
 * the last successful callback stored, so it yields null until one has arrived. initLocation takes
 * its context from IxnoNexCommon.getCurrentActivity, so that activity must be set before startGD
 * is called.
 */
package com.ixnonex.location;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixnonex.tvpay.IxnoNexCommon;

public class GetLocation {
	
	private static GetLocation instance;
	
	/**
	 * Creates the instance on the first call and returns it afterwards, so every caller shares one
	 * listener and one stored location.
	 */
	public static GetLocation getInstance(){
		if(instance == null){
			instance = new GetLocation();
		}
		
    	return instance;
    }
	
	//声明AMapLocationClient类对象
	public AMapLocationClient mLocationClient = null;
	//声明定位回调监听器
	public MyListener mMyListener = new MyListener();
	
	public void startGD(){
		// Builds a new client and option object on every call, so the options are always in place
		// before startLocation runs.
		initLocation();
		//启动定位
		mLocationClient.startLocation();
	}
	
	class MyListener implements AMapLocationListener{

		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			if (amapLocation != null) {
                // Only error code 0 counts as success. Any other code leaves locationBean
                // unchanged, so getAddress keeps returning the previous result or null.
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                	address = amapLocation.getAddress();
                    longitude = amapLocation.getLongitude();//获取经度
                    latitude = amapLocation.getLatitude();//获取纬度
                    Log.i("============ 高德地图地位 =============", "address" + " -- " + address);
                    Log.i("============ 高德地图地位 =============", "longitude" + " -- " + longitude);
                    Log.i("============ 高德地图地位 =============", "latitude" + " -- " + latitude);
                    locationBean = new Location(address, longitude, latitude);
                    IxnoNexCommon.getInstance().getAddress(locationBean);
                } else {
                    //定位失败
                    Log.i("AmapError","location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    // On failure only the address text is overwritten. The coordinates and
                    // locationBean are untouched, and nothing is sent to IxnoNexCommon.
                    address = "定位失败";
                }
            }
		}	
	}
	
	private String address;
	private double longitude;
	private double latitude;
	private Location locationBean;
	
	public Location getAddress(){
		if(locationBean != null){
			return locationBean;
		}else{
			return null;
		}
	}
	
	//初始化定位
	public void initLocation(){
		//初始化client
		mLocationClient = new AMapLocationClient(IxnoNexCommon.getInstance().getCurrentActivity());
		//设置定位回调监听
		mLocationClient.setLocationListener(mMyListener);
		//声明AMapLocationClientOption对象
		mLocationOption = new AMapLocationClientOption();
		//设置返回地址信息
		mLocationOption.setNeedAddress(true);
		//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//获取最近一次精度最高的定位结果
		mLocationOption.setOnceLocationLatest(true);
		//设置允许模拟位置
		mLocationOption.setMockEnable(true);
		//关闭缓存机制
		mLocationOption.setLocationCacheEnable(false);
		mLocationOption.setHttpTimeOut(20000);
		//给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
	}
	
	//声明AMapLocationClientOption对象
	public AMapLocationClientOption mLocationOption = null;
}
