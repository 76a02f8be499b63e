/*
 * Login home screen with three buttons that ask the parent LoginContent to switch to phone fast
 * login, registration or account login. A logo loaded from skin settings is shown or hidden. Each
 * time the screen becomes visible, it reports a "login_show_home" action through a RequsetManager
 * created in onCreate.
 */
package com.zalrinex.sdk.s.app.login.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.sdk.s.core.http.RequsetManager;
import com.zalrinex.sdk.s.core.model.SdkConfigManager;
import com.zalrinex.sdk.s.core.view.BaseTagView;

//登录首页
public class LoginHome extends BaseTagView{
	
	private Button login_home_phonelogin,login_home_quickregist,login_home_accountlogin;
	private ImageView login_home_logo;
	private RequsetManager requestManager;
	private TextView maya_login_new_home_tv;

	private LoginContent father;
	
	public LoginHome(Activity activity, String lable,LoginContent father) {
		super(activity, lable);
		this.father=father;
	}

	@Override
	protected View getParent() {
		return inflate(getResourcesID("maya_login_home", "layout"));
	}
	
	@Override
	protected void onCreate() {
		super.onCreate();
		initViews();
		// onResume uses this field, so it has to be set before the screen is first resumed.
		requestManager =new RequsetManager(getActivity());
	}
	@Override
	public void onResume() {
		super.onResume();
		// LoginContent calls onResume on every switch to this screen, so the action is reported
		// each time home is shown, not just once.
		requestManager.submitSdkAction("login_show_home");
	}
	/**
	 * 初始化View
	 */
	private void initViews(){
		maya_login_new_home_tv = (TextView) findViewById(getResourcesID("maya_login_new_home_tv", "id"));
		login_home_logo=(ImageView) findViewById(getResourcesID("login_home_logo", "id"));
		// This button is bound to id login_home_vlogin, and its click leads to the phone
		// fast-login screen.
		login_home_phonelogin=(Button) findViewById(getResourcesID("login_home_vlogin", "id"));
		login_home_quickregist=(Button) findViewById(getResourcesID("login_home_quickregist", "id"));
		login_home_accountlogin=(Button) findViewById(getResourcesID("login_home_accountlogin", "id"));
		// When skin settings enable the logo, it is requested from the configured address into the
		// image view. Otherwise both the logo and its text view are hidden.
		if (SdkConfigManager.getSkinLgoinLogoDisplay(getActivity())) {
			String downloadUrl = SdkConfigManager.getSkinLgoinLogo(getActivity());
			requestLoginLogoBitmap(login_home_logo, downloadUrl);
		}else{
			maya_login_new_home_tv.setVisibility(View.GONE);
			login_home_logo.setVisibility(View.GONE);
		}
		
		// The logo listener does nothing; it only attaches a click handler.
		login_home_logo.setOnClickListener(new ToLogoListener());
		login_home_phonelogin.setOnClickListener(new ToPhoneLoginListener());
		login_home_quickregist.setOnClickListener(new ToNameRegListener());
		login_home_accountlogin.setOnClickListener(new ToStarjoysLoginListener());
	}
	//切换至账号登录
	class ToStarjoysLoginListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			father.swtichToAccount();
		}
	}
	//点击Logo图标事件
	class ToLogoListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			//监听logo图标点击事件，暂不使用
		}
	}
	//切换至注册界面
	class ToNameRegListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			father.swtichToNameRegister();
		}
	}
	//切换至手机秒登界面
	class ToPhoneLoginListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			father.MobilePhoneFastLogin();
		}
	}
}
