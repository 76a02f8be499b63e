/*
 * Hosts the login dialog's content area, a FrameLayout that shows one of six child login screens
 * at a time. Each child gets this object as its parent and calls the swtich* methods to move
 * between screens. Children also call getResponse for one shared ResponseManager and pass
 * getChildCallBack on to report their results. On success that callback forwards the result to the
 * caller's callback and closes the dialog. The first screen shown depends on the login state saved
 * by SdkConfigManager.
 */
package com.zalrinex.sdk.s.app.login.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.zalrinex.sdk.framework.interfaces.SdkResultCallback;
import com.zalrinex.sdk.framework.user.AccountManager;
import com.zalrinex.sdk.framework.user.UserInfoBean;
import com.zalrinex.sdk.framework.utils.CommonUtil;
import com.zalrinex.sdk.s.app.login.LoginDialog;
import com.zalrinex.sdk.s.core.http.ResponseManager;
import com.zalrinex.sdk.s.core.model.SdkConfigManager;
import com.zalrinex.sdk.s.core.view.BaseTagView;

import java.util.List;

public class LoginContent extends BaseTagView{
	
	private LoginHome loginHome;
	private LoginByPhone loginByPhone;
	private LoginByAccount loginBySDKAccount;
	private LoginByRegister loginByRegister;
	private LoginSwitchAccount loginSwitchAccount;
	private LoginByForgetPwd loginByForgetPwd;
	private ResponseManager responseManager;
	
	private FrameLayout content;
	
	private LoginDialog fatherDialog;
	private SdkResultCallback loginCallback;
	/**
	 * Given to the children. Success forwards the result to the outer callback and then dismisses
	 * the dialog. Failure is forwarded but leaves the dialog open. Cancel is ignored.
	 */
	private SdkResultCallback loginCallback4Child = new SdkResultCallback() {
		
		@Override
		public void onSuccess(Bundle result) {
			getCallBack().onSuccess(result);
			closeLoginDialog();
		}
		
		@Override
		public void onFail(String msg) {
			getCallBack().onFail(msg);
		}
		
		@Override
		public void onCancel(String msg) {
			
		}
	};
	/**
	 * fatherDialog may be null; closeLoginDialog checks for that before dismissing.
	 */
	public LoginContent(Activity activity, String lable,LoginDialog fatherDialog,SdkResultCallback callback) {
		super(activity, lable);
		this.fatherDialog = fatherDialog;
		this.loginCallback = callback;
	}

	@Override
	protected View getParent() {
		return inflate(CommonUtil.getResourcesID("maya_login_content", "layout", getActivity()));
	}
	@Override
	protected void onCreate() {
		super.onCreate();
		initViews();
	}
	
	/**
	 * All six child screens are created once here and reused on every switch. The first screen is
	 * the switch-account view when a saved account is found, otherwise the home view.
	 */
	private void initViews() {
		content = (FrameLayout) findViewById(CommonUtil.getResourcesID("content", "id", getActivity()));
		loginHome=new LoginHome(getActivity(), "用户登录", this);
		loginBySDKAccount=new LoginByAccount(getActivity(), "帐号登录", this);
		loginByRegister=new LoginByRegister(getActivity(), "用户注册", this);
		loginSwitchAccount=new LoginSwitchAccount(getActivity(), "切换帐号", this);
		loginByForgetPwd=new LoginByForgetPwd(getActivity(),"忘记密码",this);
		loginByPhone=new LoginByPhone(getActivity(),"手机快速登陆",this);
		if (hasAccountExits()) {
			switchToTab(loginSwitchAccount);
		}else {
			switchToTab(loginHome);
		}
	}
	/**
	 * True only if a token is stored and either the stored name and password are both non-empty or
	 * the account file has at least one entry. For example, token set, empty name and two file
	 * accounts gives true; with no token it is false whatever the file holds.
	 */
	private boolean hasAccountExits() {
		String uName = SdkConfigManager.getUserVname(getActivity());
		String pwd = SdkConfigManager.getUserPassword(getActivity());
		String token = SdkConfigManager.getUserToken(getActivity());
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		if (!TextUtils.isEmpty(uName)&&!TextUtils.isEmpty(pwd)) {
			return true;
		}
		List<UserInfoBean> list=new AccountManager(getActivity()).getAccountsFromFile(getActivity());
		if (list==null||list.size()==0) {
			return false;
		}
		return list.size()>0;
	}
	
	//切换View
	private void switchToTab(BaseTagView view) {
		content.removeAllViews();
		content.addView(view.getContentView());
		view.onResume();
	}
	//切换至登录首页
	public void swtichToLoginHome() {
		switchToTab(loginHome);
	}
	//切换至账号登录
	public void swtichToAccount() {
		switchToTab(loginBySDKAccount);
	}
	//切换至手机注册
	public void swtichToPhoneRegister() {
		switchToTab(loginByRegister);
	}
	//切换至ID注册
	public void swtichToNameRegister() {
		switchToTab(loginByRegister);
	}
	//切换至手机秒登
	public void MobilePhoneFastLogin(){
		switchToTab(loginByPhone);
	}
	//切换至忘记密码
	public void swtichToForgetPwd(){
		switchToTab(loginByForgetPwd);
	}
	//关闭登录界面
	public void closeLoginDialog() {
		if (fatherDialog!=null&&fatherDialog.isShowing()) {
			fatherDialog.dismiss();
		}
	}
	
	/**
	 * Created on first use and then reused, so every child screen shares one ResponseManager
	 * instance.
	 */
	public ResponseManager getResponse(){
		if (responseManager == null) {
			responseManager = new ResponseManager(getActivity());
		}
		return responseManager;
	}
	
	public SdkResultCallback getCallBack(){
		return loginCallback;
	}
	
	public SdkResultCallback getChildCallBack(){
		return loginCallback4Child;
	}
}
