/*
 * Quick re-login screen that shows one remembered account and logs it in with a single "enter
 * game" tap. The account comes from stored preferences or the last entry of the account file. A
 * popup lists file and visitor accounts so another can be picked. The userName, vserName and
 * password fields hold the current pick: initAccountData and the popup write them, and ToEnterGame
 * reads them. A non-empty password leads to password login, an empty one to token login. Server
 * replies go through the parent's shared ResponseManager and then its child callback.
 */
package com.zalrinex.sdk.s.app.login.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.sdk.framework.http.HttpCallBack;
import com.zalrinex.sdk.framework.user.AccountManager;
import com.zalrinex.sdk.framework.user.UserInfoBean;
import com.zalrinex.sdk.framework.utils.CommonUtil;
import com.zalrinex.sdk.s.app.login.model.AccountPopAdapter;
import com.zalrinex.sdk.s.core.http.RequsetManager;
import com.zalrinex.sdk.s.core.model.SdkConfigManager;
import com.zalrinex.sdk.s.core.utils.SLogUtil;
import com.zalrinex.sdk.s.core.view.BaseTagView;

import java.util.ArrayList;
import java.util.List;

//切换账号界面
public class LoginSwitchAccount extends BaseTagView {
	
	private Button login_home_second_enterGame;
	private ImageView login_home_second_select_account,login_home_second_logo;
	private RelativeLayout login_home_second_input,login_home_second_rl;
	private EditText login_home_second_loginphnumber;
	private PopupWindow accountSelectPop;
	private List<UserInfoBean> accountList;
	private AccountPopAdapter accountAdapter;
	private RequsetManager requestManager;
	private boolean isShowPwd=false;
	/**
	 * Cleared inside initAccountData, so account data is loaded only on the first resume. Later
	 * resumes keep whatever account is currently selected.
	 */
	private boolean isFisrtStart = true;
	/**
	 * These three fields are the selected account. An empty password makes ToEnterGame use token
	 * login instead of password login.
	 */
	private String password="";
	private String userName="";
	private String vserName="";
	private LoginContent father;
	private TextView maya_login_home_second_tv;
	
	public LoginSwitchAccount(Activity activity, String lable,LoginContent father) {
		super(activity, lable);
		this.father=father;
	}

	@Override
	protected View getParent() {
		return inflate(getResourcesID("maya_login_switch", "layout"));
	}
	
