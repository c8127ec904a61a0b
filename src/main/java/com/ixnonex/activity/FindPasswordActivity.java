/*
 * Lets the user reset an account password by phone: the user asks for an SMS code, then submits
 * phone, code and a new password. On success the credentials are saved to preferences and the
 * IxnoNexCommon singleton is told about the login. Validation failures post what-codes 1 to 3 to
 * the main-thread handler, which shows a toast, and what-code 100 drives a one-second countdown on
 * the code button. After a successful code request, a background thread in showWaitMinutes takes
 * over that button through a second handler. mAlive, cleared in onDestroy, ends that thread's loop
 * and is what getActivityRunnable reports to GSRequestTool.
 */
package com.ixnonex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.youjoyacountsystem.R;
import com.gs.GSErrorTool;
import com.gs.GSPreferenceTool;
import com.gs.GSRequestInterface;
import com.gs.GSRequestTool;
import com.ixnonex.entity.Utils;
import com.ixnonex.tvpay.IxnoNexCommon;
import com.ixnonex.tvpay.IxnonexAccount;
import com.ixnonex.utils.NetWorkUrlTool;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class FindPasswordActivity extends Activity {
	private EditText etPhoneNumber, etCode, etPassword;
	private Button btnCode, btnSure;
	private ImageView ivBack;
	/**
	 * Becomes false once onDestroy has run; the countdown thread checks it before every tick.
	 */
	private boolean mAlive = true;
	/**
	 * Seconds left in the handler-driven countdown; reset to 60 when that countdown ends or when a
	 * code request succeeds.
	 */
	private int second = 60;
	/**
	 * Created during construction on the UI thread, so every case here may touch views; 100 is a
	 * self-rescheduling tick, and 1 to 3 come from the click listeners.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				second--;
				// Starting from 60, the first tick shows 59 and ticks repeat each second; when
				// second falls to 1 the label is restored instead, so the last number shown is 2.
				if (second > 1) {
					btnCode.setText(second + " 秒");
					handler.sendEmptyMessageDelayed(100, 1000);
				} else {
					btnCode.setText("获取验证码");
					second = 60;
				}
				break;
			case 1:
				Toast.makeText(FindPasswordActivity.this, "手机号输入有误,请重新输入", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(FindPasswordActivity.this, "验证码输入有误,请重新输入", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(FindPasswordActivity.this, "密码输入有误,请重新输入", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		hideBottomUIMenu();
		etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
		etCode = (EditText) findViewById(R.id.et_code_number);
		etPassword = (EditText) findViewById(R.id.et_password_number);
		btnCode = (Button) findViewById(R.id.btn_get_code);
		btnSure = (Button) findViewById(R.id.btn_sure);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		IxnoNexCommon.getInstance().addActivity(this);
		btnCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The phone is trimmed before Utils.checkNumber; an invalid number only posts code
				// 1 and sends no request.
				if (!Utils.checkNumber(FindPasswordActivity.this, etPhoneNumber.getText().toString().trim())) {
					handler.sendEmptyMessage(1);
				} else {
					// When Utils.isClick lets the tap through, the first tick is scheduled one
					// second ahead and the code request starts at once, so the countdown begins
					// before the server answers.
					if (Utils.isClick()) {
						handler.sendEmptyMessageDelayed(100, 1000);
						getCodeMore();
					}
				}
			}
		});
		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String number = etPhoneNumber.getText().toString().trim();
				String code = etCode.getText().toString().trim();
				String password = etPassword.getText().toString().trim();
				// Checks run in order: phone, then code length of at least 4, then password length
				// of at least 6; the first failure posts its code and stops, so each tap shows at
				// most one toast. Trimming means a password of spaces counts as empty.
				if (!Utils.checkNumber(FindPasswordActivity.this, number)) {
					handler.sendEmptyMessage(1);
				} else {
					if (code.length() < 4) {
						handler.sendEmptyMessage(2);
					} else {
						if (password.length() < 6) {
							handler.sendEmptyMessage(3);
						} else {
							bindPhone(number, code, password);
						}
					}
				}
			}

		});
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FindPasswordActivity.this.finish();
			}
		});
	}

	/** 隐藏虚拟按键 */
	protected void hideBottomUIMenu() {
		// API levels 12 to 18 and 19 and up set the same single flag to hide the navigation bar;
		// levels 11 and below are left unchanged.
		if ((Build.VERSION.SDK_INT > 11) && (Build.VERSION.SDK_INT < 19)) {
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		} else if (Build.VERSION.SDK_INT >= 19) {
			// for new api versions.
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	/** 绑定手机号和设置密码 */
	@SuppressLint("NewApi")
	public void bindPhone(final String number, final String code, final String password) {
		GSRequestTool.startRequest(this, new GSRequestInterface() {
			@Override
			public String onRequestStart() {
				// The setPassword path plus phone, code and password are turned into the request
				// URL by NetWorkUrlTool.initUrl.
				String url = "account/setPassword?";
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("phonenumber", number);
				map.put("code", code);
				map.put("password", password);
				return NetWorkUrlTool.initUrl(FindPasswordActivity.this, url, map);
			}

			@Override
			public void onRequestFinish(Object retObject) {
				// Only a JSONObject result is acted on; any other result is ignored. user_id, gold
				// and type must read as ints, or getInt throws and the catch skips both saving and
				// closing.
				if (retObject instanceof JSONObject) {
					JSONObject obj = (JSONObject) retObject;
					try {
						String retUserId = String.valueOf(obj.getInt("user_id"));
						String retGold = String.valueOf(obj.getInt("gold"));
						String type = String.valueOf(obj.getInt("type"));
						Log.i("返回的内容", retUserId + "-" + retGold + "-" + type);
						// The phone and password go under the account and password keys, and
						// accounttype is set to account in both preferences and the singleton
						// before valrovoLoginSuccess is called.
						GSPreferenceTool.putString(FindPasswordActivity.this, "account", number);
						GSPreferenceTool.putString(FindPasswordActivity.this, "password", password);
						IxnonexAccount account = new IxnonexAccount(retUserId, retGold, number, type);
						GSPreferenceTool.putString(FindPasswordActivity.this, "accounttype", "account");
						IxnoNexCommon.getInstance().setAccountType("account");
						IxnoNexCommon.getInstance().valrovoLoginSuccess(account, "0");
						/**
						 * 关闭相关的Activity
						 */
						IxnoNexCommon.getInstance().deleteActivity(AccountLoginActivity.class.getName());
						// This screen joined the singleton's list through addActivity in onCreate,
						// so it is removed here by class name, just after the login screen.
						IxnoNexCommon.getInstance().deleteActivity(FindPasswordActivity.class.getName());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onRequestFailed(String errMsg) {
				// On failure the fixed code 1006 is sent through GSErrorTool and the singleton's
				// onLoginFailed is called, besides the toast with errMsg.
				String error = "1006";
				Log.i("登录失败", errMsg + "");
				Toast.makeText(FindPasswordActivity.this, errMsg, Toast.LENGTH_SHORT).show();
				IxnoNexCommon.getInstance().onLoginFailed();
				GSErrorTool.sendError(error, FindPasswordActivity.this);
			}

			@Override
			public boolean getActivityRunnable() {
				return mAlive;
			}
		});
	}

	/** 获取验证码 */
	private void getCodeMore() {
		GSRequestTool.startRequest(this, new GSRequestInterface() {

			@Override
			public String onRequestStart() {
				String url = "account/sendSetPasswordCode?";
				HashMap<String, String> map = new HashMap<String, String>();
				// The phone is read again when the request is built, without trim, so any spaces
				// the click check ignored are sent.
				map.put("phonenumber", etPhoneNumber.getText().toString());
				return NetWorkUrlTool.initUrl(FindPasswordActivity.this, url, map);
			}

			@Override
			public void onRequestFinish(Object response) {
				// A true result removes pending tick 100 and resets second, which ends the handler
				// countdown, then starts the thread countdown in getYZM. False shows a toast and
				// leaves the handler countdown running; a non-Boolean result does nothing.
				if (response instanceof Boolean) {
					boolean results = (Boolean) response;
					if (results) {
						Toast.makeText(FindPasswordActivity.this, "正在获取验证码,请稍后", Toast.LENGTH_SHORT).show();
						handler.removeMessages(100);
						second = 60;
						getYZM(btnCode);
					} else {
						Toast.makeText(FindPasswordActivity.this, "获取验证码失败,请检查手机号是否有误", Toast.LENGTH_SHORT).show();
					}
				}

			}

			@Override
			public void onRequestFailed(String errMsg) {
				Toast.makeText(FindPasswordActivity.this, errMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public boolean getActivityRunnable() {
				return mAlive;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// With mAlive false the countdown thread stops at its next check; pending tick 100
		// messages are removed so the handler no longer writes to the button.
		mAlive = false;
		handler.removeMessages(100);
		IxnoNexCommon.getInstance().onExitSdk();
	}

	/**
	 * Shows a 60-to-0 countdown on btnCode. Ticks 60 to 1 dim it to half alpha, disable it and
	 * show the number, and tick 0 re-enables it with the original label.
	 */
	public void getYZM(Button btn) {
		showWaitMinutes(new Handler() {
			@SuppressLint("NewApi")
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// Tick 0 restores the text and enables the button but leaves alpha at 0.5.
				if (msg.what > 0 && msg.what <= 60) {
					btnCode.setVisibility(View.VISIBLE);
					btnCode.setAlpha(0.5f);
					btnCode.setText(msg.what + "");
					btnCode.setEnabled(false);
				} else if (msg.what == 0) {
					btnCode.setText("获取验证码");
					btnCode.setEnabled(true);
				}
			};
		});
	}

	private void showWaitMinutes(final Handler handler) {
		new Thread() {
			public void run() {
				if (mAlive) {
					// Sends up to 61 messages, 60 down to 0, one per second from a worker thread.
					// If mAlive turns false the loop ends early and tick 0 never arrives, so the
					// button stays disabled. An interrupt only cuts one sleep short.
					for (int i = 60; i >= 0 && mAlive; i--) {
						android.os.Message msg = new android.os.Message();
						msg.what = i;
						handler.sendMessage(msg);
						try {
							sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}.start();
	}
}
