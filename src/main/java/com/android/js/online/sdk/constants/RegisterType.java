/*
 * String tags naming how a registration succeeded.
 */
package com.android.js.online.sdk.constants;

/**
 * 注册成功的类型
 */
public interface RegisterType {
    String ACCOUNT = "account";//账号注册
    String PASSWORD_FAST = "password_fast";//快速登陆
    String PHONE = "phone";//手机常规注册

}
