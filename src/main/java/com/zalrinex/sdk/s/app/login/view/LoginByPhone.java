/*
 * Runs a phone-number and verification-code login screen. At setup it reads saved accounts from
 * AccountManager, keeps those with an empty password as phoneAccounts, and prefills the first
 * one's name into the phone field. A drop-down popup listing them is built on first use. The code
 * button requests a "quick_login" code under a countdown. The enter button sends phone and code,
 * runs the response through handleRepContent twice, then hands it to handleLoginSuccess with
 * loginMain's child callback.
 */
package com.zalrinex.sdk.s.app.login.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.zalrinex.sdk.framework.view.common.CountDownView;
import com.zalrinex.sdk.s.app.login.model.AccountPopAdapter;
import com.zalrinex.sdk.s.core.http.RequsetManager;
import com.zalrinex.sdk.s.core.utils.SLogUtil;
import com.zalrinex.sdk.s.core.view.BaseTagView;

import java.util.ArrayList;
import java.util.List;

public class LoginByPhone extends BaseTagView {

	private RelativeLayout login_phone_back;

	private RelativeLayout login_phone_phonenumber_rl;
	private EditText login_phone_phonenumber_input;
	private EditText login_phone_idcode_input;
	private ImageView login_phone_select_account;
	private Button login_phone_entergame;
	private ImageView login_phone_clear;
	private TextView login_phone_idcode_tv;

	private RequsetManager requestManager;
	private CountDownView countDown;

	/**
	 * Every account read from file; phoneAccounts keeps the subset without a password.
	 */
	private List<UserInfoBean> savedAccounts;

	/**
	 * Stays null until the select-account button is first clicked, which builds it.
	 */
	private PopupWindow accountSelectPop;
	private AccountPopAdapter accountAdapter;
	private LoginContent loginMain;

	/**
	 * Never null after initViews; both the popup adapter and the item click read this list.
	 */
	List<UserInfoBean> phoneAccounts;

	public LoginByPhone(Activity activity, String tag, LoginContent ucView) {
		super(activity, tag);
		this.loginMain = ucView;
	}

	@Override
	protected View getParent() {
		return inflate(CommonUtil.getResourcesID("maya_login_phone", "layout",
				getActivity()));
	}

