/*
 * Reads string values from the app's manifest meta-data; getPayChannel reads the PAY_CHANNEL
 * entry.
 */
package com.ixnonex.pay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ConfigeHelper {
	/**
	 * 游戏屏幕的宽度
	 */
	public static final float Scene_width=1280;
	public static String getMetaData(Context context,String name){
		try {
			ApplicationInfo appInfo=context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Any failure is caught below, including an absent meta-data bundle, so a missing key
			// or lookup error returns null.
			Object object=appInfo.metaData.get(name);
		    if(object!=null){
		    	return object.toString();
		    }
		} catch (Exception e) {
		     // 读取失败时返回null
		    }
		return null;
	}

	public static String getPayChannel(Context context){
		return getMetaData(context, "PAY_CHANNEL");
	}
}
