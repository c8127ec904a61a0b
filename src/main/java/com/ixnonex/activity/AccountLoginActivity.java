/*
 * Runs the phone-number-and-password login screen. onCreate binds the views, hides the navigation
 * bar, registers the screen with the IxnoNexCommon singleton and wires the click listeners. The
 * confirm button checks only input lengths. On failure it posts an error code to the handler,
 * which shows a toast; otherwise it calls accountLogin. accountLogin gives GSRequestTool a
 * callback that builds the request URL, reports mAlive, and on a JSON reply saves the credentials
 * and account type before reporting success to IxnoNexCommon. Register, password recovery and
 * WeChat login are handed to other activities or to WxLogin.
 */
package com.ixnonex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.ixnonex.tvpay.IxnoNexCommon;
import com.ixnonex.tvpay.IxnonexAccount;
import com.ixnonex.utils.NetWorkUrlTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class AccountLoginActivity extends Activity {
	private EditText etPhoneNumber;
	private EditText etPassword;
	private Button btnSure;
	private Button btnRegister;
	private Button btnFindPassword;
	private ImageView ivBack;
	private ImageView ivWeChat;
	/**
	 * Cleared in onDestroy and reported to GSRequestTool through getActivityRunnable in
	 * accountLogin's callback; starts true so a request made right after creation reports the
	 * screen as alive.
	 */
	private boolean mAlive=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_mobilelogin);
		hideBottomUIMenu();
		etPhoneNumber=(EditText) findViewById(R.id.et_phone_number);
		etPassword=(EditText) findViewById(R.id.et_password_number);
		btnSure=(Button) findViewById(R.id.btn_sure);
		btnRegister=(Button) findViewById(R.id.btn_register);
		btnFindPassword=(Button) findViewById(R.id.btn_find);
		ivBack=(ImageView) findViewById(R.id.iv_back);
		ivWeChat=(ImageView) findViewById(R.id.iv_wei_xin_login);
		// Paired with the deleteActivity calls using this class name, made after login succeeds
		// here or after a bind succeeds in BindPhoneActivity.
		IxnoNexCommon.getInstance().addActivity(this);
		setOnClick();
	}
	
	/**
	 * Both branches set the same single flag, so API 12 and later hide only the navigation bar; on
	 * API 11 and below nothing is changed.
	 */
	protected void hideBottomUIMenu() {  
		  
	       if(Build.VERSION.SDK_INT>11 && Build.VERSION.SDK_INT<19) {   
	          getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);   
	         }else if(Build.VERSION.SDK_INT>=19){  
	         //for new api versions.    
	         View decorView = getWindow().getDecorView();    
	         
	         int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;   
	         decorView.setSystemUiVisibility(uiOptions);    
	         }   
	   } 
	/**
	 * Message codes: 1 means the phone number is too short and 2 means the password is too short;
	 * any other code is ignored.
	 */
	private Handler handler = new Handler() {  
        public void handleMessage(Message msg) {   
            switch (msg.what) {  
            	case 1:
            		Toast.makeText(AccountLoginActivity.this, "手机号输入有误,请重新输入",Toast.LENGTH_SHORT).show();
            		break;
            	case 2:
            		Toast.makeText(AccountLoginActivity.this, "密码输入有误,请重新输入",Toast.LENGTH_SHORT).show();
            		break;
            }  
        }  
	};  
	private void setOnClick(){
		btnRegister.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(AccountLoginActivity.this,RegisterActivity.class);
				startActivity(intent);
			}
		});
		btnFindPassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(AccountLoginActivity.this,FindPasswordActivity.class);
				startActivity(intent);
			}
		});
		btnSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) { 
				// Only lengths are checked, on untrimmed text, so surrounding spaces count: the
				// number needs at least 11 characters and the password at least 6. The phone check
				// runs first, so when both are short only the phone toast appears.
				if(etPhoneNumber.getText().toString().length()<11){
					handler.sendEmptyMessage(1);
				}else if(etPassword.getText().toString().length()<6){
					handler.sendEmptyMessage(2);
				}else{
					accountLogin();
				}				
			}
		});
		
		ivWeChat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				weChatLogin();
			}
		});
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Builds a GSRequestInterface whose onRequestStart supplies the URL and whose finish and
	 * failure methods handle the reply.
	 */
	public void accountLogin(){
		GSRequestTool.startRequest(this, new GSRequestInterface() {
			
			@Override
			public boolean getActivityRunnable() {
				return mAlive;
			}
			
			@Override
			public void onRequestFinish(Object obj) {
				// Results that are not JSON are ignored. user_id, gold and type are read as ints
				// and turned into strings; if any key is missing or not an int, getInt throws, so
				// nothing is saved and no success is reported.
				if(obj instanceof JSONObject){
					String userId = null;
					String userGold = null;
					String type = null;
					try {
						userId = String.valueOf(((JSONObject)obj).getInt("user_id"));
						userGold = String.valueOf(((JSONObject)obj).getInt("gold"));
						type = String.valueOf(((JSONObject)obj).getInt("type"));
						Log.i("返回的内容", userId+"-"+userGold+"-"+type);
						// Preferences are written before valrovoLoginSuccess. The account type
						// "account" is set both in preferences and on IxnoNexCommon, so both hold
						// it by the time login is reported.
						GSPreferenceTool.putString(AccountLoginActivity.this, "account", etPhoneNumber.getText().toString());
						GSPreferenceTool.putString(AccountLoginActivity.this, "password", etPassword.getText().toString());
						IxnonexAccount ixnonexAccount=new IxnonexAccount(userId, userGold, etPhoneNumber.getText().toString(), type);
						GSPreferenceTool.putString(AccountLoginActivity.this, "accounttype", "account");
						IxnoNexCommon.getInstance().setAccountType("account");
						IxnoNexCommon.getInstance().valrovoLoginSuccess(ixnonexAccount, "0");
						IxnoNexCommon.getInstance().deleteActivity(AccountLoginActivity.class.getName());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onRequestFailed(String msg) {
				Log.i("登录失败", msg+"");
				Toast.makeText(AccountLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
				IxnoNexCommon.getInstance().onLoginFailed();
				String error="1006";
				GSErrorTool.sendError(error, AccountLoginActivity.this);
			}
			
			@Override
			public String onRequestStart() {
				Map<String, String> map=new HashMap<String, String>();
				map.put("phonenumber", etPhoneNumber.getText().toString());
				map.put("password", etPassword.getText().toString());
				return NetWorkUrlTool.initUrl(AccountLoginActivity.this, "v110/account/login?", map);
			}
		});
	}
	
	/**
	 * A new WxLogin is created on every tap; registToWechat is called before checkWXAppSupport.
	 */
	private void weChatLogin(){
		WxLogin login=new WxLogin(this);
		login.registToWechat();
		login.checkWXAppSupport();
	}
	/**
	 * mAlive is cleared after super.onDestroy, and onExitSdk is called on every destroy of this
	 * screen.
	 */
	protected void onDestroy() {
		super.onDestroy();
		mAlive=false;
		IxnoNexCommon.getInstance().onExitSdk();
	}	
}