	@Override
	protected void onCreate() {
		// requestManager is created after initViews and before onResume, which calls it.
		initViews();
		requestManager = new RequsetManager(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports "login_show_phone" each time this view resumes.
		requestManager.submitSdkAction("login_show_phone");
	}

	private void initViews() {
		login_phone_phonenumber_rl = (RelativeLayout) findViewById(CommonUtil
				.getResourcesID("login_phone_phonenumber_rl", "id",
						getActivity()));

		login_phone_back = (RelativeLayout) findViewById(CommonUtil
				.getResourcesID("login_phone_back", "id", getActivity()));
		login_phone_phonenumber_input = (EditText) findViewById(CommonUtil
				.getResourcesID("login_phone_phonenumber_input", "id",
						getActivity()));
		login_phone_idcode_input = (EditText) findViewById(CommonUtil
				.getResourcesID("login_phone_idcode_input", "id",
						getActivity()));
		login_phone_select_account = (ImageView) findViewById(CommonUtil
				.getResourcesID("login_phone_select_account", "id",
						getActivity()));
		login_phone_entergame = (Button) findViewById(CommonUtil
				.getResourcesID("login_phone_entergame", "id", getActivity()));
		login_phone_clear = (ImageView) findViewById(CommonUtil
				.getResourcesID("login_phone_clear", "id", getActivity()));
		login_phone_idcode_tv = (TextView) findViewById(CommonUtil
				.getResourcesID("login_phone_idcode_tv", "id", getActivity()));

		// The countdown is created only when the code label is visible at setup; GetCodeListener
		// starts and stops it.
		if (login_phone_idcode_tv.getVisibility() == View.VISIBLE
				&& countDown == null) {
			countDown = new CountDownView(login_phone_idcode_tv, 60,
					getActivity());
		}

		login_phone_phonenumber_input
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							// The clear icon is shown only while the phone field has focus.
							login_phone_clear.setVisibility(View.VISIBLE);
						} else {
							login_phone_clear.setVisibility(View.GONE);
						}
					}
				});

		login_phone_back.setOnClickListener(new LoginPhoneBackListener());
		login_phone_clear.setOnClickListener(new PhoneClearLisener());
		login_phone_entergame.setOnClickListener(new EnterGameLisener());
		login_phone_idcode_tv.setOnClickListener(new GetCodeListener());
		login_phone_select_account
				.setOnClickListener(new SelectMoreAccountListener());

		// 只保留没有密码的账号
		savedAccounts = new AccountManager(getActivity())
				.getAccountsFromFile(getActivity());
		// Built fresh on each initViews; if the file gives null it stays empty. For example saved
		// A with pwd "x" and B with an empty pwd give [B].
		phoneAccounts = new ArrayList<UserInfoBean>();
		if (savedAccounts != null) {
			for (int i = 0; i < savedAccounts.size(); i++) {
				if (TextUtils.isEmpty(savedAccounts.get(i).getPwd())) {
					phoneAccounts.add(savedAccounts.get(i));
				}
			}
		}

		// Prefills the first kept account's name; with the [B] example, B's vname appears in the
		// phone field.
		if (phoneAccounts != null && phoneAccounts.size() > 0) {
			login_phone_phonenumber_input.setText(phoneAccounts.get(0).getVname());
		}

	}

	// 点击选择更多账号监听
	class SelectMoreAccountListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (isQuickClick()) {
				return;
			}
			// Toggles the popup: shows it under the phone row if hidden and dismisses it if shown.
			// On the first click it is built, and since a new popup is not showing it opens.
			if (accountSelectPop != null) {
				if (!accountSelectPop.isShowing()) {
					accountSelectPop.showAsDropDown(login_phone_phonenumber_rl);
				} else {
					accountSelectPop.dismiss();
				}
			} else {
				initPopWindows();
				if (!accountSelectPop.isShowing()) {
					accountSelectPop.showAsDropDown(login_phone_phonenumber_rl);
				} else {
					accountSelectPop.dismiss();
				}
			}
		}
	}

	// 点击退出本页面
	class LoginPhoneBackListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Back always returns to the login home view.
			loginMain.swtichToLoginHome();
		}
	}

	class PhoneClearLisener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			login_phone_phonenumber_input.setText("");
		}

	}

	// 点击进入游戏
	class EnterGameLisener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String phone = login_phone_phonenumber_input.getText().toString()
					.trim();
			String vCode = login_phone_idcode_input.getText().toString().trim();
			// Passes the trimmed phone and code to the login request.
			LoginByPhone(phone, vCode);
		}
	}

	/**
	 * Checks the phone first and then the code, and the first empty one shows its toast and stops.
	 * The localized "maya_login_ing" string goes to requestPhoneLogin as tips.
	 */
	public void LoginByPhone(String phone, String code) {
		String tips = CommonUtil.getStringByName("maya_login_ing",
				getActivity());
		if (TextUtils.isEmpty(phone)) {
			showToast(CommonUtil.getStringByName(
					"maya_tips_login_no_phone_number", getActivity()));
			return;
		}
		if (TextUtils.isEmpty(code)) {
			showToast(CommonUtil.getStringByName(
					"maya_common_toast_vcode_is_null", getActivity()));
			return;
		}
		requestManager.requestPhoneLogin(phone, code, new HttpCallBack() {
			@Override
			public void onSuccess(String content) {
				loginMain.getResponse().handleRepContent(content,
						new HttpCallBack() {
							@Override
							public void onSuccess(String content) {
								// The content from the first handleRepContent success is passed
								// through handleRepContent again, and only the second success
								// reaches handleLoginSuccess; a failure at any level shows its
								// message.
								loginMain.getResponse().handleRepContent(
										content, new HttpCallBack() {

											@Override
											public void onSuccess(String content) {
												loginMain.getResponse()
														.handleLoginSuccess(
																content,
																"", true,
																false,loginMain.getChildCallBack());
											}

											@Override
											public void onFail(int errorCode,
													String message) {
												showToast(message);
											}
										});
							}

							@Override
							public void onFail(int errorCode, String message) {
								showToast(message);
							}
						});
			}

			@Override
			public void onFail(int code, String errorMsg) {
				showToast(errorMsg);
			}
		}, false, tips);
	}

	// 获取验证码
	class GetCodeListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			if (isQuickClick()) {
				return;
			}
			// The phone number is read without trimming, and only emptiness is checked before the
			// request.
			String phoneNum = login_phone_phonenumber_input.getText()
					.toString();
			if (TextUtils.isEmpty(phoneNum)) {
				showToast(CommonUtil.getStringByName("maya_common_input_phone",
						getActivity()));
			} else {
				CommonUtil.hideSystemKeyBoard(getActivity(), view);
				// The countdown starts before the request, and both failure callbacks stop it so a
				// new code can be requested.
				countDown.startCountDown();
				String type = "quick_login";
				requestManager.requestGetVcode(phoneNum, type, "",
						new HttpCallBack() {

							@Override
							public void onSuccess(String content) {
								SLogUtil.i("content:" + content);
								loginMain.getResponse().handleRepContent(
										content, new HttpCallBack() {

											@Override
											public void onSuccess(String content) {
												showToast(CommonUtil
														.getStringByName(
																"maya_common_toast_vcode_sent",
																getActivity()));
											}

											@Override
											public void onFail(int errorCode,
													String message) {
												showToast(message);
												countDown.stopCountDown();
											}

										});
							}

							@Override
							public void onFail(int errorCode, String errorMsg) {
								showToast(errorMsg);
								countDown.stopCountDown();
							}
						}, true);
			}
		}
	}

	/**
	 * Builds the drop-down list once; its width is taken from the phone row's width at that
	 * moment. Tapping an item dismisses the popup and writes that account's vname into the phone
	 * field.
	 */
	private void initPopWindows() {
		ListView listView = new ListView(getActivity());
		listView.setCacheColorHint(Color.WHITE);
		listView.setFocusable(false);
		listView.setDivider(null);
		listView.setBackgroundResource(CommonUtil.getResourcesID(
				"maya_sdk_listview_pop_bg", "drawable", getActivity()));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (accountSelectPop != null) {
					accountSelectPop.dismiss();
				}
				// position indexes phoneAccounts directly, so the adapter must be built from that
				// same list in the same order.
				login_phone_phonenumber_input
						.setText(phoneAccounts.get(position).getVname());

			}

		});

		// The popup is focusable and outside-touchable with a background drawable set, so a touch
		// outside dismisses it.
		accountSelectPop = new PopupWindow(listView,
				login_phone_phonenumber_rl.getWidth(), LayoutParams.WRAP_CONTENT, true);
		accountSelectPop.setFocusable(true);
		accountSelectPop.setOutsideTouchable(true);
		accountSelectPop.setBackgroundDrawable(new BitmapDrawable());

		// The adapter wraps phoneAccounts, the same list the item click reads.
		accountAdapter = new AccountPopAdapter(getActivity(), phoneAccounts);
		listView.setAdapter(accountAdapter);
		// Refreshes the list so the rows reflect phoneAccounts as it is when the popup is built.
		accountAdapter.notifyDataSetChanged();
	}
}
