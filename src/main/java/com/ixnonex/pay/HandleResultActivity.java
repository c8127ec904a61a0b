/*
 * Waiting screen shown while a payment result is pending; it publishes itself in statActivity so
 * GSYJActivity can finish it, and clears the field in onDestroy.
 */
package com.ixnonex.pay;

import android.os.Bundle;
import android.widget.TextView;

import com.valrovo.mahjong.jdz.R;

public class HandleResultActivity extends GSYJActivity{	
	public static HandleResultActivity statActivity = null;
	
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allpay_result);
	    String type  = getIntent().getStringExtra("type");
		TextView change = (TextView)findViewById(R.id.change_content);
		// The type extra must be present, because a null type makes equals throw here.
		if(type.equals("card"))
		change.setText("若长时间未返回到账信息,请核实卡密等信息重新提交,或关闭页面返回游戏查看。");
		statActivity = this;
	}
    
    protected void onDestroy(){
      super.onDestroy();
      statActivity = null;
    }

}
