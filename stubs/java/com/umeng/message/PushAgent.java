/*
 * Stand-in for the Umeng push SDK, which only works against Umeng's push servers: it starts no
 * push service and reads the app key from the manifest's meta-data UMENG_APPKEY.
 */
package com.umeng.message;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class PushAgent {
	private static PushAgent instance;
	private final Context context;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void onAppStart() {
		Log.i("PushAgent", "app start, appkey " + getMessageAppkey());
	}

	public String getMessageAppkey() {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("UMENG_APPKEY");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
