/*
 * Attaches a phone number and password to the account using an SMS code. The code button validates
 * the number with Utils.checkNumber and gates taps with Utils.isClick. It then starts a 60-second
 * countdown on the handler and requests a code. The confirm button validates number, code and
 * password, then calls bindPhone. A successful bind saves the credentials, calls IsBind and
 * valrovoLoginSuccess on IxnoNexCommon, and removes both this screen and AccountLoginActivity by
 * class name. The countdown lives in the second field and handler message 100, which onDestroy
 * removes.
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class BindPhoneActivity extends Activity {
	private EditText etPhoneNumber;
	private EditText etCode;
	private EditText etPassword;
	private Button btnCode;
	private Button btnSure;
	private ImageView ivBack;
	/**
	 * Seconds left in the countdown; decremented by message 100 and reset to 60 when the countdown
	 * ends.
	 */
	private int second=60;
	private boolean mAlive=true;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone_number);
		hideBottomUIMenu();
		etPhoneNumber=(EditText) findViewById(R.id.et_phone_number);
		etCode=(EditText) findViewById(R.id.et_code_number);
		etPassword=(EditText) findViewById(R.id.et_password_number);
		btnCode=(Button) findViewById(R.id.btn_get_code);
		btnSure=(Button) findViewById(R.id.btn_sure);
		ivBack=(ImageView) findViewById(R.id.iv_back);
		IxnoNexCommon.getInstance().addActivity(this);
		btnCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An invalid number shows toast 1 and sends nothing; when Utils.isClick returns
				// false the tap does nothing at all.
				if (!Utils.checkNumber(BindPhoneActivity.this, etPhoneNumber.getText().toString().trim())) {   //进行电话号码验证
					handler.sendEmptyMessage(1);
				}else if(Utils.isClick()){
					// The first tick is posted before the request, so the label changes to "59"
					// after one second whatever the request outcome.
					handler.sendEmptyMessageDelayed(100, 1000);
					getCodeMore();
				}
			}
		});
		
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// All three fields are trimmed. Checks run in the order number, code (at least 4
				// characters), then password (at least 6), and only the first failure is shown.
				String number=etPhoneNumber.getText().toString().trim();
				String code=etCode.getText().toString().trim();
				String password=etPassword.getText().toString().trim();
				if (!Utils.checkNumber(BindPhoneActivity.this, number)) {   //进行电话号码验证
					handler.sendEmptyMessage(1);
				}else if(code.length()<4){
					handler.sendEmptyMessage(2);
				}else if(password.length()<6){
					handler.sendEmptyMessage(3);
				}else{
					bindPhone(number,code,password);
				}
			}
		});
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back arrow and the system back key both finish the screen and call
				// onExitBind.
				finish();
				IxnoNexCommon.getInstance().onExitBind();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// finish() is followed by super.onBackPressed(), which also finishes the activity;
		// onExitBind is called once per press.
		finish();
		IxnoNexCommon.getInstance().onExitBind();
		super.onBackPressed();
	}
	
	protected void hideBottomUIMenu() {  
	       if(Build.VERSION.SDK_INT>11 && Build.VERSION.SDK_INT<19) { // lower api    
	          getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);   
	         }else if(Build.VERSION.SDK_INT>=19){  
	         //for new api versions.    
	         View decorView = getWindow().getDecorView();    
	         int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;     
	         decorView.setSystemUiVisibility(uiOptions);    
	         }   
	   }  
	/**
	 * Codes 1 to 3 are validation toasts; 100 is one countdown tick.
	 */
	private Handler handler = new Handler() {  
        public void handleMessage(Message msg) {   
            switch (msg.what) {  
            	case 1:
            		Toast.makeText(BindPhoneActivity.this, "手机号输入有误,请重新输入",Toast.LENGTH_SHORT).show();
            		break;
            	case 2:
            		Toast.makeText(BindPhoneActivity.this, "验证码输入有误,请重新输入",Toast.LENGTH_SHORT).show();
            		break;
            	case 3:
            		Toast.makeText(BindPhoneActivity.this, "密码输入有误,请重新输入",Toast.LENGTH_SHORT).show();
            		break;
            	case 100:
            		// Trace from 60: each tick decrements first, so the label shows 59 down to 2
            		// seconds. The tick that reaches 1 restores the button text and resets second
            		// to 60 without scheduling another, about 59 seconds after the tap.
            		second--;
    				if (second > 1) {
    					btnCode.setText(second + " 秒");
    					handler.sendEmptyMessageDelayed(100, 1000);
    				}else{
    					btnCode.setText("获取验证码");
						second=60;
    				}
    				break;
            }  
        }  
	};
	
	/**
	 * The parameters are final so the anonymous callback sends the trimmed, validated values
	 * captured at click time.
	 */
	public void bindPhone(final String number,final String code,final String password){
		GSRequestTool.startRequest(this, new GSRequestInterface() {
			
			@Override
			public void onRequestFinish(Object obj) {
				if(obj instanceof JSONObject){
					String userId = null;
					String userGold = null;
					String type = null;
					try {
						// As on the login screen, a missing or non-int user_id, gold or type
						// throws, and then nothing is saved and no success is reported.
						userId = String.valueOf(((JSONObject)obj).getInt("user_id"));
						userGold = String.valueOf(((JSONObject)obj).getInt("gold"));
						type = String.valueOf(((JSONObject)obj).getInt("type"));
						Log.i("返回的内容", userId+"-"+userGold+"-"+type);
						GSPreferenceTool.putString(BindPhoneActivity.this, "account", number);
						GSPreferenceTool.putString(BindPhoneActivity.this, "password", password);
						IxnonexAccount ixnonexAccount=new IxnonexAccount(userId, userGold, number, type);
						GSPreferenceTool.putString(BindPhoneActivity.this, "accounttype", "account");
						IxnoNexCommon.getInstance().setAccountType("account");
						// IsBind runs before valrovoLoginSuccess, and both screens are removed by
						// class name only after success is reported.
						IxnoNexCommon.getInstance().IsBind();
						IxnoNexCommon.getInstance().valrovoLoginSuccess(ixnonexAccount, "0");
						IxnoNexCommon.getInstance().deleteActivity(AccountLoginActivity.class.getName());
						IxnoNexCommon.getInstance().deleteActivity(BindPhoneActivity.class.getName());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onRequestFailed(String msg) {
				Log.i("登录失败", msg+"");
				Toast.makeText(BindPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
				IxnoNexCommon.getInstance().onLoginFailed();
				String error="1006";
				GSErrorTool.sendError(error, BindPhoneActivity.this);
			}
			
			@Override
			public String onRequestStart() {
				Map<String, String> map=new HashMap<String, String>();
				map.put("phonenumber", number);
				map.put("code", code);
				map.put("password", password);
				return NetWorkUrlTool.initUrl(BindPhoneActivity.this, "user/bindPhonenumber?", map);
			}
			
			@Override
			public boolean getActivityRunnable() {
				return mAlive;
			}
		});
	}
	
	/**
	 * Sends the number currently in the field, read untrimmed when the request starts, even though
	 * the click handler validated the trimmed text.
	 */
	private void getCodeMore() {
		GSRequestTool.startRequest(this, new GSRequestInterface() {
			 
			@Override
			public void onRequestFinish(Object obj) {
				// A Boolean result says whether the code was sent. True shows a please-wait toast,
				// false asks the user to check the number, and other result types are ignored. The
				// countdown keeps running either way.
				if(obj instanceof Boolean){
					boolean b=(Boolean) obj;
					if(b){
						Toast.makeText(BindPhoneActivity.this, "正在获取验证码,请稍后", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(BindPhoneActivity.this, "获取验证码失败,请检查手机号是否有误", Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			@Override
			public void onRequestFailed(String msg) {
				Toast.makeText(BindPhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public String onRequestStart() {
				Map<String, String> map=new HashMap<String, String>();
				map.put("phonenumber", etPhoneNumber.getText().toString());
				return NetWorkUrlTool.initUrl(BindPhoneActivity.this, "user/sendBindCode?", map);
			}
			
			@Override
			public boolean getActivityRunnable() {
				return mAlive;
			}
		});
	}
	
	/**
	 * Removing message 100 ends the countdown chain, because each tick schedules the next one;
	 * pending validation toasts are left in the queue.
	 */
	protected void onDestroy() {
		super.onDestroy();
		mAlive=false;
		handler.removeMessages(100);
		IxnoNexCommon.getInstance().onExitSdk();
	}
}
