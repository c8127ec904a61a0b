package com.ixnonex.tvpay;

import com.ixnonex.location.Location;

/**
 * Callbacks the SDK makes to the host for init, login, binding, sharing, payment and balance
 * events.
 */
public interface TvPayListener
{
    /**
     * 初始化完成时回调
     */
    void onSDKInitialize();
    void returnRepsonseRedMoney(final String result);
    
    void sendAddress(final Location location);

    /**
     * SDK初始化成功时回调
     */
    void onSDKInitSuccess();
    void shareToWxSuccess();
    
    /**
     * SDK初始化失败时回调
     */
    void onSDKInitFailed();
    
    /**
     * 登录成功时回调
     */
    void onLoginSuccess(final LoginAccount result);
    
    void onExitSDK();
    
    void onExitPay();
    
    void onExitBind();
    void SDKAccountLogin();
    
    void TouristLogin();
    
    void WxLogin();
    /**
     * 登录失败时回调
     */
    void onLoginFailed();
    
    /**
     * 支付返回回调
     * @param iResult 支付状态 true - 成功  false - 失败
     * @param id 支付项编号
     * @param name 支付项名称
     * @param price 支付项单价
     * @param num 支付项数量
     */
    void onPayResult(final Boolean iResult, final int id, final String name, final String price, final String num);
    
    /**
     * 余额更新时回调，通过接口可获取当前余额
     */
    void onBalanceUpdated(int result);
    
    void getIxnonexInfo(final IxnonexAccount result);
    void BindSuccess();
    
    void getIxnonexGestureInfo(String uid, String type, String tag);
}
