/*
 * Account-and-password login page inside the login container. The layout is inflated in getParent,
 * and views and listeners are bound in onCreate before the request manager is created. Each
 * onResume reports a login_show action, so it relies on onCreate having run first. The back and
 * forgot-password links ask the parent to switch pages. The enter button sends the login and
 * passes a successful reply to the parent's response handler, along with the parent's child
 * callback.
 */
package com.zalrinex.sdk.s.app.login.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.sdk.framework.http.HttpCallBack;
import com.zalrinex.sdk.framework.utils.CommonUtil;
import com.zalrinex.sdk.s.core.http.RequsetManager;
import com.zalrinex.sdk.s.core.view.BaseTagView;

//帐号登录界面: 帐号和密码登录, 忘记密码
public class LoginByAccount extends BaseTagView {

	private RelativeLayout login_account_back;
	private EditText login_account_name_input, login_account_pwd_input;
	private Button login_account_entergame;
	private TextView login_account_forgetpwd;
	private RequsetManager requestManager;
	/**
	 * Parent container that switches pages and supplies the response handler and the result
	 * callback.
	 */
	private LoginContent father;

	public LoginByAccount(Activity activity, String lable, LoginContent father) {
		super(activity, lable);
		this.father = father;
	}

	@Override
	protected View getParent() {
		return inflate(getResourcesID("maya_login_account", "layout"));
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		initViews();
		// Created here, so onResume, which uses it, must not run before onCreate.
		requestManager = new RequsetManager(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		requestManager.submitSdkAction("login_show");
	}

	private void initViews() {
		login_account_back = (RelativeLayout) findViewById(getResourcesID("login_account_back", "id"));
		login_account_name_input = (EditText) findViewById(getResourcesID("login_account_name_input", "id"));
		login_account_pwd_input = (EditText) findViewById(getResourcesID("login_account_pwd_input", "id"));
		login_account_entergame = (Button) findViewById(getResourcesID("login_account_entergame", "id"));
		login_account_forgetpwd = (TextView) findViewById(getResourcesID("login_account_forgetpwd", "id"));
		login_account_back.setOnClickListener(new BackListener());
		login_account_forgetpwd.setOnClickListener(new ForgetPwdListener());
		login_account_entergame.setOnClickListener(new EnterGameListener());
	}

	//返回登录首页
	class BackListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			father.swtichToLoginHome();
		}
	}

	//切换至忘记密码
	class ForgetPwdListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			father.swtichToForgetPwd();
		}
	}

	//进入游戏
	class EnterGameListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Repeated taps within the quick-click window are dropped.
			if (isQuickClick()) {
				return;
			}
			String name = login_account_name_input.getText().toString().trim();
			final String pwd = login_account_pwd_input.getText().toString().trim();
			// Both fields are trimmed first, so input made only of spaces also shows the missing
			// name or password toast.
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
				showToast(CommonUtil.getStringByName("maya_tips_login_no_name_or_pwd", getActivity()));
				return;
			}
			// Disabled until a reply arrives, so no second login starts in the meantime. Each of
			// the three result paths below enables it again.
			login_account_entergame.setEnabled(false);
			requestManager.requestLoginS(name, pwd, new HttpCallBack() {
				@Override
				public void onSuccess(String content) {
					father.getResponse().handleRepContent(content, new HttpCallBack() {
						@Override
						public void onSuccess(String content) {
							// The password read from the field is passed on with the unwrapped
							// reply, and the button is re-enabled only after the handler returns.
							father.getResponse().handleLoginSuccess(content, pwd, false, false, father.getChildCallBack());
							login_account_entergame.setEnabled(true);
						}

						@Override
						public void onFail(int errorCode, String result) {
							showToast(result);
							login_account_entergame.setEnabled(true);
						}
					});
				}

				@Override
				public void onFail(int errorCode, String result) {
					showToast(result);
					login_account_entergame.setEnabled(true);
				}
			}, true, "");
		}
	}
}
