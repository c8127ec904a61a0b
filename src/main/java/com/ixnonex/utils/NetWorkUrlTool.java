/*
 * Builds GET URLs from the config base, a path, the current SDK session and extra parameters.
 */
package com.ixnonex.utils;

import android.content.Context;
import android.net.Uri;

import com.ixnonex.model.config;
import com.ixnonex.tvpay.IxnoNexCommon;

import java.util.Collections;
import java.util.Map;

/**
 * 生成请求地址: 基础地址 + 路径 + session 和参数
 */
public class NetWorkUrlTool {
	public static String initUrl(Context context, String path) {
		return initUrl(context, path, Collections.<String, String>emptyMap());
	}

	public static String initUrl(Context context, String path, Map<String, String> params) {
		// The path is appended as it is and must end with '?' or '&', because session follows it
		// directly: path a/b? gives base + a/b?session=S.
		StringBuilder url = new StringBuilder(config.getSandBoxUrl()).append(path)
				.append("session=").append(Uri.encode(IxnoNexCommon.getInstance().getSession()));
		// Keys and values are percent-encoded, and parameters follow the map's iteration order, so
		// a HashMap gives no fixed order.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			url.append('&').append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
		}
		return url.toString();
	}
}