	@Override
	protected void onCreate() {
		super.onCreate();
		initViews();
		requestManager =new RequsetManager(getActivity());
	}
	@Override
	public void onResume() {
		super.onResume();
		if (isFisrtStart) {
			// On a first resume with no account found, initAccountData has already switched to the
			// home screen, so the show action is not reported.
			if (initAccountData()) {
				requestManager.submitSdkAction("login_show_switch");
			}
		}else{
			requestManager.submitSdkAction("login_show_switch");
		}
	}
	//初始化View
	private void initViews(){
		maya_login_home_second_tv = (TextView) findViewById(getResourcesID("maya_login_home_second_tv", "id"));
		login_home_second_logo=(ImageView) findViewById(getResourcesID("login_home_second_logo", "id"));
		login_home_second_select_account=(ImageView) findViewById(getResourcesID("login_home_second_select_account", "id"));	
		login_home_second_loginphnumber = (EditText) findViewById((getResourcesID("login_home_second_loginphnumber", "id")));
		login_home_second_enterGame = (Button) findViewById((getResourcesID("login_home_second_enterGame", "id")));
		login_home_second_rl=(RelativeLayout) findViewById(getResourcesID("login_home_second_rl", "id"));
		login_home_second_input=(RelativeLayout) findViewById(getResourcesID("login_home_second_input", "id"));
		
		if (SdkConfigManager.getSkinLgoinLogoDisplay(getActivity())) {
			String downloadUrl = SdkConfigManager.getSkinLgoinLogo(getActivity());
			requestLoginLogoBitmap(login_home_second_logo, downloadUrl);
		}else{
			login_home_second_logo.setVisibility(View.GONE);
		}
		
		login_home_second_logo.setOnClickListener(new ToLogoListener());
		login_home_second_enterGame.setOnClickListener(new ToEnterGame());
		login_home_second_rl.setOnClickListener(new ToOtherAccountListener());
		login_home_second_select_account.setOnClickListener(new selectAccountListener());
	}
	//填充数据
	private boolean initAccountData(){
		isFisrtStart = false;
		vserName = SdkConfigManager.getUserVname(getActivity());
		userName = SdkConfigManager.getUserName(getActivity());
		password = SdkConfigManager.getUserPassword(getActivity());
		if(userName.equals("")){
			accountList = new AccountManager(getActivity()).getAccountsFromFile(getActivity());
			if(accountList == null || accountList.size() == 0){
				if (father == null) {
					SLogUtil.e("loginMain is null");
				}else{
					father.swtichToLoginHome();
				}
				return false;
			}
			if(accountList.size()>0){
				userName = accountList.get(accountList.size()-1).getUname();
				vserName = accountList.get(accountList.size()-1).getVname();
				password = accountList.get(accountList.size()-1).getPwd();
				login_home_second_loginphnumber.setText(vserName);
				// Places the cursor after the name.
				login_home_second_loginphnumber.setSelection(vserName.length());
			}else{
				return false;
			}
		}else{
			login_home_second_loginphnumber.setText(vserName);
			login_home_second_loginphnumber.setSelection(vserName.length());
		}
		return true;
	}
	//初始化选择账号的Pop
	private void initPopWindows(){
		// The list is the account-file entries followed by the visitor-file entries. It is read
		// only when the popup is first built on an arrow tap; later taps reuse this popup, so the
		// list is not reread.
		accountList = new AccountManager(getActivity()).getAccountsFromFile(getActivity());
		List<UserInfoBean> visitorBeans =new AccountManager(getActivity()).getAccountsFromVisitorFile(getActivity());
		if (accountList==null) {
			accountList = new ArrayList<UserInfoBean>();
		}
		if(visitorBeans !=null){
			accountList.addAll(visitorBeans);
		}
		ListView listView = new ListView(getActivity());
		listView.setCacheColorHint(Color.WHITE);
		listView.setFocusable(false);
		listView.setDivider(null);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Picking a row closes the popup and replaces the shown name and all three account
				// fields. A row with an empty password therefore leads to token login.
				if (accountSelectPop!=null) {
					accountSelectPop.dismiss();
				}
				login_home_second_loginphnumber.setText(accountList.get(position).getVname());
				password = accountList.get(position).getPwd();
				userName = accountList.get(position).getUname();
				vserName = accountList.get(position).getVname();
			}
		});
		// The popup takes the input row's width as it is when the popup is built, and its height
		// wraps the list.
		accountSelectPop=new PopupWindow(listView, login_home_second_input.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable with a background set, so a tap outside the popup closes
		// it.
		accountSelectPop.setFocusable(true);
		accountSelectPop.setOutsideTouchable(true);
		accountSelectPop.setBackgroundDrawable(getActivity().getResources().getDrawable(getResourcesID("maya_sdk_listview_pop_bg", "drawable")));
		accountAdapter=new AccountPopAdapter(getActivity(), accountList);
		listView.setAdapter(accountAdapter);
		accountAdapter.notifyDataSetChanged();
	}
	//账号登录
	public void LoginByAccount(final String userName,final String password) {
		requestManager.requestLoginS(userName, password, new HttpCallBack() {
			@Override
			public void onSuccess(String content) {
				father.getResponse().handleRepContent(content, new HttpCallBack() {
					@Override
					public void onSuccess(String content) {
						father.getResponse().handleLoginSuccess(content, password,
								false,false,father.getChildCallBack());
						login_home_second_enterGame.setEnabled(true);
					}
					@Override
					public void onFail(int errorCode, String result) {
						showToast(result);
						login_home_second_enterGame.setEnabled(true);
					}
				});
			}
			@Override
			public void onFail(int errorCode, String result) {
				login_home_second_enterGame.setEnabled(true);
				showToast(result);
			}
		},true,"");
	}
	//手机秒登
	public void LoginByPhone(final String uame,final String vname,final String phone) {
		// The token is read from preferences using the phone argument as its key; ToEnterGame
		// passes the display name. With no token, the button is re-enabled and the method returns
		// without a message.
		String token = SdkConfigManager.getStringData(getActivity(), phone, "");
		if (TextUtils.isEmpty(token)) {
			login_home_second_enterGame.setEnabled(true);
			return;
		}
		requestManager.requestAccessTokenLogin(uame, vname, token, new HttpCallBack() {
			@Override
			public void onSuccess(String content) {
				father.getResponse().handleRepContent(content, new HttpCallBack() {
					@Override
					public void onSuccess(String content) {
						// Passes the password field rather than a parameter of this method; on
						// this path that field is normally empty.
						father.getResponse().handleLoginSuccess(content, password,
								true,false,father.getChildCallBack());
						login_home_second_enterGame.setEnabled(true);
					}
					@Override
					public void onFail(int errorCode, String result) {
						login_home_second_enterGame.setEnabled(true);
						showToast(result);
					}
				});
			}
			@Override
			public void onFail(int errorCode, String result) {
				login_home_second_enterGame.setEnabled(true);
				showToast(result);
			}
		},true,"");
	}
	//切换至账号登录
	class ToStarjoysLoginListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			father.swtichToAccount();
		}
	}
	//Logo点击事件
	class ToLogoListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			//监听logo图标点击事件，暂不使用
		}
	}
	//切换至登录首页
	class ToOtherAccountListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			father.swtichToLoginHome();
		}
	}
	//进入游戏
	class ToEnterGame implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// isQuickClick drops repeated taps so two logins are not started at once.
			if (isQuickClick()) {
				return;
			}
			// The name sent for password login is the text box content, which the user may have
			// edited. Token login uses only the stored fields.
			String loginName=login_home_second_loginphnumber.getText().toString().trim();
			final String pwd=password.trim();
			final String vname=vserName.trim();
			final String uname=userName.trim();

			if (TextUtils.isEmpty(loginName)) {
				showToast(CommonUtil.getStringByName("maya_tips_login_no_name", getActivity()));
				return;
			}
			// Stays disabled until a callback or the missing-token return in LoginByPhone
			// re-enables it.
			login_home_second_enterGame.setEnabled(false);
			if(TextUtils.isEmpty(pwd)){
				LoginByPhone(uname,vname,vname);
			}
			else{
				LoginByAccount(loginName, pwd);
			}
		}
	}
	//点击选择帐号事件
	class selectAccountListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if (isQuickClick()) {
				return;
			}
			// The first tap builds the popup and shows it under the input row. Later taps toggle
			// it between shown and dismissed.
			if (accountSelectPop != null) {
				if(!accountSelectPop.isShowing()){
					accountSelectPop.showAsDropDown(login_home_second_input);
				}
				else{
					accountSelectPop.dismiss();
				}
			} else {
				initPopWindows();
				if(!accountSelectPop.isShowing()){
					accountSelectPop.showAsDropDown(login_home_second_input);
				}
				else{
					accountSelectPop.dismiss();
				}
			}
		}	
	}
}
