/*
 * Shows the pay-method screen and routes the user's choice. onCreate sets the layout and hides the
 * navigation bar. It then creates and registers the WechatMobile helper, builds the loading
 * dialog, passes it with this activity to AlipayMoblie, and wires the click handlers. The Alipay
 * button shows the dialog before requesting order info; AlipayMoblie later dismisses it and
 * finishes this activity. The WeChat button checks support and then sends its own request.
 */
package com.ixnonex.pay;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.valrovo.mahjong.jdz.R;

/**
 * 支付方式选择界面
 */

public class ChoosePayActivity extends Activity {
    private ImageView ivWeiXin;
    private ImageView ivZhiFuBao;
    private ImageView ivBack;
    private Dialog mDialog;
    //声明一个获取支付宝的支付请求类
    private AlipayMoblie mAlipayMoblie;
    private WechatMobile mWechatMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectgateway_last);
        hideBottomUIMenu();
        //创建微信支付
        mWechatMobile = new WechatMobile(this);
        //注册到微信
        mWechatMobile.registToWechat();
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivWeiXin = (ImageView) findViewById(R.id.iv_wei_xin_pay);
        ivZhiFuBao = (ImageView) findViewById(R.id.iv_zhi_fu_bao_pay);
        // The dialog must exist before AlipayMoblie is constructed, because that class keeps this
        // same instance to dismiss it.
        mDialog = DialogWaiting.createLoadingDialog(this, "加载中...");
        //声明支付宝支付
        mAlipayMoblie = new AlipayMoblie(ChoosePayActivity.this, mDialog);
        initListener();
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions =
                    //隐藏虚拟按键
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void initListener() {
        //用户点击返回按钮
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //点击支付（用户选择的微信支付）
        ivWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //检查是否支持微信支付
                mWechatMobile.checkWXAppSupport();
                //获取支付信息
                mWechatMobile.requeset();
            }
        });
        //点击支付（用户选择的支付宝）
        ivZhiFuBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before the request starts, and AlipayMoblie's finish or
                // failure callback closes it.
                if (mDialog != null) {
                    mDialog.show();
                }
                //获取支付信息
                mAlipayMoblie.getInfo();
            }
        });
    }
}
