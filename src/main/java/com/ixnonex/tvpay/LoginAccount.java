package com.ixnonex.tvpay;

/**
 * 登录结果(onLoginSuccess 的参数)
 */
public class LoginAccount {
}
